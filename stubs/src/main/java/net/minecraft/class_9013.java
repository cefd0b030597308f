// Stand-in for Minecraft's ReadableScoreboardScore (class_9013).
package net.minecraft;

public interface class_9013 {
    int method_55397();
}
