package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import host.Host;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_638;
import net.minecraft.class_746;

/** The one game all tests share: started once, as the host starts it, on a clean config folder. */
final class Game {
    static final Host HOST;
    static final class_310 CLIENT;

    static {
        Path config = FabricLoader.getInstance().getConfigDir();
        try (Stream<Path> files = Files.exists(config) ? Files.walk(config) : Stream.empty()) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        HOST = Host.start();
        CLIENT = HOST.client;
    }

    private Game() {}

    /** Runs host lines (each: action, tick, frame) and returns what they reported. */
    static List<String> run(String... lines) {
        List<String> reported = CLIENT.reported();
        int from = reported.size();
        for (String line : lines) HOST.perform(line);
        return new ArrayList<>(reported.subList(from, reported.size()));
    }

    /** A new world and player, no screen open. */
    static class_746 freshWorld() {
        CLIENT.method_1507(null);
        class_746 player = new class_746(0, 64, 0);
        CLIENT.joinWorld(new class_638(), player);
        return player;
    }

    /** The frame's colour (ARGB) at a GUI position. */
    static int pixel(int x, int y) {
        int[] color = new int[1];
        class_318.method_1663(CLIENT.method_1522(), image -> color[0] = image.method_61940(x * 2 + 1, y * 2 + 1));
        return color[0];
    }

    static Path config(int hiddenId) {
        return FabricLoader.getInstance().getConfigDir().resolve(StringDecoder.decodeString(hiddenId));
    }

    /** What the mod logged (stderr) while the action ran. */
    static String logsDuring(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buffer, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return buffer.toString();
    }

    /** A private field (of a class, for a static one) of the mod, for state the jobs keep to themselves. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) {
        try {
            Field field = (target instanceof Class<?> c ? c : target.getClass()).getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(target instanceof Class<?> ? null : target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setField(Object target, String name, Object value) {
        try {
            Field field = (target instanceof Class<?> c ? c : target.getClass()).getDeclaredField(name);
            field.setAccessible(true);
            field.set(target instanceof Class<?> ? null : target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
