package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class Modules {
    public static final Modules INSTANCE = new Modules();

    /**
     * Every field stays null until init runs. FeatureToggles.setEnabled reads fallbackConfig, so
     * init must come first.
     */
    public ModConfig fallbackConfig;
    public VfxConfig chatModule;
    public GifConfig screenModule;
    public BuffHudConfig buffHud;
    public JsonConfig2 copyModule;

    private Modules() {}

    public void init() {
        fallbackConfig = ModConfig.getInstance();
        chatModule = VfxConfig.getInstance();
        screenModule = GifConfig.getInstance();
        buffHud = BuffHudConfig.getInstance();
        copyModule = JsonConfig2.load();
    }
}
