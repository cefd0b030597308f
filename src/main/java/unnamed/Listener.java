package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Marks a feature that receives events from {@link EventDispatch}.
 */
@Environment(EnvType.CLIENT)
public interface Listener {
}
