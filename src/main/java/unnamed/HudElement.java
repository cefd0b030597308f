package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * One entry of the buff overlay: a label and its value.
 */
@Environment(EnvType.CLIENT)
public class HudElement {
    private final String label;
    private final String value;

    public HudElement(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
