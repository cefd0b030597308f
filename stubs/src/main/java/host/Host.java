// Stand-in for the game's launcher and input (Fabric Loader's start and Minecraft's keyboard and
// mouse): it creates the mod's client entrypoint named in fabric.mod.json and calls
// onInitializeClient, creates the client with a world and a player, fires the client command
// registration, then runs one typed line at a time: the action, a client tick and a frame.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.util.Enumeration;
import java.util.Locale;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.*;

public final class Host {
    private static Host instance;

    public final class_310 client;
    public final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource source;
    private int pressedButton;
    private double lastX;
    private double lastY;

    /** Starts the game with the mod once per JVM and returns it. */
    public static synchronized Host start() {
        if (instance == null) instance = new Host();
        return instance;
    }

    private Host() {
        for (String entrypoint : clientEntrypoints()) {
            try {
                ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot start entrypoint " + entrypoint, e);
            }
        }
        client = new class_310();
        source = message -> client.report("[feedback] " + message.getString());
        client.joinWorld(new class_638(), new class_746(0, 64, 0));
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
    }

    /** One typed line: the action, then a client tick and a frame. */
    public void perform(String line) {
        String[] w = line.trim().split(" ");
        int repeat = 1;
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), source);
            } else if (w[0].equals("say")) {
                class_2561 message = class_2561.method_43470(rest(line, 1));
                // Only ALLOW_CHAT fires here; with Fabric API the game then also fires CHAT, or
                // CHAT_CANCELED when the message is refused.
                if (ClientReceiveMessageEvents.ALLOW_CHAT.invoker().allowReceiveChatMessage(message, new class_7471(), null, new class_2556.class_7602(), Instant.now())) {
                    client.field_1705.method_1743().method_1812(message);
                }
            } else if (w[0].equals("actionbar")) {
                class_2561 message = class_2561.method_43470(rest(line, 1));
                // Fabric API asks ALLOW_GAME before MODIFY_GAME and then fires GAME or
                // GAME_CANCELED; this host fires only MODIFY_GAME.
                client.field_1705.method_1758(ClientReceiveMessageEvents.MODIFY_GAME.invoker().modifyReceivedGameMessage(message, true));
            } else if (w[0].equals("key")) {
                key(w);
            } else if (w[0].equals("click") || w[0].equals("drag") || w[0].equals("release") || w[0].equals("move")) {
                mouse(w);
            } else if (w[0].equals("scroll")) {
                double x = num(w[1]);
                double y = num(w[2]);
                moveTo(x, y);
                class_437 screen = client.field_1755;
                // As with clicks, beforeMouseScroll and afterMouseScroll are not fired here,
                // unlike Fabric API.
                if (screen != null && ScreenMouseEvents.allowMouseScroll(screen).invoker().allowMouseScroll(screen, x, y, 0, num(w[3]))) {
                    screen.method_25401(x, y, 0, num(w[3]));
                }
            } else if (w[0].equals("type")) {
                for (char c : rest(line, 1).toCharArray()) {
                    if (client.field_1755 != null) client.field_1755.charTyped(c);
                }
            } else if (w[0].equals("tick")) {
                repeat = w.length > 1 ? Integer.parseInt(w[1]) : 1;
            } else if (w[0].equals("open") || w[0].equals("item") || w[0].equals("spawn") || w[0].equals("score")) {
                Setup.perform(client, w, line);
            } else if (!w[0].equals("shot")) {
                class_2561 message = ClientReceiveMessageEvents.MODIFY_GAME.invoker().modifyReceivedGameMessage(class_2561.method_43470(line), false);
                client.field_1705.method_1743().method_1812(message);
            }
        } catch (Exception e) {
            client.report("[error] " + e.getMessage());
        }
        for (int i = 0; i < repeat; i++) {
            client.method_1574();
            client.render();
        }
        if (w[0].equals("shot")) {
            class_318.method_1663(client.method_1522(), image -> {
                try {
                    image.writeTo(Path.of(w[1]));
                    client.report("[shot] " + w[1]);
                } catch (Exception e) {
                    client.report("[error] " + e.getMessage());
                }
            });
        }
    }

    private void key(String[] w) {
        int code = keyCode(w[1]);
        int modifiers = 0;
        for (int i = 2; i < w.length; i++) {
            if (w[i].equals("shift")) modifiers |= 1;
            if (w[i].equals("ctrl")) modifiers |= 2;
        }
        class_437 screen = client.field_1755;
        if (screen != null) {
            // Fabric API's ScreenKeyboardEvents (allow, before, after) are not fired; the key goes
            // straight to the screen.
            screen.method_25404(new class_11908(code, 0, modifiers));
        } else if (code == 'T') {
            client.method_1507(new class_408(""));
        } else {
            class_304.press(code);
        }
    }

    private void mouse(String[] w) {
        double x = num(w[1]);
        double y = num(w[2]);
        double dx = x - lastX;
        double dy = y - lastY;
        moveTo(x, y);
        class_437 screen = client.field_1755;
        if (screen == null || w[0].equals("move")) return;
        if (w[0].equals("click")) {
            pressedButton = w.length > 3 ? Integer.parseInt(w[3]) : 0;
            class_11909 click = new class_11909(x, y, pressedButton);
            // Only the allow event fires; Fabric API also fires beforeMouseClick and
            // afterMouseClick around the screen's handler.
            if (ScreenMouseEvents.allowMouseClick(screen).invoker().allowMouseClick(screen, click)) {
                screen.method_25402(click, false);
            }
        } else if (w[0].equals("drag")) {
            screen.method_25403(new class_11909(x, y, pressedButton), dx, dy);
        } else {
            // A release fires none of Fabric API's allow, before or after release events here.
            screen.method_25406(new class_11909(x, y, pressedButton));
        }
    }

    private void moveTo(double x, double y) {
        lastX = x;
        lastY = y;
        double factor = client.method_22683().method_4495();
        client.field_1729.moveTo(x * factor, y * factor);
    }

    /** GLFW key codes: letters, digits, and the named keys. */
    private static int keyCode(String name) {
        switch (name.toLowerCase(Locale.ROOT)) {
            case "escape": return 256;
            case "enter": return 257;
            case "tab": return 258;
            case "backspace": return 259;
            case "space": return 32;
            default:
                char c = Character.toUpperCase(name.charAt(0));
                if (name.length() == 1 && (Character.isLetterOrDigit(c))) return c;
                throw new IllegalArgumentException("unknown key " + name);
        }
    }

    static double num(String s) { return Double.parseDouble(s); }

    static String rest(String line, int words) {
        String s = line.trim();
        for (int i = 0; i < words; i++) {
            int space = s.indexOf(' ');
            s = space < 0 ? "" : s.substring(space + 1);
        }
        return s;
    }

    private static java.util.List<String> clientEntrypoints() {
        java.util.List<String> names = new java.util.ArrayList<>();
        try {
            Enumeration<URL> files = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has("client")) continue;
                    for (JsonElement e : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                        // Fabric Loader also reads an object's "adapter" member and accepts
                        // Class::member references; this host only instantiates the named class
                        // through its no-argument constructor.
                        names.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }
}
