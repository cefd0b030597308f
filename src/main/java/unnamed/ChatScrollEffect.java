/*
 * Draws a brief darkening over the chat lines the user has just scrolled to. onScroll stores the
 * line range, panel width and time in static volatile fields. renderScrollEffect reads them on
 * each call and does nothing unless chat is focused and the scroll was under 450 ms ago. It shifts
 * the stored lines by the current scroll offset and fills a black rectangle over them. The
 * rectangle stays at full strength for 100 ms, then fades out linearly over 350 ms.
 */
package unnamed;

import mc.fabric.sixkuaqol.mixin.client.ChatHudAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_338;

/**
 * 聊天滚动高亮效果。
 *
 * <p>{@link #onScroll} 记录滚动位置与时间；聊天栏聚焦时，
 * {@link #renderScrollEffect} 绘制一个逐渐淡出的覆盖层。</p>
 */
@Environment(EnvType.CLIENT)
public final class ChatScrollEffect {

    private static final long FADE_IN_MS = 100L;
    private static final long FADE_OUT_MS = 350L;

    private static volatile long lastScrollTime = Long.MIN_VALUE;
    private static volatile int fromLine = -1;
    private static volatile int toLine = -1;
    private static volatile int panelWidth = 0;

    private ChatScrollEffect() {}

    public static void onScroll(int firstLine, int lastLine, int width) {
        fromLine = firstLine;
        toLine = lastLine;
        panelWidth = width;
        lastScrollTime = System.currentTimeMillis();
    }

    public static void renderScrollEffect(class_332 graphics, class_338 hud, boolean focused) {
        if (!focused || fromLine < 0) return;
        final long dt = System.currentTimeMillis() - lastScrollTime;
        // A negative dt means the clock reads earlier than the recorded scroll, and that case is
        // skipped.
        if (dt < 0 || dt > FADE_IN_MS + FADE_OUT_MS) return;

        final class_310 mc = class_310.method_1551();
        final int scrolledLine = ((ChatHudAccessor) hud).getScrolledLines();
        final int from = fromLine - scrolledLine;
        final int to = toLine - scrolledLine;
        if (from < 0) return;

        final float scale = mc.field_1690.method_42554().method_41753().floatValue();
        final int lineHeight = (int) (9 * (mc.field_1690.method_42546().method_41753() + 1));

        final int height = mc.method_22683().method_4502();
        // Rows count upward from 40 pixels above the value read as height. With height 480, scale
        // 1, line height 9, from 0 and to 2, top is 440 and bottom is 413.
        final int bottom = (int) (height - 40 - (to + 1) * scale * lineHeight);
        final int top = (int) (height - 40 - from * scale * lineHeight);
        final int right = 2 + (int) ((panelWidth + 4) * scale);
        final int left = 2;

        // The opacity peaks at 0.55 of 255, about 140. At dt 275, p is 1 - 175/350 = 0.5, so c is
        // 70. Shifting by 24 puts c in the alpha byte and leaves RGB at zero.
        final float p = dt <= FADE_IN_MS ? 1.0f : 1.0f - (float) (dt - FADE_IN_MS) / FADE_OUT_MS;
        final int c = (int) (p * 0.55f * 255.0f);
        graphics.method_25294(left, bottom, right, top, c << 24);
    }
}
