// Stand-in for Minecraft's DisplayEntity (class_8113), its render state (class_8229) and the item
// display entity (class_8122) with its data (class_8226).
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    protected class_8113(class_1299<?> type, double x, double y, double z) {
        super(type, x, y, z);
    }

    public class_8229 method_49777() { return new class_8229(-1, -1); }

    /** Brightness override and glow colour override (-1: none). */
    public record class_8229(int comp_1330, int comp_1333) {}

    public static class class_8122 extends class_8113 {
        private final class_8226 data;

        public class_8122(double x, double y, double z, class_1799 stack) {
            super(class_1299.ITEM_DISPLAY, x, y, z);
            this.data = new class_8226(stack, class_811.field_4315);
        }

        public class_8226 method_49782() { return data; }

        /** The displayed stack and how it is transformed. */
        public record class_8226(class_1799 comp_1322, class_811 comp_1323) {}
    }
}
