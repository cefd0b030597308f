/*
 * Chest screen hook with no overrides, so it keeps the inherited defaults: nothing drawn, every
 * click allowed.
 */
package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ChestScreenHandler extends ChestScreenHook {
}
