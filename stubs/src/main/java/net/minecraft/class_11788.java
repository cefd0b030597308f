// Stand-in for Minecraft's BatchingRenderCommandQueue (class_11788): the submits of one order. Items
// are kept as item commands (class_11661.class_11668, listed by method_73522) that the item command
// renderer (class_11687) draws at the end of the frame; other submits are dropped (the stand-in
// world has only item displays).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Quaternionf;

public class class_11788 implements class_11785 {
    private final List<class_11661.class_11668> items = new ArrayList<>();

    public List<class_11661.class_11668> method_73522() { return items; }

    @Override
    public void method_73480(class_4587 matrices, class_811 displayContext, int light, int overlay, int outlineColor,
                             int[] tints, List<class_777> quads, class_1921 layer, class_10444.class_10445 glint) {
        // The outline colour is dropped, unlike Minecraft's item command, which keeps it.
        items.add(new class_11661.class_11668(matrices, displayContext, light, overlay, tints, quads, layer, glint));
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
}
