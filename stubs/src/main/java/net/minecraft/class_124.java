// Stand-in for Minecraft's Formatting (class_124): the chat colours the mod names, with their RGB.
package net.minecraft;

public enum class_124 {
    field_1060(0x55FF55), // green
    field_1075(0x55FFFF), // aqua
    field_1078(0x5555FF), // blue
    field_1080(0xAAAAAA); // gray

    private final int rgb;

    class_124(int rgb) { this.rgb = rgb; }

    public int rgb() { return rgb; }
}
