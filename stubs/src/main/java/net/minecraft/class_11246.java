// Stand-in for Minecraft's GuiRenderState (class_11246): the GUI items queued and not yet painted.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_11246 {
    private final List<class_11245> items = new ArrayList<>();

    /** Queues an item state. */
    public void method_70920(class_11245 state) { items.add(state); }

    public void method_71064(Consumer<class_11245> consumer) {
        for (class_11245 state : items) consumer.accept(state);
    }

    /** Host: the queued items were painted. */
    void clear() { items.clear(); }
}
