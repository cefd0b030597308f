// Stand-in for Minecraft's WorldRenderer (class_761). Each frame it renders the world's item
// displays into a fresh submit queue, fires Fabric's AFTER_ENTITIES world render event, then draws
// the queued items into a vertex consumer provider that records their vertex colours.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;

public class class_761 {
    private final class_310 client;
    private final class_8138.class_8140 itemDisplayRenderer = new class_8138.class_8140();
    private class_4597.class_4598 lastConsumers = new class_4597.class_4598();

    class_761(class_310 client) {
        this.client = client;
    }

    void render() {
        class_638 world = client.field_1687;
        if (world == null) return;
        class_4587 matrices = new class_4587();
        class_11661 queue = new class_11661();
        class_4597.class_4598 consumers = new class_4597.class_4598();
        class_11658 worldState = new class_11658();
        for (class_1297 entity : world.method_18112()) {
            if (entity instanceof class_8113.class_8122 display) {
                class_10038 state = new class_10038();
                itemDisplayRenderer.method_62408(display, state, 1.0f);
                itemDisplayRenderer.method_49055(state, matrices, queue, 0xF000F0, 1.0f);
            }
        }
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext() {
            @Override public class_11658 worldState() { return worldState; }
            @Override public class_4587 matrices() { return matrices; }
            @Override public class_4597 consumers() { return consumers; }
        });
        queue.render(consumers);
        lastConsumers = consumers;
    }

    /** The vertex colours the last frame's items were drawn with. */
    public class_4597.class_4598 lastConsumers() { return lastConsumers; }
}
