// Stand-in for Minecraft's CommandRegistryAccess (class_7157); only handed to event listeners.
package net.minecraft;

public class class_7157 {
}
