// Stand-in for Minecraft's WorldRenderState (name assumed): the frame's world render state.
package net.minecraft;

public class class_12072 {
    public final class_12075 field_63082 = new class_12075();
}
