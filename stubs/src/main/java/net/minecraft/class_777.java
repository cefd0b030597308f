// Stand-in for Minecraft's BakedQuad (class_777): one face of a model; here it carries no geometry.
package net.minecraft;

public class class_777 {
}
