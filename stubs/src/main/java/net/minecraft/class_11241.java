// Stand-in for Minecraft's textured-quad GUI element render state (class_11241): a quad of a
// texture region, tinted by a colour (premultiplied ARGB).
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import org.joml.Matrix3x2f;

public final class class_11241 {
    final class_11231 textureSetup;
    final Matrix3x2f pose;
    final int x1;
    final int y1;
    final int x2;
    final int y2;
    final int color;

    public class_11241(RenderPipeline pipeline, class_11231 textureSetup, Matrix3x2f pose, int x1, int y1, int x2, int y2,
                       float u1, float u2, float v1, float v2, int color, class_8030 scissorArea, class_8030 bounds) {
        this.textureSetup = textureSetup;
        this.pose = pose;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.color = color;
    }
}
