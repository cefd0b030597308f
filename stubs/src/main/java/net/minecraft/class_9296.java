// Stand-in for Minecraft's ProfileComponent (class_9296): a head's owner.
package net.minecraft;

public record class_9296(String name) {}
