/*
 * Flashes a translucent black square over one slot: it is drawn at full strength for HOLD_MS, then
 * fades linearly over FADE_MS. start records the slot and the current time. render, given the
 * screen's origin, draws the 16x16 square at the slot's offset and stops drawing once HOLD_MS +
 * FADE_MS has passed.
 */
package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class SlotHighlighter {
    private static final long HOLD_MS = 100;
    private static final long FADE_MS = 350;
    private static volatile long startTime = Long.MIN_VALUE;
    private static volatile class_1735 highlightedSlot = null;

    private SlotHighlighter() {
    }

    public static void start(class_1735 slot) {
        highlightedSlot = slot;
        startTime = System.currentTimeMillis();
    }

    public static void render(class_332 ctx, int screenX, int screenY) {
        if (highlightedSlot == null)
            return;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed < 0 || elapsed > HOLD_MS + FADE_MS)
            return;
        // At 275 ms, progress is 1 - 175 / 350 = 0.5, so alpha is 0.35 and alphaInt 89; the fill
        // color holds only alpha bits, so the square is black.
        float progress = elapsed <= HOLD_MS ? 1.0f : (1.0f - ((float) (elapsed - HOLD_MS) / FADE_MS));
        float alpha = 0.7f * progress;
        int alphaInt = (int) (alpha * 255);
        int left = screenX + highlightedSlot.field_7873;
        int top = screenY + highlightedSlot.field_7872;
        ctx.method_25294(left, top, left + 16, top + 16, (alphaInt << 24));
    }
}
