// Stand-in for Fabric API's per-screen event storage: each screen's own events, dropped when the
// screen is initialised again.
package net.fabricmc.fabric.impl.client.screen;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_437;

public final class ScreenEventsHolder {
    private static final Map<class_437, Map<String, Event<?>>> EVENTS = new WeakHashMap<>();

    private ScreenEventsHolder() {}

    @SuppressWarnings("unchecked")
    public static synchronized <T> Event<T> get(class_437 screen, String kind, Supplier<Event<T>> factory) {
        return (Event<T>) EVENTS.computeIfAbsent(screen, s -> new java.util.HashMap<>()).computeIfAbsent(kind, k -> factory.get());
    }

    public static synchronized void clear(class_437 screen) { EVENTS.remove(screen); }
}
