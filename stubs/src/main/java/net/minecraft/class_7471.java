// Stand-in for Minecraft's SignedMessage (class_7471); only handed to event listeners.
package net.minecraft;

public class class_7471 {
}
