// Stand-in for the Fabric Loader's Mixin bootstrap: a Java agent that starts Mixin, adds the mixin
// configs every fabric.mod.json on the class path names, and runs each loaded class through Mixin.
package host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agent {
    /** Internal-name prefixes never handed to Mixin: the JDK, Mixin, ASM, Guava/Gson and this agent. */
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/",
        "org/spongepowered/", "org/objectweb/", "com/google/", "host/"
    };
    /** Set while this thread is inside Mixin, so a class loaded meanwhile is not transformed re-entrantly. */
    private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);

    private Agent() {}

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((HostMixinService) MixinService.getService()).createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                return Agent.transform(transformer, loader, name, redefined, bytes);
            }
        });
    }

    private static byte[] transform(IMixinTransformer transformer, ClassLoader loader, String name,
                                    Class<?> redefined, byte[] bytes) {
        if (loader == null || name == null || redefined != null || skipped(name)) {
            return null;
        }
        String dotted = name.replace('/', '.');
        if (BUSY.get()) {
            System.err.println("[host.Agent] " + dotted + " loaded during a mixin transformation: left untransformed");
            return null;
        }
        BUSY.set(true);
        try {
            byte[] result = transformer.transformClassBytes(dotted, dotted, bytes);
            return result == bytes ? null : result;
        } catch (Throwable t) {
            // The JVM would swallow this and load the class untransformed: say so.
            System.err.println("[host.Agent] applying mixins to " + dotted + " failed:");
            t.printStackTrace();
            return null;
        } finally {
            BUSY.set(false);
        }
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The "mixins" entries (a file name, or an object with a "config" member) of every fabric.mod.json. */
    private static List<String> mixinConfigs() throws Exception {
        List<String> configs = new ArrayList<>();
        Enumeration<URL> mods = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = new Gson().fromJson(reader, JsonObject.class);
                JsonArray mixins = mod.has("mixins") ? mod.getAsJsonArray("mixins") : new JsonArray();
                for (JsonElement entry : mixins) {
                    configs.add(entry.isJsonObject()
                            ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
                }
            }
        }
        return configs;
    }
}
