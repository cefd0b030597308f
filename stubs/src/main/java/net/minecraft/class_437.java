// Stand-in for Minecraft's Screen (class_437). init (host) sets the size and client, clears the
// widgets, runs method_25426 and fires the Fabric AFTER_INIT event (after clearing the screen's
// own Fabric events, as a re-init does). Input reaches the widgets: a click focuses the one under
// it, keys and typed characters go to the focused one; Escape closes the screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.impl.client.screen.ScreenEventsHolder;

public abstract class class_437 {
    private final class_2561 title;
    private final List<class_339> children = new ArrayList<>();
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public class_2561 method_25440() { return title; }

    /** Host: opens the screen at the given scaled size. */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        ScreenEventsHolder.clear(this);
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    protected void method_25426() {}

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) child.method_25394(context, mouseX, mouseY, delta);
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        boolean hit = false;
        for (class_339 child : children) {
            boolean over = child.isMouseOver(click.comp_4798(), click.comp_4799());
            child.method_25365(over);
            if (over) {
                child.onClick();
                hit = true;
            }
        }
        return hit;
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) { return false; }

    public boolean method_25406(class_11909 click) { return false; }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == 256 && method_25422()) {
            method_25419();
            return true;
        }
        for (class_339 child : children) {
            if (child.method_25370() && child.keyPressed(input)) return true;
        }
        return false;
    }

    /** Host: a typed character goes to the focused widget. */
    public boolean charTyped(char c) {
        for (class_339 child : children) {
            if (child.method_25370() && child.charTyped(c)) return true;
        }
        return false;
    }

    public boolean method_25422() { return true; }

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25421() { return true; }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }
}
