// Stand-in for Minecraft's Click (class_11909): a position in scaled pixels and a mouse button.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int buttonCode) {
    public int method_74245() { return buttonCode; }
}
