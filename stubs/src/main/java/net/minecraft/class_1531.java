// Stand-in for Minecraft's ArmorStandEntity (class_1531): three display flags and the head rotation.
package net.minecraft;

public class class_1531 extends class_1309 {
    private boolean small;
    private boolean marker;
    private boolean showArms;

    public class_1531(double x, double y, double z) {
        super(class_1299.ARMOR_STAND, x, y, z);
    }

    public boolean method_6912() { return marker; }

    public boolean method_6914() { return small; }

    public boolean method_6929() { return showArms; }

    public class_2379 method_6921() { return new class_2379(0.0f, 0.0f, 0.0f); }
}
