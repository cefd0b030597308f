// Stand-in for Minecraft's client main: starts the game with the mod (Host) and runs each line typed
// on standard input as one host action, echoing it first.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class ClientMain {
    private ClientMain() {}

    public static void main(String[] args) throws Exception {
        Host host = Host.start();
        System.out.println("[host] client started; type lines (see README)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            host.perform(line);
        }
        System.exit(0);
    }
}
