// Stand-in for Minecraft's PlayerEntity (class_1657): inventory and item cooldowns.
package net.minecraft;

public class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final class_1796 cooldowns = new class_1796();

    /**
     * Minecraft's constructor takes a world and a profile instead.
     */
    public class_1657(class_1299<?> type, double x, double y, double z) {
        super(type, x, y, z);
    }

    public class_1661 method_31548() { return inventory; }

    public class_1796 method_7357() { return cooldowns; }
}
