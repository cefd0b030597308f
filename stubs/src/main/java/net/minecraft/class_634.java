// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): commands sent to the server are printed.
package net.minecraft;

public class class_634 {
    public void method_45730(String command) {
        class_310.method_1551().report("[server] /" + command);
    }
}
