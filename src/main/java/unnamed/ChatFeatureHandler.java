package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

/**
 * Hook for received game messages; it leaves every message as it is.
 */
@Environment(EnvType.CLIENT)
public class ChatFeatureHandler extends ToggleFeature {
    public void handleMessage(class_2561 message) {
    }
}
