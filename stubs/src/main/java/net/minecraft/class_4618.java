// Stand-in for Minecraft's OutlineVertexConsumerProvider (class_4618); only named as a parameter type.
package net.minecraft;

public class class_4618 {
}
