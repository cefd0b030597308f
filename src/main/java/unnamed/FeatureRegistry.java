package unnamed;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

/**
 * Central registry for features.
 * <p>
 * Features are enabled when registered; init, command registration and
 * per-tick calls are dispatched to them through this registry.
 */
@Environment(EnvType.CLIENT)
public class FeatureRegistry {

    /**
     * Registration order decides both which instance get() returns and the dispatch order.
     */
    private static final List<Feature> features = new ArrayList<>();

    /**
     * Registers features in this order. HudRenderer's constructor reads
     * Modules.INSTANCE.gifConfig, so that field must be set before this runs.
     */
    public static void registerAll() {
        register(new DebugModule());
        register(new InventoryScanFeature());
        register(new ChatMessageLogger());
        register(new ChatOptionSelector());
        register(new NearbyEntityTracker());
        register(new VfxFeature());
        register(new LookTargetLogger());
        register(new ContainerLayoutExporter());
        register(new ChestScreenSlotHandler());
        register(new LinkPreview());
        register(new ScreenScroll());
        register(new ChatCopier());
        register(new HudToggle());
        register(new ChatLinkFormatter());
        register(new ChatFeatureHandler());
        register(new ClientTickState());
        register(new HudRenderer());
        register(new ChestScreenHandler());
        register(new ScoreboardOverlay());
        register(new MiscFeature());
    }

    /**
     * Registers and enables a feature.
     *
     * @param feature the feature to register
     */
    public static void register(Feature feature) {
        features.add(feature);
        // The feature is added before enable(), so get() can already find it while it enables.
        feature.enable();
    }

    /** Returns all registered features in registration order. */
    public static List<Feature> getFeatures() {
        // Read-only view that still reflects later registrations.
        return Collections.unmodifiableList(features);
    }

    /** Returns the first registered feature matching type, or {@code null}. */
    @SuppressWarnings("unchecked")
    public static <T extends Feature> T get(Class<T> type) {
        for (Feature f : features) {
            // isInstance also accepts subclasses of the requested type.
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    /** Initialises all registered features once, at start. */
    public static void initAll() {
        // onInit reaches every feature, enabled or not.
        for (Feature f : features) f.onInit();
    }

    /** Registers commands from all registered features into the shared builder. */
    public static void registerCommands(LiteralArgumentBuilder<FabricClientCommandSource> builder) {
        for (Feature f : features) f.registerCommands(builder);
    }

    /** Dispatches per-tick maintenance to enabled features. */
    public static void tickAll() {
        for (Feature f : features) {
            // Only enabled features receive onTick.
            if (f.isEnabled()) f.onTick();
        }
    }
}
