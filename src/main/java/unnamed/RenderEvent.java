package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

/**
 * One world frame after its entities: the matrices and vertex consumers it renders with, and the
 * camera position.
 */
@Environment(EnvType.CLIENT)
public class RenderEvent {
    private final class_4587 matrices;
    private final class_4597 consumers;
    private final class_243 cameraPos;

    public RenderEvent(class_4587 matrices, class_4597 consumers, class_243 cameraPos) {
        this.matrices = matrices;
        this.consumers = consumers;
        this.cameraPos = cameraPos;
    }

    public class_4587 getMatrices() {
        return matrices;
    }

    public class_4597 getConsumers() {
        return consumers;
    }

    public class_243 getCameraPos() {
        return cameraPos;
    }
}
