package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11245;
import net.minecraft.class_11788;

/**
 * Thread-local and per-object alpha scales shared between render stages.
 */
@Environment(EnvType.CLIENT)
public final class ItemAlphaContext {

    /**
     * Each thread has its own scale, starting at 1.0 and not forced.
     */
    private static final ThreadLocal<Float> currentScale = ThreadLocal.withInitial(() -> 1.0f);
    private static final ThreadLocal<Boolean> forced = ThreadLocal.withInitial(() -> false);

    /**
     * Weak keys let entries disappear once the key is collected; the synchronized wrapper allows
     * access from several threads.
     */
    private static final Map<class_11245, Float> scaleByState = Collections.synchronizedMap(new WeakHashMap<>());
    // Scales keyed by the last element of a command's list, for lookups where the
    // class_11788 reference is not available.
    private static final Map<Object, Float> scaleByObject = Collections.synchronizedMap(new WeakHashMap<>());

    private ItemAlphaContext() {
    }

    /**
     * Returns the previous scale so callers can restore it, and always clears forced mode.
     */
    public static float setScale(float scale) {
        return setScale(scale, false);
    }

    /**
     * The previous scale and forced flag are restored even if the task throws, so nested calls
     * unwind correctly.
     */
    public static void runWithScale(float scale, Runnable task) {
        float previousScale = getCurrentScale();
        boolean wasForced = isForced();
        setCurrentScale(scale);
        setForced(true);
        try {
            task.run();
        } finally {
            setCurrentScale(previousScale);
            setForced(wasForced);
        }
    }

    public static float setScale(float scale, boolean forcedMode) {
        float previous = currentScale.get();
        currentScale.set(scale);
        forced.set(forcedMode);
        return previous;
    }

    public static void setCurrentScale(float scale) {
        currentScale.set(scale);
    }

    public static boolean isForced() {
        return forced.get();
    }

    public static void setForced(boolean value) {
        forced.set(value);
    }

    public static boolean swapForced(boolean value) {
        boolean previous = forced.get();
        forced.set(value);
        return previous;
    }

    public static float getCurrentScale() {
        return currentScale.get();
    }

    public static void setStateScale(class_11245 state, float scale) {
        scaleByState.put(state, scale);
    }

    public static float getStateScale(class_11245 state) {
        Float scale = scaleByState.get(state);
        return scale == null ? 1.0f : scale;
    }

    /**
     * Records the alpha scale keyed by the last queued item of the batch;
     * scales of 0.999 and above are not recorded.
     */
    public static void setLastScale(class_11788 batch, float scale) {
        // Scales of 0.999 and above count as fully opaque and are not stored; lookups then return
        // 1.0.
        if (scale >= 0.999f) return;
        List<?> queuedItems = batch.method_73522();
        if (queuedItems.isEmpty()) return;
        Object lastItem = queuedItems.get(queuedItems.size() - 1);
        scaleByObject.put(lastItem, scale);
    }

    /**
     * Retrieves and removes the alpha scale for the given reference.
     */
    public static float consumeScale(Object itemKey) {
        // Removing on read means each recorded scale is applied only once.
        Float scale = scaleByObject.remove(itemKey);
        return scale == null ? 1.0f : scale;
    }
}
