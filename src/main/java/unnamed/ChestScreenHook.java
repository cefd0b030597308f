package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Hooks of a chest screen that leave it as it is: nothing is drawn and every click is allowed.
 */
@Environment(EnvType.CLIENT)
public abstract class ChestScreenHook extends ToggleFeature {
    public void render(class_437 screen, class_332 context, int mouseX, int mouseY) {
    }

    /** Returns true to let the click through. */
    public boolean handleClick(class_437 screen, class_11909 click) {
        return true;
    }
}
