package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1796;
import net.minecraft.class_1799;

/**
 * The buff slot layout's feature. Its name is paired with HudRenderer's in ModConfig, so both
 * follow the combined model VFX switch.
 */
@Environment(EnvType.CLIENT)
public class ClientTickState extends ToggleFeature {
    /** Slot border colours (RGB): an item cooling down, and an item ready to use. */
    private static final int COOLING_COLOR = 0xFF5555;
    private static final int READY_COLOR = 0x55FF55;

    @Override
    public String getName() {
        return StringDecoder.decodeString(237);
    }

    public VfxConfig getVfxConfig() {
        return Modules.INSTANCE.vfxConfig;
    }

    /** Re-reads the slot layout from disk, replacing the shared instance. */
    public void reset() {
        Modules.INSTANCE.vfxConfig = VfxConfig.getInstance();
    }

    /**
     * The border colour of a slot holding the stack. A null cooldown manager counts as ready.
     */
    public static int itemColor(class_1796 cooldowns, class_1799 stack) {
        return cooldowns != null && cooldowns.method_7904(stack) ? COOLING_COLOR : READY_COLOR;
    }
}
