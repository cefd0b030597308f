// Stand-in for Minecraft's LivingEntity (class_1309): an entity with equipment.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    /**
     * Takes a type and a position, where Minecraft's constructor takes a type and a world.
     */
    public class_1309(class_1299<?> type, double x, double y, double z) {
        super(type, x, y, z);
    }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
}
