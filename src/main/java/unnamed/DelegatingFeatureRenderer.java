/*
 * Wraps another class_11659 and passes each call straight to it with the same arguments. There are
 * two additions. After forwarding method_73480, it records this wrapper's fixed scale against the
 * delegate's part 0 through ItemAlphaContext.setLastScale. Part lookups made through method_73529
 * go through getPart, which casts the delegate's result to class_11788. No render state is kept
 * here other than the delegate and the scale.
 */
package unnamed;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_10444;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_10933;
import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_11785;
import net.minecraft.class_11788;
import net.minecraft.class_11791;
import net.minecraft.class_12075;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_327;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_5481;
import net.minecraft.class_630;
import net.minecraft.class_777;
import net.minecraft.class_811;

import org.joml.Quaternionf;

@Environment(EnvType.CLIENT)
public class DelegatingFeatureRenderer implements class_11659 {
    private final class_11659 delegate;
    /**
     * This is set once at construction with no range check, and only method_73480 reads it.
     */
    private final float scale;

    public DelegatingFeatureRenderer(class_11659 delegate, float scale) {
        this.delegate = delegate;
        this.scale = scale;
    }

    /**
     * Precondition: the delegate's part at this index must be a class_11788 or null, otherwise the
     * cast throws ClassCastException.
     */
    public class_11788 getPart(int index) {
        return (class_11788) delegate.method_73529(index);
    }

    @Override
    public void method_73479(class_4587 matrices, float radius, List<class_10017.class_11680> pieces) {
        delegate.method_73479(matrices, radius, pieces);
    }

    @Override
    public void method_73482(class_4587 matrices, class_243 pos, int y, class_2561 label,
                              boolean notSneaking, int light, double squaredDistance, class_12075 camera) {
        delegate.method_73482(matrices, pos, y, label, notSneaking, light, squaredDistance, camera);
    }

    @Override
    public void method_73478(class_4587 matrices, float x, float y, class_5481 text,
                              boolean shadow, class_327.class_6415 layerType, int light, int color, int backgroundColor, int outlineColor) {
        delegate.method_73478(matrices, x, y, text, shadow, layerType, light, color, backgroundColor, outlineColor);
    }

    @Override
    public void method_73488(class_4587 matrices, class_10017 state, Quaternionf rotation) {
        delegate.method_73488(matrices, state, rotation);
    }

    @Override
    public void method_73486(class_4587 matrices, class_10017.class_10018 leash) {
        delegate.method_73486(matrices, leash);
    }

    @Override
    public <S> void method_73490(class_3879<? super S> model, S state, class_4587 matrices,
                                   class_1921 layer, int light, int overlay, int tint,
                                   class_1058 sprite, int outlineColor, class_11683.class_11792 crumbling) {
        delegate.method_73490(model, state, matrices, layer, light, overlay, tint, sprite, outlineColor, crumbling);
    }

    @Override
    public void method_73494(class_630 part, class_4587 matrices, class_1921 layer,
                               int light, int overlay, class_1058 sprite,
                               boolean sheeted, boolean glint, int tint, class_11683.class_11792 crumbling, int outlineColor) {
        delegate.method_73494(part, matrices, layer, light, overlay, sprite, sheeted, glint, tint, crumbling, outlineColor);
    }

    @Override
    public void method_73481(class_4587 matrices, class_2680 state, int light, int overlay, int outlineColor) {
        delegate.method_73481(matrices, state, light, overlay, outlineColor);
    }

    @Override
    public void method_73485(class_4587 matrices, class_11791 state) {
        delegate.method_73485(matrices, state);
    }

    @Override
    public void method_73484(class_4587 matrices, class_1921 layer, class_1087 model,
                               float red, float green, float blue, int light, int overlay, int outlineColor) {
        delegate.method_73484(matrices, layer, model, red, green, blue, light, overlay, outlineColor);
    }

    @Override
    public void method_73480(class_4587 matrices, class_811 displayContext, int light,
                              int overlay, int outlineColor, int[] tints, List<class_777> quads,
                              class_1921 layer, class_10444.class_10445 glint) {
        // Looks up part 0 before delegating, then records this renderer's scale for it
        class_11785 first = delegate.method_73529(0);
        // The scale is recorded only after the delegated call returns, so anything reading
        // ItemAlphaContext during that call still sees the previous value.
        delegate.method_73480(matrices, displayContext, light, overlay, outlineColor, tints, quads, layer, glint);
        // When part 0 is null or another class_11785 type, the pattern match fails and no scale is
        // recorded for this call.
        if (first instanceof class_11788 batch) {
            ItemAlphaContext.setLastScale(batch, scale);
        }
    }

    @Override
    public void method_73487(class_4587 matrices, class_10017 state, class_10933 part) {
        delegate.method_73487(matrices, state, part);
    }

    @Override
    public void method_73483(class_4587 matrices, class_1921 layer, class_11659.class_11660 custom) {
        delegate.method_73483(matrices, layer, custom);
    }

    @Override
    public void method_74315(class_11659.class_11947 submit) {
        delegate.method_74315(submit);
    }

    @Override
    public class_11785 method_73529(int index) {
        // Routing through getPart gives the interface method and the public accessor the same
        // cast, so callers of either see class_11788 parts.
        return getPart(index);
    }
}
