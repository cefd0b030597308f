// Stand-in for Minecraft's CustomModelDataComponent (class_9280).
package net.minecraft;

import java.util.List;

public record class_9280(List<Float> floats) {}
