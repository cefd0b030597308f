// Stand-in for Minecraft's item GUI element render state (class_11245): an item queued at a position
// under a transform, with the scissor in force when it was queued.
package net.minecraft;

import org.joml.Matrix3x2f;

public final class class_11245 {
    final class_1799 stack;
    final int x;
    final int y;
    final Matrix3x2f pose;
    final int[] scissor;

    class_11245(class_1799 stack, int x, int y, Matrix3x2f pose, int[] scissor) {
        this.stack = stack;
        this.x = x;
        this.y = y;
        this.pose = pose;
        this.scissor = scissor;
    }
}
