// Stand-in for Minecraft's ComponentMap (class_9323): an item's components, in the order set.
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores each component value under its kind in insertion order, and iteration yields a copied
 * list of pairs.
 */
public class class_9323 implements Iterable<class_9336<?>> {
    private final Map<class_9331<?>, Object> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    <T> T get(class_9331<T> type) { return (T) values.get(type); }

    <T> void set(class_9331<T> type, T value) { values.put(type, value); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Iterator<class_9336<?>> iterator() {
        List<class_9336<?>> list = new ArrayList<>();
        values.forEach((type, value) -> list.add(new class_9336(type, value)));
        return list.iterator();
    }
}
