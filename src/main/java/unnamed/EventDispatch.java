package unnamed;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Hands render events on to the registered features that listen for them. Disabled features are
 * skipped; the order is the registration order.
 */
@Environment(EnvType.CLIENT)
public final class EventDispatch {

    private EventDispatch() {}

    public static void dispatchRenderEvent(RenderEvent event) {
        dispatch(WorldRenderListener.class, listener -> listener.onWorldRender(event));
    }

    public static void dispatchDrawEvent(DrawEvent event) {
        dispatch(ItemRenderListener.class, listener -> listener.onItemRender(event));
    }

    private static <L extends Listener> void dispatch(Class<L> type, Consumer<L> call) {
        for (Feature feature : FeatureRegistry.getFeatures()) {
            if (feature.isEnabled() && type.isInstance(feature)) {
                call.accept(type.cast(feature));
            }
        }
    }
}
