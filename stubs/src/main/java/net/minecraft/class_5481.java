// Stand-in for Minecraft's OrderedText (class_5481): a line of styled code points.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    boolean accept(class_5224 visitor);

    /** A line of the given text, every code point carrying the given style. */
    static class_5481 styled(String text, class_2583 style) {
        return visitor -> {
            int i = 0;
            for (int cp : text.codePoints().toArray()) {
                if (!visitor.accept(i++, style, cp)) return false;
            }
            return true;
        };
    }
}
