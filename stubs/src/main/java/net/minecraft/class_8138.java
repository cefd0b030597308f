// Stand-in for Minecraft's DisplayEntityRenderer (class_8138), here only the outer type of the
// item display entity renderer (class_8140): it fills a render state from the entity
// (method_62408), then submits the displayed item to the frame's submit queue (method_49055).
package net.minecraft;

import java.util.List;

public abstract class class_8138 {
    public static class class_8140 extends class_8138 {
        private static final List<class_777> ITEM_QUADS = List.of(new class_777(), new class_777());

        public void method_62408(class_8113.class_8122 entity, class_10038 state, float tickDelta) {
            class_8113.class_8122.class_8226 data = entity.method_49782();
            state.stack = data == null ? class_1799.field_8037 : data.comp_1322();
        }

        public void method_49055(class_10038 state, class_4587 matrices, class_11659 queue, int light, float tickDelta) {
            if (state.stack.method_7960()) return;
            queue.method_73480(matrices, class_811.field_4315, light, 0, 0, new int[]{-1}, ITEM_QUADS, class_1921.ITEM,
                    class_10444.class_10445.field_55341);
        }
    }
}
