package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Whether the hidden client sub-commands are unlocked. Only a correct passcode unlocks them, and
 * only for this run.
 */
@Environment(EnvType.CLIENT)
public final class CommandAccess {
    private static volatile boolean unlocked = false;

    private CommandAccess() {}

    /** Marks the commands unlocked; returns true when they were locked before. */
    public static boolean unlock() {
        boolean wasLocked = !unlocked;
        unlocked = true;
        return wasLocked;
    }

    public static boolean isUnlocked() {
        return unlocked;
    }
}
