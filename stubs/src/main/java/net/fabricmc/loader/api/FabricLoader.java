// Stand-in for Fabric Loader's FabricLoader: the config dir is config/ under the game dir, which the
// system property fabric.gameDir names (default: run).
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getGameDir() { return Path.of(System.getProperty("fabric.gameDir", "run")).toAbsolutePath(); }

    public Path getConfigDir() { return getGameDir().resolve("config"); }
}
