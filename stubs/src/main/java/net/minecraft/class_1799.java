// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and components. Its codec
// (field_24671) encodes the id, the count and each component as text.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1792.byId("minecraft:air"), 0);
    public static final Codec<class_1799> field_24671 = class_1799::encode;

    private final class_1792 item;
    private final int count;
    private final class_9323 components = new class_9323();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Unlike Minecraft, a stack of minecraft:air with a positive count is not empty here.
     */
    public boolean method_7960() { return this == field_8037 || count <= 0; }

    public class_1792 method_7909() { return item; }

    public int method_7947() { return count; }

    public <T> T method_58694(class_9331<T> type) { return components.get(type); }

    public <T> void method_57379(class_9331<T> type, T value) { components.set(type, value); }

    public class_9323 method_57353() { return components; }

    /** The stack's name: the item id's path. */
    public class_2561 method_7964() {
        return class_2561.method_43470(class_7923.field_41178.method_10221(item).method_12832());
    }

    private static <T> DataResult<T> encode(DynamicOps<T> ops, class_1799 stack) {
        if (stack.method_7960()) return DataResult.error("Empty stack cannot be encoded");
        Map<T, T> map = new LinkedHashMap<>();
        map.put(ops.createString("id"), ops.createString(class_7923.field_41178.method_10221(stack.item).toString()));
        map.put(ops.createString("count"), ops.createInt(stack.count));
        Map<T, T> parts = new LinkedHashMap<>();
        for (class_9336<?> component : stack.components) {
            // Each component becomes its String.valueOf text, where Minecraft encodes it with its
            // type's codec.
            parts.put(ops.createString(component.comp_2443().toString()), ops.createString(String.valueOf(component.comp_2444())));
        }
        if (!parts.isEmpty()) map.put(ops.createString("components"), ops.createMap(parts));
        return DataResult.success(ops.createMap(map));
    }
}
