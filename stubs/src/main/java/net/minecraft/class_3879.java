// Stand-in for Minecraft's Model (class_3879); only named as a parameter type.
package net.minecraft;

public abstract class class_3879<S> {
}
