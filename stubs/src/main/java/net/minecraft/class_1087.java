// Stand-in for Minecraft's BlockStateModel (class_1087); only named as a parameter type.
package net.minecraft;

public class class_1087 {
}
