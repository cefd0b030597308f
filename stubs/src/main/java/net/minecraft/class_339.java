// Stand-in for Minecraft's ClickableWidget (class_339): a box on screen that can be shown, focused,
// clicked and drawn.
package net.minecraft;

/**
 * Draws every widget as a flat box with its message, where the game's widget leaves drawing to
 * each subclass; hit tests skip the game's active check.
 */
public abstract class class_339 {
    protected int x;
    protected int y;
    protected final int width;
    protected final int height;
    protected class_2561 message;
    protected boolean visible = true;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_46421(int x) { this.x = x; }

    public void method_46419(int y) { this.y = y; }

    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void method_25365(boolean focused) { this.focused = focused; }

    public boolean method_25370() { return focused; }

    public void method_25354(class_1144 soundManager) { soundManager.play("ui.button.click"); }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;
        context.method_25294(x, y, x + width, y + height, isMouseOver(mouseX, mouseY) ? 0xFF6070A0 : 0xFF404040);
        context.method_27535(class_310.method_1551().field_1772, message, x + 4, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    void onClick() {}

    boolean keyPressed(class_11908 input) { return false; }

    boolean charTyped(char c) { return false; }
}
