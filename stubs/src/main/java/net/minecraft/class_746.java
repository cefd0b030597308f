// Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player; messages sent to it
// go to the chat, or to the action bar as overlay.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(double x, double y, double z) {
        super(class_1299.PLAYER, x, y, z);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        class_310 client = class_310.method_1551();
        if (overlay) {
            client.field_1705.method_1758(message);
        } else {
            client.field_1705.method_1743().method_1812(message);
        }
    }
}
