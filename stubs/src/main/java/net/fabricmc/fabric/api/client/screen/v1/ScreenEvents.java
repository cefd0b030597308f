// Stand-in for Fabric API's ScreenEvents: after a screen is initialised, and after each screen's render.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.impl.client.screen.ScreenEventsHolder;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, w, h) -> {
        for (AfterInit l : listeners) l.afterInit(client, screen, w, h);
    });

    private ScreenEvents() {}

    public static Event<AfterRender> afterRender(class_437 screen) {
        // Creates the event on first request; Fabric API instead throws if the screen was not yet
        // initialised.
        return ScreenEventsHolder.get(screen, "afterRender", () -> new Event<>(listeners -> (s, context, x, y, delta) -> {
            for (AfterRender l : listeners) l.afterRender(s, context, x, y, delta);
        }));
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface AfterRender {
        void afterRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }
}
