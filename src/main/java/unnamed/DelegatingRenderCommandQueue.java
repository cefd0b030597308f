/*
 * Wraps another class_11659 and forwards each submission to it unchanged. Only method_73480 adds
 * behaviour: it reads the node at index 0 from the delegate before forwarding, then hands that
 * node and the stored alpha to the callback. The wrapper keeps no queue state of its own, so every
 * lookup, including method_73529 and getNode, reads the delegate.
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

/**
 * Forwards every call to the delegate unchanged. The one exception is method_73480, which also
 * reports the item batch to the callback with the alpha, which is fixed at construction, so one
 * instance serves a single render state's value.
 */
@Environment(EnvType.CLIENT)
public class DelegatingRenderCommandQueue implements class_11659 {
    /**
     * Every call goes straight to this queue and the wrapper never buffers or reorders anything,
     * so the order of submissions is the delegate's order.
     */
    private final class_11659 delegate;
    /**
     * Nothing changes this value after construction, and each batch reported to the callback is
     * paired with it.
     */
    private final float alpha;
    /**
     * Called at most once per method_73480 call, and only when the node at index 0 is a
     * class_11788; other submissions never reach it.
     */
    private final VfxFeature callback;

    public DelegatingRenderCommandQueue(class_11659 delegate, float alpha, VfxFeature callback) {
        this.delegate = delegate;
        this.alpha = alpha;
        this.callback = callback;
    }

    /**
     * The result is cast without a check, so a node of another type throws ClassCastException
     * here, whereas method_73480 skips such nodes.
     */
    public class_11788 getNode(int order) {
        return (class_11788) delegate.method_73529(order);
    }

    @Override
    public void method_73479(class_4587 matrices, float radius, List<class_10017.class_11680> pieces) {
        delegate.method_73479(matrices, radius, pieces);
    }

    @Override
    public void method_73482(class_4587 matrices, class_243 pos, int y, class_2561 label, boolean notSneaking, int light, double squaredDistance, class_12075 camera) {
        delegate.method_73482(matrices, pos, y, label, notSneaking, light, squaredDistance, camera);
    }

    @Override
    public void method_73478(class_4587 matrices, float x, float y, class_5481 text, boolean shadow, class_327.class_6415 layerType, int light, int color, int backgroundColor, int outlineColor) {
        delegate.method_73478(matrices, x, y, text, shadow, layerType, light, color, backgroundColor, outlineColor);
    }

    @Override
    public void method_73488(class_4587 matrices, class_10017 state, Quaternionf cameraRotation) {
        delegate.method_73488(matrices, state, cameraRotation);
    }

    @Override
    public void method_73486(class_4587 matrices, class_10017.class_10018 leash) {
        delegate.method_73486(matrices, leash);
    }

    @Override
    public <S> void method_73490(class_3879<? super S> model, S state, class_4587 matrices, class_1921 layer, int light, int overlay, int tint, class_1058 sprite, int outlineColor, class_11683.class_11792 crumbling) {
        delegate.method_73490(model, state, matrices, layer, light, overlay, tint, sprite, outlineColor, crumbling);
    }

    @Override
    public void method_73494(class_630 part, class_4587 matrices, class_1921 layer, int light, int overlay, class_1058 sprite, boolean sheeted, boolean glint, int tint, class_11683.class_11792 crumbling, int outlineColor) {
        delegate.method_73494(part, matrices, layer, light, overlay, sprite, sheeted, glint, tint, crumbling, outlineColor);
    }

    @Override
    public void method_73481(class_4587 matrices, class_2680 state, int lightCoords, int overlayCoords, int outlineColor) {
        delegate.method_73481(matrices, state, lightCoords, overlayCoords, outlineColor);
    }

    @Override
    public void method_73485(class_4587 matrices, class_11791 state) {
        delegate.method_73485(matrices, state);
    }

    @Override
    public void method_73484(class_4587 matrices, class_1921 renderType, class_1087 model, float red, float green, float blue, int lightCoords, int overlayCoords, int outlineColor) {
        delegate.method_73484(matrices, renderType, model, red, green, blue, lightCoords, overlayCoords, outlineColor);
    }

    @Override
    public void method_73480(class_4587 matrices, class_811 displayContext, int light, int overlay, int outlineColor, int[] tints, List<class_777> quads, class_1921 layer, class_10444.class_10445 glint) {
        // The node is fetched before forwarding, so the callback receives the node that was at
        // index 0 when the item was submitted, not one looked up afterwards.
        class_11785 before = delegate.method_73529(0);
        delegate.method_73480(matrices, displayContext, light, overlay, outlineColor, tints, quads, layer, glint);
        // The pattern match also rejects a null node. In that case, or for a node of another type,
        // the item is still queued but no alpha is recorded.
        if (before instanceof class_11788 batch) {
            // Runs only after the delegate has queued the item, so the callback sees the batch
            // after submission.
            callback.recordItemAlpha(batch, alpha);
        }
    }

    @Override
    public void method_73487(class_4587 matrices, class_10017 state, class_10933 part) {
        delegate.method_73487(matrices, state, part);
    }

    @Override
    public void method_73483(class_4587 matrices, class_1921 renderType, class_11659.class_11660 renderer) {
        delegate.method_73483(matrices, renderType, renderer);
    }

    @Override
    public void method_74315(class_11659.class_11947 submit) {
        delegate.method_74315(submit);
    }

    /**
     * getNode and method_73480 call the delegate directly rather than this method, so changing
     * this override would not affect their lookups.
     */
    @Override
    public class_11785 method_73529(int index) {
        return delegate.method_73529(index);
    }
}
