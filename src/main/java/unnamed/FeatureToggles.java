/*
 * Turns a ClientTickState and a HudRenderer on or off together and reports whether both are on.
 * bothEnabled returns false if either argument is null, while setEnabled skips null arguments and
 * then stores the choice in the mod config and saves it.
 */
package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class FeatureToggles {

    private FeatureToggles() {
    }

    public static boolean bothEnabled(ClientTickState clientTick, HudRenderer hudRenderer) {
        return clientTick != null && hudRenderer != null
                && clientTick.isEnabled()
                && hudRenderer.isEnabled();
    }

    public static void setEnabled(ClientTickState clientTick, HudRenderer hudRenderer, boolean enabled) {
        if (clientTick != null) {
            if (enabled) {
                clientTick.enable();
            } else {
                clientTick.disable();
            }
        }

        if (hudRenderer != null) {
            if (enabled) {
                hudRenderer.enable();
            } else {
                hudRenderer.disable();
            }
        }

        // The mod config is always saved, so the choice persists even when both arguments are
        // null.
        Modules.INSTANCE.modConfig.setModelVfxEnabled(enabled);
        Modules.INSTANCE.modConfig.save();
    }
}
