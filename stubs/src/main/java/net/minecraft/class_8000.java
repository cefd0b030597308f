// Stand-in for Minecraft's TooltipPositioner (class_8000).
package net.minecraft;

import org.joml.Vector2i;
import org.joml.Vector2ic;

@FunctionalInterface
public interface class_8000 {
    Vector2ic method_47944(int screenWidth, int screenHeight, int x, int y, int width, int height);

    /** Right of and above the cursor, kept on screen (the game's hovered-tooltip rule in plain form). */
    class_8000 HOVERED = (sw, sh, x, y, w, h) -> {
        int px = x + 12 + w + 4 > sw ? Math.max(4, x - 16 - w) : x + 12;
        int py = Math.max(4, Math.min(y - 12, sh - h - 4));
        return new Vector2i(px, py);
    };
}
