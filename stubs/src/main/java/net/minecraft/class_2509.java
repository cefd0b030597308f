// Stand-in for Minecraft's NbtOps (class_2509): builds NBT.
package net.minecraft;

import com.mojang.serialization.DynamicOps;
import java.util.Map;

public final class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    private class_2509() {}

    @Override public class_2520 createString(String value) { return new class_2519(value); }

    @Override public class_2520 createInt(int value) { return new class_2497(value); }

    @Override public class_2520 createMap(Map<class_2520, class_2520> map) {
        class_2487 compound = new class_2487();
        // A non-string key throws ClassCastException here, where NbtOps throws
        // UnsupportedOperationException.
        map.forEach((k, v) -> compound.method_10566(((class_2519) k).value(), v));
        return compound;
    }
}
