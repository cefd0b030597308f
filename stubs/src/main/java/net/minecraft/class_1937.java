// Stand-in for Minecraft's World (class_1937); only named as a parameter type.
package net.minecraft;

public abstract class class_1937 {
}
