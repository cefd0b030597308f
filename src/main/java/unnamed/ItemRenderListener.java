/*
 * Listener subtype whose one method, onItemRender, receives a DrawEvent.
 */
package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface ItemRenderListener extends Listener {
    void onItemRender(DrawEvent event);
}
