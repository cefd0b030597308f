// Stand-in for Minecraft's NbtFloat (class_2494).
package net.minecraft;

public record class_2494(float value) implements class_2520 {
    @Override public String toString() { return value + "f"; }
}
