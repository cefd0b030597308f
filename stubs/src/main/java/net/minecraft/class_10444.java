// Stand-in for Minecraft's ItemRenderState (class_10444), here only the outer type of its Glint.
package net.minecraft;

public class class_10444 {
    public enum class_10445 { field_55341, field_55342, field_55343 }
}
