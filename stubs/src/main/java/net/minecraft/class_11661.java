// Stand-in for Minecraft's OrderedRenderCommandQueueImpl (class_11661): one batching queue per
// order; submits made on the queue itself go to order 0. Its item command (class_11668) is one
// queued item.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.joml.Quaternionf;

public class class_11661 implements class_11659 {
    private final Map<Integer, class_11788> batches = new TreeMap<>();

    @Override
    public class_11785 method_73529(int order) { return batches.computeIfAbsent(order, o -> new class_11788()); }

    /** Host: draws every order's items, lowest order first. */
    public void render(class_4597.class_4598 consumers) {
        class_11687 itemRenderer = new class_11687();
        for (class_11788 batch : batches.values()) itemRenderer.method_73010(batch, consumers, new class_4618());
    }

    private class_11785 first() { return method_73529(0); }

    @Override public void method_73479(class_4587 m, float r, List<class_10017.class_11680> p) { first().method_73479(m, r, p); }

    @Override public void method_73482(class_4587 m, class_243 pos, int y, class_2561 l, boolean n, int light, double d, class_12075 c) { first().method_73482(m, pos, y, l, n, light, d, c); }

    @Override public void method_73478(class_4587 m, float x, float y, class_5481 t, boolean s, class_327.class_6415 lt, int light, int color, int bg, int o) { first().method_73478(m, x, y, t, s, lt, light, color, bg, o); }

    @Override public void method_73488(class_4587 m, class_10017 s, Quaternionf r) { first().method_73488(m, s, r); }

    @Override public void method_73486(class_4587 m, class_10017.class_10018 l) { first().method_73486(m, l); }

    @Override public <S> void method_73490(class_3879<? super S> model, S s, class_4587 m, class_1921 l, int light, int ov, int t, class_1058 sp, int o, class_11683.class_11792 c) { first().method_73490(model, s, m, l, light, ov, t, sp, o, c); }

    @Override public void method_73494(class_630 p, class_4587 m, class_1921 l, int light, int ov, class_1058 sp, boolean sh, boolean g, int t, class_11683.class_11792 c, int o) { first().method_73494(p, m, l, light, ov, sp, sh, g, t, c, o); }

    @Override public void method_73481(class_4587 m, class_2680 s, int light, int ov, int o) { first().method_73481(m, s, light, ov, o); }

    @Override public void method_73485(class_4587 m, class_11791 s) { first().method_73485(m, s); }

    @Override public void method_73484(class_4587 m, class_1921 l, class_1087 model, float r, float g, float b, int light, int ov, int o) { first().method_73484(m, l, model, r, g, b, light, ov, o); }

    @Override public void method_73480(class_4587 m, class_811 dc, int light, int ov, int o, int[] tints, List<class_777> quads, class_1921 l, class_10444.class_10445 glint) { first().method_73480(m, dc, light, ov, o, tints, quads, l, glint); }

    @Override public void method_73487(class_4587 m, class_10017 s, class_10933 p) { first().method_73487(m, s, p); }

    @Override public void method_73483(class_4587 m, class_1921 l, class_11659.class_11660 c) { first().method_73483(m, l, c); }

    @Override public void method_74315(class_11659.class_11947 s) { first().method_74315(s); }

    /** One queued item: what the item renderer needs to draw it. */
    public static final class class_11668 {
        final class_4587 matrices;
        final class_811 displayContext;
        final int light;
        final int overlay;
        final int[] tints;
        final List<class_777> quads;
        final class_1921 layer;
        final class_10444.class_10445 glint;

        class_11668(class_4587 matrices, class_811 displayContext, int light, int overlay, int[] tints, List<class_777> quads,
                    class_1921 layer, class_10444.class_10445 glint) {
            this.matrices = matrices;
            this.displayContext = displayContext;
            this.light = light;
            this.overlay = overlay;
            this.tints = tints;
            this.quads = quads;
            this.layer = layer;
            this.glint = glint;
        }
    }
}
