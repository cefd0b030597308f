// Stand-in for Minecraft's VertexConsumerProvider (class_4597) and its Immediate (class_4598), which
// here records every vertex colour drawn into each layer.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);

    /**
     * Draws nothing and ignores the layer: it only keeps colours, and a quad adds four vertices of
     * the given colour without reading the quad's own data.
     */
    class class_4598 implements class_4597 {
        /** Each recorded vertex colour as {red, green, blue, alpha}, 0-255. */
        private final List<int[]> colors = new ArrayList<>();

        @Override
        public class_4588 method_73477(class_1921 layer) { return new Recorder(); }

        public List<int[]> colors() { return colors; }

        private final class Recorder implements class_4588 {
            @Override
            public void method_22919(class_4587.class_4665 entry, class_777 quad, float r, float g, float b, float a, int light, int overlay) {
                for (int i = 0; i < 4; i++) {
                    method_22912(0, 0, 0).method_1336((int) (r * 255), (int) (g * 255), (int) (b * 255), Math.round(a * 255));
                }
            }

            @Override public class_4588 method_22912(float x, float y, float z) { return this; }

            @Override public class_4588 method_1336(int r, int g, int b, int a) {
                colors.add(new int[]{r, g, b, a});
                return this;
            }

            @Override public class_4588 method_39415(int argb) {
                return method_1336(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24);
            }

            @Override public class_4588 method_22913(float u, float v) { return this; }

            @Override public class_4588 method_60796(int u, int v) { return this; }

            @Override public class_4588 method_22921(int u, int v) { return this; }

            @Override public class_4588 method_22914(float x, float y, float z) { return this; }
        }
    }
}
