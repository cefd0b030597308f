// Stand-in for Minecraft's NbtCompound (class_2487), with the Optional getters of 1.21.5+.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public void method_10566(String key, class_2520 value) { entries.put(key, value); }

    public void method_10582(String key, String value) { entries.put(key, new class_2519(value)); }

    public void method_10569(String key, int value) { entries.put(key, new class_2497(value)); }

    public Optional<class_2487> method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? Optional.of(c) : Optional.empty();
    }

    public Optional<String> method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? Optional.of(s.value()) : Optional.empty();
    }

    public Optional<Integer> method_10550(String key) {
        return entries.get(key) instanceof class_2497 i ? Optional.of(i.value()) : Optional.empty();
    }

    public Optional<class_2499> method_10554(String key) {
        return entries.get(key) instanceof class_2499 l ? Optional.of(l) : Optional.empty();
    }

    public class_2487 method_10553() {
        // Shallow: nested compounds and lists stay shared, unlike Minecraft's copy, which copies
        // every element.
        class_2487 copy = new class_2487();
        copy.entries.putAll(entries);
        return copy;
    }

    @Override public String toString() {
        return entries.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
