// Stand-in for Minecraft's MessageType (class_2556), here only the outer type of its Parameters.
package net.minecraft;

public class class_2556 {
    public static class class_7602 {
    }
}
