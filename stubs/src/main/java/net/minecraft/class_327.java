// Stand-in for Minecraft's TextRenderer (class_327): a fixed-width font, 6 px a glyph, 9 px a line.
// "§x" formatting codes take no width.
package net.minecraft;

public class class_327 {
    public static final int GLYPH_WIDTH = 6;
    public final int field_2000 = 9;

    public int method_1727(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '§' && i + 1 < text.length()) { i++; continue; }
            width += GLYPH_WIDTH;
        }
        return width;
    }

    public int method_27525(class_5348 text) { return method_1727(text.getString()); }

    public int method_30880(class_5481 text) {
        int[] count = {0};
        text.accept((index, style, codePoint) -> { count[0]++; return true; });
        return count[0] * GLYPH_WIDTH;
    }

    /** Text layer type; only named as a parameter type. */
    public enum class_6415 { field_33993, field_33994, field_33995 }
}
