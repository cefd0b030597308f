// Stand-in for Minecraft's ConnectScreen (class_412): a plain "connecting" screen.
package net.minecraft;

/**
 * Shows no Cancel button, unlike the game's connect screen.
 */
public class class_412 extends class_437 {
    public class_412() {
        super(class_2561.method_43470("Connecting to the server..."));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xFF202020);
        context.method_25300(field_22793, method_25440().getString(), field_22789 / 2, field_22790 / 2 - 20, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
