// Stand-in for Minecraft's ItemCooldownManager (class_1796): items cooling down for some ticks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> remaining = new HashMap<>();

    public boolean method_7904(class_1799 stack) { return remaining.containsKey(stack.method_7909()); }

    /** Host: puts the item on cooldown. */
    public void set(class_1792 item, int ticks) { remaining.put(item, ticks); }

    void tick() {
        remaining.replaceAll((item, ticks) -> ticks - 1);
        remaining.values().removeIf(ticks -> ticks <= 0);
    }
}
