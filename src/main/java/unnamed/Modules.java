package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class Modules {
    public static final Modules INSTANCE = new Modules();

    /**
     * Every field stays null until init runs. FeatureToggles.setEnabled reads modConfig, so
     * init must come first.
     */
    public ModConfig modConfig;
    public VfxConfig vfxConfig;
    public GifConfig gifConfig;
    public BuffHudConfig buffHud;
    public ProfileMapConfig profileMaps;

    private Modules() {}

    public void init() {
        modConfig = ModConfig.getInstance();
        vfxConfig = VfxConfig.getInstance();
        gifConfig = GifConfig.getInstance();
        buffHud = BuffHudConfig.getInstance();
        profileMaps = ProfileMapConfig.load();
    }
}
