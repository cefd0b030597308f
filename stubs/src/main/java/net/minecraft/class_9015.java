// Stand-in for Minecraft's ScoreHolder (class_9015).
package net.minecraft;

public interface class_9015 {
    String method_5820();
}
