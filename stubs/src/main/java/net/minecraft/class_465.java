// Stand-in for Minecraft's HandledScreen (class_465): a container background centred on screen,
// its slots with their items, the hovered slot (field_2787) and its tooltip (drawn after the screen).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T handler;
    protected int backgroundWidth = 176;
    protected int backgroundHeight = 166;
    protected int field_2776;
    protected int field_2800;
    @Nullable
    protected class_1735 field_2787;

    protected class_465(T handler, class_2561 title) {
        super(title);
        this.handler = handler;
    }

    public T method_17577() { return handler; }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - backgroundWidth) / 2;
        field_2800 = (field_22790 - backgroundHeight) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(field_2776, field_2800, field_2776 + backgroundWidth, field_2800 + backgroundHeight, 0xFFC6C6C6);
        context.method_25303(field_22793, method_25440().getString(), field_2776 + 8, field_2800 + 6, 0xFF404040);
        field_2787 = method_64240(mouseX, mouseY);
        for (class_1735 slot : handler.field_7761) {
            int x = field_2776 + slot.field_7873;
            int y = field_2800 + slot.field_7872;
            context.method_25294(x, y, x + 16, y + 16, slot == field_2787 ? 0xFFA0A0A0 : 0xFF8B8B8B);
            context.method_51427(slot.method_7677(), x, y);
        }
        super.method_25394(context, mouseX, mouseY, delta);
        // Shows the tooltip even while an item is held on the cursor, which the game's screen does
        // not.
        if (field_2787 != null && field_2787.method_7681()) {
            List<class_5684> lines = new ArrayList<>();
            for (class_2561 line : method_51454(field_2787.method_7677())) lines.add(class_5684.of(line));
            context.deferTooltip(() -> context.method_51435(field_22793, lines, mouseX, mouseY, class_8000.HOVERED, null));
        }
    }

    /** Declared here, as in the game, where a container screen handles its own keys. */
    @Override
    public boolean method_25404(class_11908 input) {
        // The inventory and number keys the game's container screen acts on do nothing here.
        return super.method_25404(input);
    }

    /** The item's tooltip: its name, then its lore lines. */
    protected List<class_2561> method_51454(class_1799 stack) {
        // Only name and lore, where the game's item tooltip has more lines.
        List<class_2561> lines = new ArrayList<>();
        lines.add(stack.method_7964());
        class_9290 lore = stack.method_58694(class_9334.field_49632);
        if (lore != null) lines.addAll(lore.comp_2400());
        return lines;
    }

    private class_1735 method_64240(double x, double y) {
        for (class_1735 slot : handler.field_7761) {
            int sx = field_2776 + slot.field_7873;
            int sy = field_2800 + slot.field_7872;
            if (x >= sx - 1 && x < sx + 17 && y >= sy - 1 && y < sy + 17) return slot;
        }
        return null;
    }
}
