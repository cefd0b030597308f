package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

/**
 * What a linked item-model id stands for, read from the id itself: its namespace is the tag, its
 * path the display name, and it is a threat when the path follows ThreatScanner's suspicious
 * item-path rule.
 */
@Environment(EnvType.CLIENT)
public final class EffectInfo {
    private final class_2960 id;

    private EffectInfo(class_2960 id) {
        this.id = id;
    }

    public static EffectInfo lookup(class_2960 id) {
        return new EffectInfo(id);
    }

    /** An id with an empty path names nothing. */
    public boolean isValid() {
        return !id.method_12832().isEmpty();
    }

    public boolean isThreat() {
        return ThreatScanner.isSuspiciousPath(id.method_12832());
    }

    public String getItemId() {
        return id.toString();
    }

    public String getTag() {
        return id.method_12836();
    }

    public String getDisplayName() {
        return id.method_12832();
    }

    public String getSummary() {
        return getDisplayName() + " [" + getTag() + "]" + (isThreat() ? " threat" : "");
    }
}
