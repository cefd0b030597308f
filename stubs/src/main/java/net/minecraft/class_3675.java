// Stand-in for Minecraft's InputUtil (class_3675), here only the outer type of its Type enum.
package net.minecraft;

public final class class_3675 {
    private class_3675() {}

    public enum class_307 { field_1668, field_1671, field_1672 }
}
