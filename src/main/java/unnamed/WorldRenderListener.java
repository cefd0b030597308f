package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface WorldRenderListener extends Listener {
    /**
     * Receives each RenderEvent dispatched after the world's entities are rendered.
     */
    void onWorldRender(RenderEvent event);
}
