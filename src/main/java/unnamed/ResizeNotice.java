/*
 * Shows a short fading text label next to the position recorded by start(), drawn by each render()
 * call. start() records the mouse position divided by the window scale, stores the start time and
 * plays a click sound. render() draws nothing outside the 600 ms window that follows. The timing
 * and position are volatile statics, so a later start() restarts the animation at the new spot.
 */
package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

@Environment(EnvType.CLIENT)
public final class ResizeNotice {
    /**
     * A zero-sized button with an empty action. It is never drawn and only plays the click sound
     * in start().
     */
    private static final class_4185 clickSoundButton = class_4185
        .method_46430(class_2561.method_43473(), b -> {})
        .method_46437(0,0)
        .method_46431();
    private static final long HOLD_MS = 300L; // 0.3s.
    private static final long FADE_MS = 300L; // 0.3s.
    private static final class_2561 message = class_2561.method_43470(StringDecoder.decodeString(802))
            .method_27692(class_124.field_1060);
    /**
     * Long.MIN_VALUE makes elapsed overflow to a negative number before any start() call, since
     * now − MIN_VALUE wraps around, and render() rejects negative values.
     */
    private static volatile long startedAt = Long.MIN_VALUE;
    private static volatile int centerX = 0;
    private static volatile int centerY = 0;

    private ResizeNotice() {
    }

    public static void start() {
        final var client = class_310.method_1551();
        final var scale = client.method_22683().method_4495();
        // Dividing by scale puts the center in the same scaled units that render() clamps against:
        // raw 800 at scale 2 gives 400.
        centerX = (int) (client.field_1729.method_1603() / scale);
        centerY = (int) (client.field_1729.method_1604() / scale);
        startedAt = System.currentTimeMillis();
        clickSoundButton.method_25354(client.method_1483());
    }

    public static void render(class_332 context, int mouseX, int mouseY) {
        final var elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed < 0 || elapsed > HOLD_MS + FADE_MS)
            return;

        // Full opacity for the first 300 ms, then a linear fade. At 450 ms, alpha = 1 − 150/300 =
        // 0.5.
        float alpha = (elapsed < HOLD_MS) ? 1f : (1f - (float)(elapsed - HOLD_MS) / FADE_MS);

        final var client = class_310.method_1551();
        final var textRenderer = client.field_1772;
        int width = textRenderer.method_27525(message);
        int height = 9; // font line height

        int wantedX = centerX + 10;
        int wantedY = centerY - 14;

        final var scaledWidth = client.method_22683().method_4486();
        final var scaledHeight = client.method_22683().method_4502();
        // Keeps the label at least 8 px from the right and 6 px from the bottom, and never less
        // than 4 px from the left or top. With wantedX 630, width 50 and screen 640, x = min(630,
        // 582) = 582.
        int x = Math.max(Math.min(wantedX, scaledWidth - width - 8), 4);
        int y = Math.max(Math.min(wantedY, scaledHeight - height - 6), 4);

        // The box is 80% as opaque as the text. At alpha 0.5, the box alpha byte is (int)102.0 =
        // 102 and the text alpha byte is 127 over RGB 0x55FF55.
        final var boxColor = ((int)(alpha * 0.8f * 255f)) << 24;
        final var textColor = ((int)(alpha * 255f)) << 24 | 0x55FF55;

        fillRoundedBox(context, x - 4, y - 3, x + width + 4, y + height + 3, boxColor);
        context.method_27535(textRenderer, message, x, y, textColor);
    }

    /**
     * Stacks five fills. The outer rows are inset 2 px and the next rows 1 px, which cuts a
     * three-pixel step from each corner. The middle fill covers everything between them.
     */
    private static void fillRoundedBox(class_332 ctx, int x1, int y1, int x2, int y2, int color) {
        ctx.method_25294(x1 + 2, y1, x2 - 2, y1 + 1, color);
        ctx.method_25294(x1 + 1, y1 + 1, x2 - 1, y1 + 2, color);
        ctx.method_25294(x1, y1 + 2, x2, y2 - 2, color);
        ctx.method_25294(x1 + 1, y2 - 2, x2 - 1, y2 - 1, color);
        ctx.method_25294(x1 + 2, y2 - 1, x2 - 2, y2, color);
    }
}
