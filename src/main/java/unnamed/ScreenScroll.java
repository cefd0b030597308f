/*
 * Tracks a scroll offset for the slot the mouse is over in class_465 screens, and resets it
 * whenever the hovered slot changes. onInit registers a hook that runs each time a class_465
 * screen finishes init: it clears the state and attaches a scroll listener. That listener passes
 * the slot under the mouse and the wheel amount to scrollBy. scrollOffset and lastSlot are static,
 * so every instance shares them.
 */
package unnamed;

import mc.fabric.sixkuaqol.mixin.client.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_465;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class ScreenScroll implements Feature {

    private static final int SCROLL_STEP = 8;
    public static volatile int scrollOffset = 0;

    private static Object lastSlot = null;

    private boolean enabled = true;

    public static void setHoveredSlot(@Nullable Object slot) {
        if (slot != lastSlot) {
            lastSlot = slot;
            scrollOffset = 0;
        }
    }

    public static void scrollBy(@Nullable Object slot, double amount) {
        setHoveredSlot(slot);
        // Calling setHoveredSlot first means a new slot starts from 0 before the step applies. An
        // amount of 1.0 lowers the offset by 8, while fractions are truncated, so 0.1 gives (int)
        // 0.8 = 0.
        scrollOffset -= (int) (amount * SCROLL_STEP);
    }

    public static void reset() {
        lastSlot = null;
        scrollOffset = 0;
    }

    @Override
    public String getName() {
        return StringDecoder.decodeString(798);
    }

    @Override
    public void enable() {
        enabled = true;
    }

    @Override
    public void disable() {
        enabled = false;
        reset();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onInit() {
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (!(screen instanceof class_465)) return;

            reset();

            ScreenMouseEvents.allowMouseScroll(screen).register(
                    (currentScreen, mouseX, mouseY, horizontalAmount, verticalAmount) -> {
                        if (isEnabled()) {
                            ScreenScroll.scrollBy(((HandledScreenAccessor) currentScreen).sixkuaqol_getSlotAt(mouseX, mouseY), verticalAmount);
                        }
                        // Returning true lets the normal scroll handling go ahead, even when this
                        // feature is disabled.
                        return true;
                    }
            );
        });
    }
}
