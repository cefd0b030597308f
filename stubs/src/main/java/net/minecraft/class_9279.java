// Stand-in for Minecraft's NbtComponent (class_9279): custom data as an NBT compound.
package net.minecraft;

public final class class_9279 {
    private final class_2487 nbt;

    public class_9279(class_2487 nbt) { this.nbt = nbt; }

    public class_2487 method_57461() { return nbt.method_10553(); }

    @Override public String toString() { return nbt.toString(); }
}
