// Stand-in for Minecraft's InGameHud (class_329): the chat HUD and the action-bar message.
package net.minecraft;

public class class_329 {
    private final class_310 client;
    private final class_338 chatHud;
    private class_2561 overlayMessage;

    class_329(class_310 client) {
        this.client = client;
        this.chatHud = new class_338(client);
    }

    public class_338 method_1743() { return chatHud; }

    /** The action-bar line. */
    public void method_1758(class_2561 message) {
        overlayMessage = message;
        client.report("[action bar] " + message.getString());
    }

    /** Host: draws the HUD; the chat is focused while the chat screen is open. */
    void render(class_332 context, int ticks, int mouseX, int mouseY) {
        if (client.field_1690.field_1842) return;
        chatHud.method_1805(context, ticks, mouseX, mouseY, client.field_1755 instanceof class_408);
        if (overlayMessage != null) {
            int x = (client.method_22683().method_4486() - client.field_1772.method_27525(overlayMessage)) / 2;
            context.method_27535(client.field_1772, overlayMessage, x, client.method_22683().method_4502() - 68, 0xFFFFFFFF);
        }
    }
}
