/*
 * Wraps another class_4588 and forwards every call to it, multiplying each color value by a fixed
 * factor on the way through, while position, texture-coordinate and other calls pass through
 * unchanged. Each chained method returns this wrapper instead of the delegate's result, so later
 * calls in a chain still go through the scaling.
 */
package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_777;

@Environment(EnvType.CLIENT)
public class ColorScalingVertexConsumer implements class_4588 {
    private final class_4588 delegate;
    /**
     * Factor applied to all four color channels, alpha included.
     */
    private final float alpha;

    public ColorScalingVertexConsumer(class_4588 delegate, float alpha) {
        this.delegate = delegate;
        this.alpha = alpha;
    }

    @Override
    public void method_22919(class_4587.class_4665 matrixEntry, class_777 quad,
            float r, float g, float b, float a, int light, int overlay) {
        delegate.method_22919(matrixEntry, quad, r * alpha, g * alpha, b * alpha, a * alpha, light, overlay);
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        delegate.method_22912(x, y, z);
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        // Adding 0.5 before the int cast rounds to the nearest value: red 201 with factor 0.5
        // gives 100.5 + 0.5 = 101.0, so 101.
        delegate.method_1336((int) (red * this.alpha + 0.5f), (int) (green * this.alpha + 0.5f),
                (int) (blue * this.alpha + 0.5f), (int) (alpha * this.alpha + 0.5f));
        return this;
    }

    @Override
    public class_4588 method_39415(int argb) {
        // Unpacks the ARGB int into bytes and routes them through method_1336 so the scaling
        // happens only once. The & 0xFF masks undo sign extension, so 0x80FF0000 gives red 255,
        // green 0, blue 0 and alpha 128.
        return method_1336((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, (argb >> 24) & 0xFF);
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        delegate.method_22913(u, v);
        return this;
    }

    @Override
    public class_4588 method_60796(int u, int v) {
        delegate.method_60796(u, v);
        return this;
    }

    @Override
    public class_4588 method_22921(int u, int v) {
        delegate.method_22921(u, v);
        return this;
    }

    @Override
    public class_4588 method_22914(float x, float y, float z) {
        delegate.method_22914(x, y, z);
        return this;
    }
}
