// Stand-in for Minecraft's GameOptions (class_315): the options the mod reads.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

/**
 * Only these four options, never loaded from a file, unlike the game's.
 */
public class class_315 {
    public boolean field_1842 = false;
    public final class_304[] field_1852 = new class_304[9];
    private final class_7172<Double> chatScale = new class_7172<>(1.0);
    private final class_7172<Double> chatLineSpacing = new class_7172<>(0.0);

    public class_315() {
        class_304.class_11900 inventory = class_304.class_11900.method_74698(class_2960.method_60656("inventory"));
        for (int i = 0; i < 9; i++) {
            field_1852[i] = new class_304("key.hotbar." + (i + 1), class_3675.class_307.field_1668, GLFW.GLFW_KEY_1 + i, inventory);
        }
    }

    public class_7172<Double> method_42554() { return chatScale; }

    public class_7172<Double> method_42546() { return chatLineSpacing; }
}
