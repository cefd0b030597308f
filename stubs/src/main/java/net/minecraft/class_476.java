// Stand-in for Minecraft's GenericContainerScreen (class_476): a chest screen of 1 to 6 rows.
package net.minecraft;

public class class_476 extends class_465<class_1707> {
    public class_476(class_1707 handler, class_1661 inventory, class_2561 title) {
        super(handler, title);
        this.backgroundHeight = 114 + handler.method_17388() * 18;
    }
}
