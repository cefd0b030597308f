/*
 * Wraps another class_4588 and forwards each overridden call to it unchanged, except that alpha is
 * multiplied by a fixed factor given at construction. Methods that return class_4588 hand back
 * this wrapper rather than the delegate, so chained calls stay inside the wrapper and keep the
 * scaling. The packed-ARGB overload splits its int and routes through the four-int color method,
 * so both color paths share one rounding rule.
 */
package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_777;

@Environment(EnvType.CLIENT)
public class AlphaVertexConsumer implements class_4588 {

    private final class_4588 delegate;
    private final float alpha;

    public AlphaVertexConsumer(class_4588 delegate, float alpha) {
        this.delegate = delegate;
        this.alpha = alpha;
    }

    @Override
    public void method_22919(class_4587.class_4665 entry, class_777 quad,
            float red, float green, float blue, float alpha, int light, int overlay) {
        // The quad's alpha is scaled by the same factor.
        delegate.method_22919(entry, quad, red, green, blue, alpha * this.alpha, light, overlay);
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        this.delegate.method_22912(x, y, z);
        return this;
    }

    @Override
    public class_4588 method_1336(int r, int g, int b, int a) {
        // Adding 0.5 before the int cast rounds to the nearest value instead of truncating: a =
        // 255 with factor 0.3 gives 76.5 + 0.5 = 77.0, so 77 is sent.
        this.delegate.method_1336(r, g, b, (int)(a * this.alpha + 0.5F));
        return this;
    }

    @Override
    public class_4588 method_39415(int argb) {
        // Bits 16-23 are red, 8-15 green, 0-7 blue and 24-31 alpha; the & 255 also drops the sign
        // bits that >> copies in when alpha is 128 or more.
        return this.method_1336(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >> 24 & 255);
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        this.delegate.method_22913(u, v);
        return this;
    }

    @Override
    public class_4588 method_60796(int u, int v) {
        this.delegate.method_60796(u, v);
        return this;
    }

    @Override
    public class_4588 method_22921(int u, int v) {
        this.delegate.method_22921(u, v);
        return this;
    }

    @Override
    public class_4588 method_22914(float normalX, float normalY, float normalZ) {
        this.delegate.method_22914(normalX, normalY, normalZ);
        return this;
    }
}
