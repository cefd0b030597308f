// Stand-in for Minecraft's TextureSetup (class_11231); here it carries the item's own colour, the
// stand-in for its atlas texture.
package net.minecraft;

public record class_11231(int itemArgb) {}
