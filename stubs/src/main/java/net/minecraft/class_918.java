// Stand-in for Minecraft's ItemRenderer (class_918): draws an item's quads, white, into the buffer
// of its layer.
package net.minecraft;

import java.util.List;

public final class class_918 {
    private class_918() {}

    public static void method_62476(class_811 displayContext, class_4587 matrices, class_4597 vertexConsumers, int light,
                                    int overlay, int[] tints, List<class_777> quads, class_1921 layer,
                                    class_10444.class_10445 glint) {
        class_4588 consumer = vertexConsumers.method_73477(layer);
        for (class_777 quad : quads) consumer.method_22919(matrices.method_23760(), quad, 1.0f, 1.0f, 1.0f, 1.0f, light, overlay);
    }
}
