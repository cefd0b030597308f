// Stand-in for Minecraft's ButtonWidget (class_4185), built through its Builder (class_7840).
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 onPress;

    private class_4185(int width, int height, class_2561 message, class_4241 onPress) {
        super(0, 0, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    void onClick() { onPress.onPress(this); }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /**
     * Offers only a size, without the game builder's position, tooltip and narration options, so
     * built buttons start at 0, 0.
     */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int width = 150;
        private int height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46437(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(width, height, message, onPress); }
    }
}
