// Stand-in for Minecraft's BlockState (class_2680); only named as a parameter type.
package net.minecraft;

public class class_2680 {
}
