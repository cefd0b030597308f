// Stand-in for Minecraft's Sprite (class_1058); only named as a parameter type.
package net.minecraft;

public class class_1058 {
}
