// Stand-in for Fabric API's ScreenMouseEvents: a screen's click or scroll is cancelled when any
// listener refuses it.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.impl.client.screen.ScreenEventsHolder;
import net.minecraft.class_11909;
import net.minecraft.class_437;

public final class ScreenMouseEvents {
    private ScreenMouseEvents() {}

    public static Event<AllowMouseClick> allowMouseClick(class_437 screen) {
        // Made on first request; Fabric API throws for a screen not yet initialised.
        return ScreenEventsHolder.get(screen, "allowMouseClick", () -> new Event<>(listeners -> (s, click) -> {
            for (AllowMouseClick l : listeners) {
                if (!l.allowMouseClick(s, click)) return false;
            }
            return true;
        }));
    }

    public static Event<AllowMouseScroll> allowMouseScroll(class_437 screen) {
        // Likewise made on first request, unlike Fabric API.
        return ScreenEventsHolder.get(screen, "allowMouseScroll", () -> new Event<>(listeners -> (s, x, y, h, v) -> {
            for (AllowMouseScroll l : listeners) {
                if (!l.allowMouseScroll(s, x, y, h, v)) return false;
            }
            return true;
        }));
    }

    @FunctionalInterface
    public interface AllowMouseClick {
        boolean allowMouseClick(class_437 screen, class_11909 click);
    }

    @FunctionalInterface
    public interface AllowMouseScroll {
        boolean allowMouseScroll(class_437 screen, double mouseX, double mouseY, double horizontalAmount, double verticalAmount);
    }
}
