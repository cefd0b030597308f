// Stand-in for Minecraft's ModelPart (class_630); only named as a parameter type.
package net.minecraft;

public class class_630 {
}
