// Stand-in for Minecraft's NbtString (class_2519).
package net.minecraft;

public record class_2519(String value) implements class_2520 {
    @Override public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
