package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class FeatureRegistry2 {
    /**
     * Registers features in this order. HudRenderer's constructor reads
     * Modules.INSTANCE.screenModule, so that field must be set before this runs.
     */
    public static void registerAll() {
        FeatureRegistry.register(new DebugModule());
        FeatureRegistry.register(new InventoryScanFeature());
        FeatureRegistry.register(new ChatMessageLogger());
        FeatureRegistry.register(new ChatOptionSelector());
        FeatureRegistry.register(new NearbyEntityTracker());
        FeatureRegistry.register(new VfxFeature());
        FeatureRegistry.register(new LookTargetLogger());
        FeatureRegistry.register(new ContainerLayoutExporter());
        FeatureRegistry.register(new ChestScreenSlotHandler());
        FeatureRegistry.register(new LinkPreview());
        FeatureRegistry.register(new ScreenScroll());
        FeatureRegistry.register(new ChatCopier());
        FeatureRegistry.register(new HudToggle());
        FeatureRegistry.register(new ChatLinkFormatter());
        FeatureRegistry.register(new ChatFeatureHandler());
        FeatureRegistry.register(new ClientTickState());
        FeatureRegistry.register(new HudRenderer());
        FeatureRegistry.register(new ChestScreenHandler());
        FeatureRegistry.register(new ScoreboardOverlay());
        FeatureRegistry.register(new MiscFeature());
    }
}
