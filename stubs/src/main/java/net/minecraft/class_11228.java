// Stand-in for Minecraft's GuiRenderer (class_11228): it prepares each queued GUI item as a textured
// quad (method_70887, white tint) and paints the quads into the frame.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11228 {
    private final class_11246 state;
    private final class_332 context;
    private final List<class_11241> quads = new ArrayList<>();

    public class_11228(class_11246 state, class_332 context) {
        this.state = state;
        this.context = context;
    }

    /** Host: prepares every queued item, then paints the quads. */
    public void render() {
        state.method_71064(item -> method_70887(item, 16.0f, 16.0f, 16, 16));
        for (class_11241 quad : quads) {
            int tex = quad.textureSetup.itemArgb();
            int tint = quad.color;
            int a = tint >>> 24;
            int out = a << 24;
            for (int shift = 0; shift <= 16; shift += 8) {
                out |= ((tex >> shift & 255) * (tint >> shift & 255) / 255) << shift;
            }
            context.paint(quad.pose, quad.x1, quad.y1, quad.x2, quad.y2, out, true);
        }
        state.clear();
    }

    /** Prepares one item as a quad of its (stand-in) atlas texture. */
    private void method_70887(class_11245 item, float width, float height, int atlasWidth, int atlasHeight) {
        int[] s = item.scissor;
        class_8030 scissor = s == null ? null : new class_8030(s[0], s[1], s[2] - s[0], s[3] - s[1]);
        quads.add(new class_11241(class_10799.field_56883, new class_11231(item.stack.method_7909().color()), item.pose,
                item.x, item.y, item.x + (int) width, item.y + (int) height, 0.0f, 1.0f, 0.0f, 1.0f, 0xFFFFFFFF,
                scissor, new class_8030(item.x, item.y, (int) width, (int) height)));
    }
}
