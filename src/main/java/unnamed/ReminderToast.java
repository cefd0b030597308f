/*
 * A single notice implementing class_368 that draws a background texture with two fixed text
 * lines. show() queues a new instance through client.method_1566().method_1999 unless the current
 * one is still in state field_2210. hide() moves the current instance to field_2209 and forgets
 * it. method_61989 records the time of its first call and switches to field_2209 once DISPLAY_MS
 * has passed, but not while isBlockedScreen is true.
 */
package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_368;
import net.minecraft.class_374;
import net.minecraft.class_3928;
import net.minecraft.class_412;
import net.minecraft.class_425;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public final class ReminderToast implements class_368 {
    private static final class_2960 TEXTURE =
        class_2960.method_60656(StringDecoder.decodeString(801));

    private static String title;
    private static String subtitle;

    private static final long DISPLAY_MS = 3_000L; // 3 seconds.
    @Nullable
    private static ReminderToast instance;

    /**
     * method_61988 reports this value. hide() or the timeout in method_61989 moves it to
     * field_2209.
     */
    private class_368.class_369 state = class_368.class_369.field_2210;
    private long shownAt = -1L;

    private ReminderToast() {}

    /**
     * Show the reminder toast. Safe to call
     * multiple times – only one toast is shown at a time.
     */
    public static void show() {
        class_310 client = class_310.method_1551();

        // Only an instance still in field_2210 blocks a new one. After a timeout or hide(), a
        // fresh instance is created and queued.
        if (instance != null && instance.state == class_368.class_369.field_2210) return;

        instance = new ReminderToast();
        client.method_1566().method_1999(instance);
    }

    /**
     * Hide / dismiss the currently active toast.
     */
    public static void hide() {
        if (instance != null) {
            instance.state = class_368.class_369.field_2209;
            instance = null;
        }
    }

    @Override
    public class_368.class_369 method_61988() {
        return state;
    }

    @Override
    public void method_61989(class_374 manager, long timeSinceLastVisible) {
        // shownAt is set on the first method_61989 call, not at construction, so the 3-second
        // count starts when this hook first runs.
        if (shownAt < 0) {
            shownAt = System.currentTimeMillis();
        }

        // If a blocked screen is open when time runs out, the state stays field_2210 and is
        // checked again on each later call. The notice then closes on the first call after that
        // screen is gone.
        if (System.currentTimeMillis() - shownAt >= DISPLAY_MS && !isBlockedScreen(manager.method_1995())) {
            state = class_368.class_369.field_2209;
        }
    }

    @Override
    public void method_1986(class_332 ctx, class_327 textRenderer, long startTime) {
        // Background texture with a title line and a subtitle line.
        ctx.method_52706(class_10799.field_56883, TEXTURE, 0, 0, method_29049(), method_29050());
        // Both lines start at x 16, at y 7 and 18. The title is opaque white and the subtitle
        // 0xFFAAAAAA gray.
        ctx.method_25303(textRenderer, StringDecoder.decodeString(799), 16, 7, 0xFFFFFFFF);
        ctx.method_25303(textRenderer, StringDecoder.decodeString(800), 16, 18, 0xFFAAAAAA);
    }

    private static boolean isBlockedScreen(class_310 client) {
        // Tests the field_1755 screen against two types and the method_18506 result against a
        // third.
        return client.field_1755 instanceof class_412
            || client.field_1755 instanceof class_3928
            || client.method_18506() instanceof class_425;
    }
}
