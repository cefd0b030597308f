// Stand-in for Minecraft's ChatHud (class_338). Messages become visible lines (wrapped at words to
// 320 px), newest first, with endOfEntry on each message's last line; lines are laid out upward from
// 40 px above the bottom, 9 * (line spacing + 1) px apart, scaled by the chat scale.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private static final int WIDTH = 320;
    private static final int VISIBLE_LINES = 20;

    private final class_310 client;
    private final List<class_303.class_7590> field_2064 = new ArrayList<>();
    private int field_2066;

    class_338(class_310 client) {
        this.client = client;
    }

    public void method_1812(class_2561 message) {
        client.report("[chat] " + message.getString());
        List<class_5481> lines = wrap(message);
        for (int i = 0; i < lines.size(); i++) {
            field_2064.add(0, new class_303.class_7590(0, lines.get(i), i == lines.size() - 1));
        }
    }

    /** Scrolls by whole lines, within the lines there are. */
    public void method_1802(int amount) {
        field_2066 = Math.max(0, Math.min(field_2064.size() - VISIBLE_LINES, field_2066 + amount));
        if (field_2066 < 0) field_2066 = 0;
    }

    /** The number of lines shown: all 20 while the chat screen is open, else 10. */
    public int method_1813() { return client.field_1755 instanceof class_408 ? VISIBLE_LINES : 10; }

    public void method_1805(class_332 context, int currentTick, int mouseX, int mouseY, boolean focused) {
        int lineHeight = lineHeight();
        double scale = scale();
        int bottom = client.method_22683().method_4502() - 40;
        int shown = focused ? VISIBLE_LINES : 10;
        for (int i = 0; i < shown && i + field_2066 < field_2064.size(); i++) {
            int y = (int) (bottom - (i + 1) * scale * lineHeight);
            context.method_25294(0, y, (int) ((WIDTH + 4) * scale), (int) (y + lineHeight * scale), 0x80000000);
            drawLine(context, field_2064.get(i + field_2066).comp_896(), 4, y + 1);
        }
    }

    /** The style of the character under the cursor, or null. */
    public class_2583 method_1816(double x, double y) {
        int lineHeight = lineHeight();
        double scale = scale();
        int offset = (int) ((client.method_22683().method_4502() - 40 - y) / (scale * lineHeight));
        int index = offset + field_2066;
        if (y > client.method_22683().method_4502() - 40 || offset >= VISIBLE_LINES || index >= field_2064.size()) return null;
        int column = (int) Math.floor((x / scale - 4) / class_327.GLYPH_WIDTH);
        if (column < 0) return null;
        class_2583[] found = {null};
        field_2064.get(index).comp_896().accept((i, style, codePoint) -> {
            if (i == column) { found[0] = style; return false; }
            return true;
        });
        return found[0];
    }

    private int lineHeight() {
        return (int) (9.0 * (client.field_1690.method_42546().method_41753() + 1.0));
    }

    private double scale() {
        return client.field_1690.method_42554().method_41753();
    }

    private void drawLine(class_332 context, class_5481 line, int x, int y) {
        int[] cx = {x};
        line.accept((i, style, codePoint) -> {
            class_124 color = style.method_10973();
            context.method_25303(client.field_1772, new String(Character.toChars(codePoint)), cx[0], y,
                    0xFF000000 | (color == null ? 0xFFFFFF : color.rgb()));
            cx[0] += class_327.GLYPH_WIDTH;
            return true;
        });
    }

    /** Splits the message's styled runs into lines of at most WIDTH px (and at line breaks). */
    private List<class_5481> wrap(class_2561 message) {
        List<class_5481> lines = new ArrayList<>();
        List<int[]> codePoints = new ArrayList<>();
        List<class_2583> styles = new ArrayList<>();
        for (class_2561.Run run : message.runs()) {
            for (int cp : run.text().codePoints().toArray()) {
                codePoints.add(new int[]{cp});
                styles.add(run.style());
            }
        }
        int perLine = WIDTH / class_327.GLYPH_WIDTH;
        int start = 0;
        while (start <= codePoints.size()) {
            int end = start;
            while (end < codePoints.size() && end - start < perLine && codePoints.get(end)[0] != '\n') end++;
            if (end < codePoints.size() && end - start == perLine) {
                // Break at the last space of a full line, as the game wraps words.
                int space = end;
                while (space > start && codePoints.get(space)[0] != ' ') space--;
                if (space > start) end = space;
            }
            int from = start;
            int to = end;
            lines.add(visitor -> {
                for (int i = from; i < to; i++) {
                    if (!visitor.accept(i - from, styles.get(i), codePoints.get(i)[0])) return false;
                }
                return true;
            });
            if (end < codePoints.size() && (codePoints.get(end)[0] == '\n' || codePoints.get(end)[0] == ' ')) end++;
            if (end >= codePoints.size()) break;
            start = end;
        }
        return lines;
    }
}
