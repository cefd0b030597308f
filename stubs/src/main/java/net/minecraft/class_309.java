// Stand-in for Minecraft's Keyboard (class_309): holds the clipboard text and prints each copy.
package net.minecraft;

public class class_309 {
    private String clipboard = "";

    public void method_1455(String text) {
        clipboard = text;
        class_310.method_1551().report("[clipboard] " + text);
    }

    public String method_1460() { return clipboard; }
}
