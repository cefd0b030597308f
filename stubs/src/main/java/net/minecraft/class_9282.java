// Stand-in for Minecraft's DyedColorComponent (class_9282).
package net.minecraft;

public record class_9282(int comp_2384) {}
