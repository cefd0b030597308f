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

/**
 * Wraps another class_11659 and forwards every call unchanged. The only exception is the item
 * call, which also records this renderer's scale against part 0 in ItemAlphaContext.
 */
@Environment(EnvType.CLIENT)
public class DelegatingFeatureRenderer implements class_11659 {
    private final class_11659 delegate;
    private final float scale;

    public DelegatingFeatureRenderer(class_11659 delegate, float scale) {
        this.delegate = delegate;
        this.scale = scale;
    }

    /**
     * The cast is unchecked. If the delegate returns a part at this index that is not a
     * class_11788, this throws ClassCastException. It does not return null.
     */
    public class_11788 getPart(int index) {
        return (class_11788) delegate.method_73529(index);
    }

    @Override
    public void method_73479(class_4587 matrices, float f, List<class_10017.class_11680> list) {
        delegate.method_73479(matrices, f, list);
    }

    @Override
    public void method_73482(class_4587 matrices, class_243 pos, int light, class_2561 text,
                              boolean fillBg, int textLight, double advance, class_12075 cameraRenderInfo) {
        delegate.method_73482(matrices, pos, light, text, fillBg, textLight, advance, cameraRenderInfo);
    }

    @Override
    public void method_73478(class_4587 matrices, float cx, float cy, class_5481 sequence,
                              boolean shadow, class_327.class_6415 align, int bgColor, int textColor, int outlineColor, int light) {
        delegate.method_73478(matrices, cx, cy, sequence, shadow, align, bgColor, textColor, outlineColor, light);
    }

    @Override
    public void method_73488(class_4587 matrices, class_10017 modelPart, Quaternionf rotation) {
        delegate.method_73488(matrices, modelPart, rotation);
    }

    @Override
    public void method_73486(class_4587 matrices, class_10017.class_10018 state) {
        delegate.method_73486(matrices, state);
    }

    @Override
    public <S> void method_73490(class_3879<? super S> model, S state, class_4587 matrices,
                                   class_1921 layer, int light, int overlay, int tintColor,
                                   class_1058 sprite, int width, class_11683.class_11792 rect) {
        delegate.method_73490(model, state, matrices, layer, light, overlay, tintColor, sprite, width, rect);
    }

    @Override
    public void method_73494(class_630 modelPart, class_4587 matrices, class_1921 layer,
                               int light, int overlay, class_1058 sprite,
                               boolean assign, boolean bright, int color, class_11683.class_11792 rect, int outlineColor) {
        delegate.method_73494(modelPart, matrices, layer, light, overlay, sprite, assign, bright, color, rect, outlineColor);
    }

    @Override
    public void method_73481(class_4587 matrices, class_2680 state, int light, int overlay, int color) {
        delegate.method_73481(matrices, state, light, overlay, color);
    }

    @Override
    public void method_73485(class_4587 matrices, class_11791 mapState) {
        delegate.method_73485(matrices, mapState);
    }

    @Override
    public void method_73484(class_4587 matrices, class_1921 layer, class_1087 bakedModel,
                               float r, float g, float b, int light, int overlay, int color) {
        delegate.method_73484(matrices, layer, bakedModel, r, g, b, light, overlay, color);
    }

    @Override
    public void method_73480(class_4587 matrices, class_811 displayContext, int light,
                              int overlay, int tintColor, int[] tints, List<class_777> quads,
                              class_1921 renderType, class_10444.class_10445 foilRenderState) {
        // Looks up part 0 before delegating, then records this renderer's scale for it
        class_11785 first = delegate.method_73529(0);
        // The scale is recorded only after the delegated call returns. If that call throws,
        // ItemAlphaContext keeps whatever scale it had before.
        delegate.method_73480(matrices, displayContext, light, overlay, tintColor, tints, quads, renderType, foilRenderState);
        // Unlike getPart, this check never throws. A null part 0, or one of another type, simply
        // records nothing.
        if (first instanceof class_11788 scaledPart) {
            ItemAlphaContext.setLastScale(scaledPart, scale);
        }
    }

    @Override
    public void method_73487(class_4587 matrices, class_10017 modelPart, class_10933 imageSlot) {
        delegate.method_73487(matrices, modelPart, imageSlot);
    }

    @Override
    public void method_73483(class_4587 matrices, class_1921 layer, class_11659.class_11660 group) {
        delegate.method_73483(matrices, layer, group);
    }

    @Override
    public void method_74315(class_11659.class_11947 shadow) {
        delegate.method_74315(shadow);
    }

    @Override
    public class_11785 method_73529(int index) {
        // The override goes through getPart, so callers of the interface method get the same cast
        // and the same ClassCastException for a part of another type.
        return getPart(index);
    }
}
