// Stand-in for Minecraft's PlayerInventory (class_1661): 36 stacks, 0-8 being the hotbar.
package net.minecraft;

public class class_1661 extends class_1277 {
    public class_1661() {
        super(36);
    }
}
