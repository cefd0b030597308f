// Stand-in for Minecraft's Keyboard (class_309): the clipboard; each copy is printed.
package net.minecraft;

public class class_309 {
    public void method_1455(String text) {
        class_310.method_1551().report("[clipboard] " + text);
    }
}
