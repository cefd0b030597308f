/*
 * Draws a button beside class_476 screens and, when it is clicked, logs every non-empty slot among
 * the container's rows × 9 slots with its id, count, components and encoded NBT, then posts a
 * summary to the player. renderButton and handleClick both take the rectangle from
 * getButtonPosition, so the drawn button and the hit test stay aligned. Both do nothing unless the
 * feature is enabled and DebugModule.isDebugMode() is true.
 */
package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_476;
import net.minecraft.class_6903;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class InventoryScanFeature implements Feature {
    private static final Logger logger = LoggerFactory.getLogger(StringDecoder.decodeString(115));

    private static final int BUTTON_WIDTH = 50;
    private static final int BUTTON_HEIGHT = 20;

    /**
     * The press action is a no-op. Clicks are detected by handleClick's own bounds check, and the
     * widget is used only for drawing at positions set on each render call.
     */
    private final class_4185 button;
    private boolean enabled = true;

    public InventoryScanFeature() {
        this.button = class_4185.method_46430(class_2561.method_43470(StringDecoder.decodeString(99)), b -> {})
            .method_46437(BUTTON_WIDTH, BUTTON_HEIGHT)
            .method_46431();
    }

    @Override
    public String getName() { return StringDecoder.decodeString(100); }

    @Override
    public void enable() { this.enabled = true; }

    @Override
    public void disable() { this.enabled = false; }

    @Override
    public boolean isEnabled() { return enabled; }

    public void renderButton(class_437 screen, class_332 context, int mouseX, int mouseY) {
        if (!enabled || !DebugModule.isDebugMode()) return;
        if (!(screen instanceof class_476 handled)) return;

        int[] pos = getButtonPosition(handled);
        button.method_46421(pos[0]);
        button.method_46419(pos[1]);
        button.method_25394(context, mouseX, mouseY, 0);
    }

    public boolean handleClick(class_437 screen, class_11909 click) {
        // Every early exit returns true. Only a click with button index 0 inside the rectangle
        // returns false, and it does so after the dump.
        if (!enabled || !DebugModule.isDebugMode()) return true;
        if (!(screen instanceof class_476 handled)) return true;
        if (click.method_74245() != 0) return true;

        int[] pos = getButtonPosition(handled);
        int bx = pos[0];
        int by = pos[1];

        // The bounds are half-open: with bx = 332 the button covers x from 332 to 381, and x = 382
        // misses. The same rule applies to y over 20 pixels.
        if (click.comp_4798() >= bx && click.comp_4798() < bx + BUTTON_WIDTH
                && click.comp_4799() >= by && click.comp_4799() < by + BUTTON_HEIGHT) {
            dumpSlots(handled);
            return false;
        }
        return true;
    }

    private void dumpSlots(class_476 screen) {
        class_310 mc = class_310.method_1551();
        class_1707 handler = screen.method_17577();
        // Scans indices 0 to rows × 9 − 1, so a 3-row container reads slots 0–26 and skips any
        // later handler slots.
        int slotCount = handler.method_17388() * 9;

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(101)).append(screen.method_25440().getString()).append(StringDecoder.decodeString(102)).append(slotCount).append(StringDecoder.decodeString(103));

        int stacks = 0;
        for (int i = 0; i < slotCount; i++) {
            class_1799 stack = handler.method_7611(i).method_7677();
            // Empty slots are neither logged nor counted, so stacks ends as the number of occupied
            // slots among those scanned.
            if (stack.method_7960()) continue;
            stacks++;

            String id = class_7923.field_41178.method_10221(stack.method_7909()).toString();
            sb.append(StringDecoder.decodeString(104)).append(String.format(StringDecoder.decodeString(105), i)).append(StringDecoder.decodeString(106)).append(id).append(StringDecoder.decodeString(107)).append(stack.method_7947()).append('\n');

            stack.method_57353().forEach(comp -> sb.append(StringDecoder.decodeString(113)).append(comp.comp_2443())
                .append(StringDecoder.decodeString(114)).append(comp.comp_2444()).append('\n'));

            // Encoding needs the world's registry access, so the NBT line is omitted when no world
            // is loaded. A failure writes the exception message instead, and the loop continues.
            if (mc.field_1687 != null) {
                try {
                    class_2520 nbt = class_1799.field_24671.encodeStart(
                        class_6903.method_46632(class_2509.field_11560, mc.field_1687.method_30349()), stack
                    ).getOrThrow();
                    sb.append(StringDecoder.decodeString(108)).append(nbt).append('\n');
                } catch (Exception e) {
                    sb.append(StringDecoder.decodeString(109)).append(e.getMessage()).append('\n');
                }
            }
        }

        sb.append(StringDecoder.decodeString(110)).append(stacks).append(StringDecoder.decodeString(111)).append(slotCount).append(StringDecoder.decodeString(103));
        logger.info(StringDecoder.decodeString(112), sb);

        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_43470("[6kua] Scanned " + slotCount + " slots, " + stacks
                + " occupied — see logs"), false);
        }
    }

    private int[] getButtonPosition(class_476 screen) {
        int rows = screen.method_17577().method_17388();
        int bgWidth = 176;
        // Height grows by 18 per row plus a fixed 114, so 6 rows give 222. The width is fixed at
        // 176.
        int bgHeight = rows * 18 + 114;
        int left = (screen.field_22789 - bgWidth) / 2;
        int top = (screen.field_22790 - bgHeight) / 2;
        // On a 480×270 screen with 6 rows, left = 152 and top = 24, which places the button at
        // (332, 51), 4 pixels right of the background.
        return new int[]{left + bgWidth + 4, top + 3 + 24};
    }
}
