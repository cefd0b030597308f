// Stand-in for Minecraft's DrawContext (class_332). It paints what it is asked into the current
// frame, a BufferedImage of the framebuffer (the scaled GUI size times the window's scale factor):
// fills, text as plain glyph boxes (one 5x7 box a character, "§x" codes switch colour), textures as
// their pixels, tooltips. Items go into the GUI render state (class_11246) and the GUI renderer
// (class_11228) paints them at once, so what is drawn later stays on top, as in the game.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;
import org.joml.Vector2ic;

public class class_332 {
    private static final int[] CODE_COLORS = {
        0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
        0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF
    };

    private final class_310 client;
    private final BufferedImage frame;
    private final int factor;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final Deque<int[]> scissors = new ArrayDeque<>();
    final class_11246 field_59826;
    private Runnable deferredTooltip;

    public class_332(class_310 client, BufferedImage frame, class_11246 guiState) {
        this.client = client;
        this.frame = frame;
        this.factor = client.method_22683().method_4495();
        this.field_59826 = guiState;
    }

    public Matrix3x2fStack method_51448() { return matrices; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        paint(matrices, x1, y1, x2, y2, color, false);
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        int cx = x;
        int current = color;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§' && i + 1 < text.length()) {
                int code = Character.digit(text.charAt(++i), 16);
                current = code < 0 ? color : (color & 0xFF000000) | CODE_COLORS[code];
                continue;
            }
            if (!Character.isWhitespace(c)) method_25294(cx, y + 1, cx + 5, y + 8, current);
            cx += class_327.GLYPH_WIDTH;
        }
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_25303(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        int cx = x;
        for (class_2561.Run run : text.runs()) {
            class_124 styleColor = run.style().method_10973();
            method_25303(textRenderer, run.text(), cx, y, styleColor == null ? color : (color & 0xFF000000) | styleColor.rgb());
            cx += textRenderer.method_1727(run.text());
        }
    }

    /** Draws a whole texture into the box; an unknown texture is a plain dark box. */
    public void method_52706(RenderPipeline pipeline, class_2960 texture, int x, int y, int width, int height) {
        class_1011 image = client.method_1531().image(texture);
        if (image == null) {
            method_25294(x, y, x + width, y + height, 0xEE202020);
        } else {
            method_25302(pipeline, texture, x, y, 0, 0, width, height, image.method_4307(), image.method_4323(),
                    image.method_4307(), image.method_4323());
        }
    }

    /** Draws the texture region (u, v, regionWidth x regionHeight) scaled into the box. */
    public void method_25302(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width,
                             int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        class_1011 image = client.method_1531().image(texture);
        if (image == null || width <= 0 || height <= 0) return;
        int[] box = deviceBox(matrices, x, y, x + width, y + height);
        for (int py = box[1]; py < box[3]; py++) {
            for (int px = box[0]; px < box[2]; px++) {
                int tx = (int) (u + (px - box[0] + 0.5) * regionWidth / (box[2] - box[0]));
                int ty = (int) (v + (py - box[1] + 0.5) * regionHeight / (box[3] - box[1]));
                if (tx < image.method_4307() && ty < image.method_4323()) {
                    blend(px, py, image.method_61940(tx, ty), false);
                }
            }
        }
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        int[] box = deviceBox(matrices, x1, y1, x2, y2);
        int[] outer = scissors.peek();
        if (outer != null) {
            box = new int[]{Math.max(box[0], outer[0]), Math.max(box[1], outer[1]), Math.min(box[2], outer[2]), Math.min(box[3], outer[3])};
        }
        scissors.push(box);
    }

    public void method_44380() {
        scissors.pop();
    }

    /** Hands the item, at the current transform, to the GUI render state and renderer. */
    public void method_51427(class_1799 stack, int x, int y) {
        method_51425(client.field_1724, client.field_1687, stack, x, y, 0);
    }

    private void method_51425(class_1309 entity, class_1937 world, class_1799 stack, int x, int y, int seed) {
        if (stack.method_7960()) return;
        field_59826.method_70920(new class_11245(stack, x, y, new Matrix3x2f(matrices), scissors.peek()));
        new class_11228(field_59826, this).render();
    }

    public void method_51435(class_327 textRenderer, List<class_5684> lines, int x, int y, class_8000 positioner, class_2960 background) {
        if (lines.isEmpty()) return;
        int width = 0;
        int height = lines.size() == 1 ? -2 : 0;
        for (class_5684 line : lines) {
            width = Math.max(width, line.method_32664(textRenderer));
            height += line.method_32661(textRenderer);
        }
        class_1041 window = client.method_22683();
        Vector2ic pos = positioner.method_47944(window.method_4486(), window.method_4502(), x, y, width, height);
        method_25294(pos.x() - 3, pos.y() - 3, pos.x() + width + 3, pos.y() + height + 3, 0xF0100010);
        method_25294(pos.x() - 3, pos.y() - 3, pos.x() + width + 3, pos.y() - 2, 0x505000FF);
        int lineY = pos.y();
        for (class_5684 line : lines) {
            line.drawText(this, textRenderer, pos.x(), lineY);
            lineY += line.method_32661(textRenderer);
        }
    }

    /** A tooltip drawn once the screen is drawn, as the game defers a screen's tooltip. */
    public void deferTooltip(Runnable draw) {
        deferredTooltip = draw;
    }

    public void drawDeferredTooltip() {
        if (deferredTooltip != null) deferredTooltip.run();
        deferredTooltip = null;
    }

    /** GUI renderer: paints a box already in GUI coordinates of the given pose, premultiplied or not. */
    void paint(Matrix3x2f pose, float x1, float y1, float x2, float y2, int color, boolean premultiplied) {
        int[] box = deviceBox(pose, x1, y1, x2, y2);
        for (int py = box[1]; py < box[3]; py++) {
            for (int px = box[0]; px < box[2]; px++) blend(px, py, color, premultiplied);
        }
    }

    /** Scissor box of a queued item (device pixels), or null. */
    int[] scissor() { return scissors.peek(); }

    private int[] deviceBox(Matrix3x2f pose, float x1, float y1, float x2, float y2) {
        Vector2f a = pose.transformPosition(new Vector2f(x1, y1));
        Vector2f b = pose.transformPosition(new Vector2f(x2, y2));
        int left = Math.round(Math.min(a.x, b.x) * factor);
        int top = Math.round(Math.min(a.y, b.y) * factor);
        int right = Math.round(Math.max(a.x, b.x) * factor);
        int bottom = Math.round(Math.max(a.y, b.y) * factor);
        int[] clip = scissors.peek();
        if (clip != null) {
            left = Math.max(left, clip[0]);
            top = Math.max(top, clip[1]);
            right = Math.min(right, clip[2]);
            bottom = Math.min(bottom, clip[3]);
        }
        return new int[]{Math.max(0, left), Math.max(0, top), Math.min(frame.getWidth(), right), Math.min(frame.getHeight(), bottom)};
    }

    private void blend(int x, int y, int color, boolean premultiplied) {
        int a = color >>> 24;
        if (a == 0 && !premultiplied) return;
        int dst = frame.getRGB(x, y);
        int out = 0xFF000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            int s = color >> shift & 255;
            int d = dst >> shift & 255;
            int c = premultiplied ? s + d * (255 - a) / 255 : (s * a + d * (255 - a)) / 255;
            out |= Math.min(255, c) << shift;
        }
        frame.setRGB(x, y, out);
    }
}
