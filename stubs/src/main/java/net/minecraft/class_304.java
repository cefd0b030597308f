// Stand-in for Minecraft's KeyBinding (class_304): counts presses of its key; wasPressed consumes one.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
        ALL.add(this);
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** Host: a key went down; every binding on that key counts one press. */
    public static void press(int keyCode) {
        for (class_304 binding : ALL) {
            if (binding.code == keyCode) binding.timesPressed++;
        }
    }

    /** A key binding category. */
    public record class_11900(class_2960 comp_4830) {
        public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
    }
}
