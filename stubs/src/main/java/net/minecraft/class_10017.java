// Stand-in for Minecraft's EntityRenderState (class_10017) with the nested types the submit queue
// names (leash data class_10018, shadow piece class_11680).
package net.minecraft;

public class class_10017 {
    public static class class_10018 {
    }

    public static class class_11680 {
    }
}
