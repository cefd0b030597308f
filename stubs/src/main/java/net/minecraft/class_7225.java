// Stand-in for Minecraft's RegistryWrapper (class_7225), here only the outer type of WrapperLookup.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {}
}
