// Stand-in for Minecraft's ChatHudLine (class_303), here only the outer type of its Visible record.
package net.minecraft;

public final class class_303 {
    private class_303() {}

    /** One visible chat line: when it was added, its text, and whether it ends its message. */
    public record class_7590(int comp_895, class_5481 comp_896, boolean comp_898) {}
}
