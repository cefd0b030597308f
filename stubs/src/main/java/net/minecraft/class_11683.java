// Stand-in for Minecraft's model command renderer (class_11683), here only the outer type of its
// crumbling-overlay command (class_11792).
package net.minecraft;

public class class_11683 {
    public static class class_11792 {
    }
}
