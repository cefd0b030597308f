// Stand-in for Minecraft's TextFieldWidget (class_342): takes typed text while focused and visible;
// Backspace deletes the last character.
package net.minecraft;

/**
 * Keeps no cursor or selection, unlike the game's text field: typed characters go at the end and
 * Backspace removes the last one.
 */
public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) { this.maxLength = maxLength; }

    public void method_1862(boolean visible) { this.visible = visible; }

    public void method_1852(String text) { this.text = text.length() > maxLength ? text.substring(0, maxLength) : text; }

    public String method_1882() { return text; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;
        context.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_25303(class_310.method_1551().field_1772, text, x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
    }

    @Override
    boolean keyPressed(class_11908 input) {
        if (!visible || input.comp_4795() != 259 || text.isEmpty()) return false;
        text = text.substring(0, text.length() - 1);
        return true;
    }

    @Override
    boolean charTyped(char c) {
        if (!visible) return false;
        if (text.length() < maxLength) text += c;
        return true;
    }
}
