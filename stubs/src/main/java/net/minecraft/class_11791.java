// Stand-in for Minecraft's MovingBlockRenderState (?) (class_11791); only named as a parameter type.
package net.minecraft;

public class class_11791 {
}
