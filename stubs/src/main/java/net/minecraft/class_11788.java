// Stand-in for Minecraft's batching submit queue (class_11788): the submits of one order. Items
// are kept as commands (class_11789, listed by method_73522) and drawn at the end of the frame,
// each into the vertex consumer of its layer; other submits are dropped (the stand-in world has
// only item displays).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Quaternionf;

public class class_11788 implements class_11785 {
    private final List<class_11789> items = new ArrayList<>();

    public List<class_11789> method_73522() { return items; }

    /** Host: draws the queued items. */
    public void render(class_4597 consumers) {
        for (class_11789 item : items) item.method_73526(consumers.getBuffer(item.layer));
    }

    @Override
    public void method_73480(class_4587 matrices, class_811 displayContext, int light, int overlay, int outlineColor,
                             int[] tints, List<class_777> quads, class_1921 layer, class_10444.class_10445 glint) {
        items.add(new class_11789(matrices.method_23760(), light, overlay, quads, layer));
    }

    @Override public void method_73479(class_4587 matrices, float radius, List<class_10017.class_11680> pieces) {}

    @Override public void method_73482(class_4587 matrices, class_243 pos, int y, class_2561 label, boolean notSneaking, int light, double squaredDistance, class_12075 camera) {}

    @Override public void method_73478(class_4587 matrices, float x, float y, class_5481 text, boolean shadow, class_327.class_6415 layerType, int light, int color, int backgroundColor, int outlineColor) {}

    @Override public void method_73488(class_4587 matrices, class_10017 state, Quaternionf rotation) {}

    @Override public void method_73486(class_4587 matrices, class_10017.class_10018 leash) {}

    @Override public <S> void method_73490(class_3879<? super S> model, S state, class_4587 matrices, class_1921 layer, int light, int overlay, int tint, class_1058 sprite, int outlineColor, class_11683.class_11792 crumbling) {}

    @Override public void method_73494(class_630 part, class_4587 matrices, class_1921 layer, int light, int overlay, class_1058 sprite, boolean sheeted, boolean glint, int tint, class_11683.class_11792 crumbling, int outlineColor) {}

    @Override public void method_73481(class_4587 matrices, class_2680 state, int light, int overlay, int outlineColor) {}

    @Override public void method_73485(class_4587 matrices, class_11791 state) {}

    @Override public void method_73484(class_4587 matrices, class_1921 layer, class_1087 model, float red, float green, float blue, int light, int overlay, int outlineColor) {}

    @Override public void method_73487(class_4587 matrices, class_10017 state, class_10933 part) {}

    @Override public void method_73483(class_4587 matrices, class_1921 layer, class_11659.class_11660 custom) {}

    @Override public void method_74315(class_11659.class_11947 submit) {}

    /** One queued item (name assumed): its quads, drawn white into the given consumer. */
    public static final class class_11789 {
        private final class_4587.class_4665 entry;
        private final int light;
        private final int overlay;
        private final List<class_777> quads;
        private final class_1921 layer;

        class_11789(class_4587.class_4665 entry, int light, int overlay, List<class_777> quads, class_1921 layer) {
            this.entry = entry;
            this.light = light;
            this.overlay = overlay;
            this.quads = quads;
            this.layer = layer;
        }

        public void method_73526(class_4588 consumer) {
            for (class_777 quad : quads) consumer.method_22919(entry, quad, 1.0f, 1.0f, 1.0f, 1.0f, light, overlay);
        }
    }
}
