package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The plain Feature contract: an enabled flag, on from the start, named after the class.
 */
@Environment(EnvType.CLIENT)
public abstract class ToggleFeature implements Feature {
    private boolean enabled = true;

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public void enable() {
        enabled = true;
    }

    @Override
    public void disable() {
        enabled = false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
