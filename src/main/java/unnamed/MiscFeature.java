package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A feature with no hooks of its own: only the Feature contract.
 */
@Environment(EnvType.CLIENT)
public class MiscFeature extends ToggleFeature {
}
