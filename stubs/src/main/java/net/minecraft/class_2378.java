// Stand-in for Minecraft's Registry (class_2378): values under ids.
package net.minecraft;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Function;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_2960 method_10221(T value) { return ids.get(value); }

    /** Host: the value under the id, created and registered on first use. */
    public synchronized T getOrCreate(class_2960 id, Function<class_2960, T> factory) {
        return byId.computeIfAbsent(id, key -> {
            T value = factory.apply(key);
            ids.put(value, key);
            return value;
        });
    }
}
