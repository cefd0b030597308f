// Stand-in for Minecraft's a submitted entity-part state (?) (class_10933); only named as a parameter type.
package net.minecraft;

public class class_10933 {
}
