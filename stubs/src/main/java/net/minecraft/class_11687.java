// Stand-in for Minecraft's ItemCommandRenderer (class_11687): draws a batch's queued item commands
// with the item renderer into the frame's buffers.
package net.minecraft;

public class class_11687 {
    public void method_73010(class_11788 queue, class_4597.class_4598 vertexConsumers, class_4618 outlineVertexConsumers) {
        for (class_11661.class_11668 command : queue.method_73522()) {
            class_918.method_62476(command.displayContext, command.matrices, vertexConsumers, command.light, command.overlay,
                    command.tints, command.quads, command.layer, command.glint);
        }
    }
}
