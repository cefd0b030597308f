// Stand-in for Minecraft's ItemDisplayEntityRenderState (class_10038): what the item display
// renderer draws this frame.
package net.minecraft;

public class class_10038 extends class_10017 {
    public class_1799 stack = class_1799.field_8037;
}
