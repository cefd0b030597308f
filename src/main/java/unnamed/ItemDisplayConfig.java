/*
 * Holds client item display settings as Gson-mapped fields: a debug flag and a list of rules, each
 * with a name, enabled flag, match target, pattern and alpha. sanitize repairs loaded data so the
 * list is non-null, has no null entries, holds only valid rules and never ends up empty. findRule
 * runs sanitize before looking up a rule by exact target and pattern.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ItemDisplayConfig {

    @SerializedName("debugModeOnly")
    public boolean debugModeOnly = false;

    @SerializedName("itemDisplayRules")
    public List<ItemDisplayRule> itemDisplayRules = new ArrayList<>();

    /**
     * A new config starts with one default rule already in the list.
     */
    public ItemDisplayConfig() {
        itemDisplayRules.add(createDefaultRule());
    }

    public void sanitize() {
        if (itemDisplayRules == null) {
            itemDisplayRules = new ArrayList<>();
        }

        itemDisplayRules.removeIf(rule -> rule == null);

        for (ItemDisplayRule rule : itemDisplayRules) {
            rule.sanitize();
        }

        // Refilling after the null removal keeps at least one rule, even when the loaded list was
        // empty or held only nulls.
        if (itemDisplayRules.isEmpty()) {
            itemDisplayRules.add(createDefaultRule());
        }
    }

    /**
     * Calls sanitize on every lookup, so the list may change here. matchTarget has been lowercased
     * by then, so targetType must be lowercase to match.
     */
    public ItemDisplayRule findRule(String targetType, String pattern) {
        sanitize();
        for (ItemDisplayRule rule : itemDisplayRules) {
            if (targetType.equals(rule.matchTarget) && pattern.equals(rule.pattern)) {
                return rule;
            }
        }
        return null;
    }

    public static ItemDisplayRule createDefaultRule() {
        ItemDisplayRule rule = new ItemDisplayRule();
        rule.name = StringDecoder.decodeString(316);
        rule.enabled = true;
        rule.matchTarget = StringDecoder.decodeString(317);
        rule.pattern = StringDecoder.decodeString(318);
        rule.alpha = VfxFeature.DEFAULT_ALPHA;
        return rule;
    }

    @Environment(EnvType.CLIENT)
    public static class ItemDisplayRule {

        @SerializedName("name")
        public String name = StringDecoder.decodeString(316);

        @SerializedName("enabled")
        public boolean enabled = true;

        @SerializedName("matchTarget")
        public String matchTarget = StringDecoder.decodeString(317);

        @SerializedName("pattern")
        public String pattern = StringDecoder.decodeString(318);

        @SerializedName("alpha")
        public float alpha = VfxFeature.DEFAULT_ALPHA;

        /**
         * matchTarget is lowercased and then forced back to the default unless it is one of three
         * accepted values. alpha is clamped to the range 0 to 1, so 1.7 becomes 1.0 and -0.2
         * becomes 0.0.
         */
        public void sanitize() {
            if (name == null || name.isBlank()) {
                name = StringDecoder.decodeString(319);
            }

            if (matchTarget == null || matchTarget.isBlank()) {
                matchTarget = StringDecoder.decodeString(317);
            } else {
                matchTarget = matchTarget.toLowerCase(Locale.ROOT);
            }

            if (!StringDecoder.decodeString(317).equals(matchTarget)
                    && !StringDecoder.decodeString(320).equals(matchTarget)
                    && !StringDecoder.decodeString(321).equals(matchTarget)) {
                matchTarget = StringDecoder.decodeString(317);
            }

            if (pattern == null) {
                pattern = StringDecoder.decodeString(20);
            }

            alpha = Math.max(0.0f, Math.min(1.0f, alpha));
        }
    }

}
