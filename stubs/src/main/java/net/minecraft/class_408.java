// Stand-in for Minecraft's ChatScreen (class_408): an input line at the bottom; while it is open the
// chat HUD is focused; scrolling scrolls the chat.
package net.minecraft;

public class class_408 extends class_437 {
    private final String initial;
    private class_342 input;

    public class_408(String initial) {
        super(class_2561.method_43470("Chat"));
        this.initial = initial;
    }

    @Override
    protected void method_25426() {
        input = method_37063(new class_342(field_22793, 4, field_22790 - 12, field_22789 - 4, 12, class_2561.method_43473()));
        input.method_1880(256);
        input.method_1852(initial);
        input.method_25365(true);
    }

    /** Declared here, as in the game, where the chat screen handles its own clicks. */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        field_22787.field_1705.method_1743().method_1802((int) verticalAmount);
        return true;
    }

    @Override
    public boolean method_25421() { return false; }
}
