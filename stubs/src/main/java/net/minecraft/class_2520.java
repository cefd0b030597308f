// Stand-in for Minecraft's NbtElement (class_2520); toString gives SNBT.
package net.minecraft;

public interface class_2520 {
}
