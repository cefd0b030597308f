package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/**
 * One HUD frame, carrying the context it is drawn with.
 */
@Environment(EnvType.CLIENT)
public class DrawEvent {
    private final class_332 drawContext;

    public DrawEvent(class_332 drawContext) {
        this.drawContext = drawContext;
    }

    public class_332 getDrawContext() {
        return drawContext;
    }
}
