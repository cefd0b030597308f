/*
 * Inspects entities and item stacks for items flagged by a few component and id rules.
 * getStackLink reports a stack whose class_9334.field_54199 component holds an id other than the
 * item's registry id. scanStack turns such an id into an EffectInfo, and scanEntity collects these
 * from an item-display entity's contents and from a living entity's six EQUIPMENT_SLOTS.
 * isSuspiciousEntity walks the same stacks but applies the broader isSuspiciousStack test and
 * stops at the first hit, while hasSuspiciousTag looks at the strings from method_5752 instead.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_8113;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public final class ThreatScanner {

    public static final class_1304[] EQUIPMENT_SLOTS = {
            class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166,
            class_1304.field_6173, class_1304.field_6171
    };

    private ThreatScanner() {}

    /**
     * Returns the id stored in the stack's component when it differs from the item's own registry id,
     * otherwise null.
     */
    public static class_2960 getStackLink(class_1799 stack) {
        if (stack == null || stack.method_7960()) return null;
        class_2960 link = stack.method_58694(class_9334.field_54199);
        if (link == null) return null;
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        // An id equal to the item's own adds nothing, so it is treated as absent. A component
        // naming the stack's own item returns null.
        return link.equals(itemId) ? null : link;
    }

    /** Returns an {@link EffectInfo} for the stack's linked id, or null if absent. */
    public static EffectInfo scanStack(class_1799 stack) {
        class_2960 link = getStackLink(stack);
        return link == null ? null : EffectInfo.lookup(link);
    }

    /** Collects {@link EffectInfo}s from a displayed item and from the equipment of a living entity. */
    public static List<EffectInfo> scanEntity(class_1297 entity) {
        // The display contents come first, followed by the equipment slots in EQUIPMENT_SLOTS
        // order. Empty or unlinked stacks add nothing, so the list can be empty but is never null.
        List<EffectInfo> results = new ArrayList<>();
        if (entity instanceof class_8113.class_8122 itemDisplay) {
            class_8113.class_8122.class_8226 contents = itemDisplay.method_49782();
            if (contents != null) addIfLinked(results, contents.comp_1322());
        }
        if (entity instanceof class_1309 living) {
            for (class_1304 slot : EQUIPMENT_SLOTS) addIfLinked(results, living.method_6118(slot));
        }
        return results;
    }

    public static boolean hasThreat(class_1297 entity) {
        List<EffectInfo> list = scanEntity(entity);
        // Stops at the first EffectInfo whose isThreat is true. An entity with no linked stacks
        // gives false.
        for (EffectInfo e : list) if (e.isThreat()) return true;
        return false;
    }

    /** Quick check without allocating a list — true if any carried stack looks suspicious. */
    public static boolean isSuspiciousEntity(class_1297 entity) {
        if (entity instanceof class_8113.class_8122 itemDisplay) {
            class_8113.class_8122.class_8226 contents = itemDisplay.method_49782();
            if (contents != null && isSuspiciousStack(contents.comp_1322())) return true;
        }
        if (entity instanceof class_1309 living) {
            for (class_1304 slot : EQUIPMENT_SLOTS) {
                if (isSuspiciousStack(living.method_6118(slot))) return true;
            }
        }
        return false;
    }

    /** True if any of the entity's command tags contains one of the suspicious fragments. */
    public static boolean hasSuspiciousTag(class_1297 entity) {
        for (String raw : entity.method_5752()) {
            // Lowercasing with Locale.ROOT makes the match case-insensitive and independent of the
            // default locale.
            String tag = raw.toLowerCase(Locale.ROOT);
            if (tag.contains(StringDecoder.decodeString(249))
                    || tag.contains(StringDecoder.decodeString(250))
                    || tag.contains(StringDecoder.decodeString(251))) return true;
        }
        return false;
    }

    public static boolean isSuspiciousStack(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        // Any one rule is enough: a differing link id, either of two components present, or a
        // registry path that matches isSuspiciousPath. This test is broader than scanEntity, which
        // reports linked stacks only.
        if (getStackLink(stack) != null) return true;
        if (stack.method_58694(class_9334.field_49637) != null) return true;
        if (stack.method_58694(class_9334.field_49617) != null) return true;
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        return isSuspiciousPath(itemId.method_12832());
    }

    /** The suspicious item-path rule, shared with {@link EffectInfo#isThreat()}. */
    public static boolean isSuspiciousPath(String path) {
        // The test is an exact match on one path or a suffix match on two others, all
        // case-sensitive because the path is used as given.
        return StringDecoder.decodeString(246).equals(path)
                || path.endsWith(StringDecoder.decodeString(247))
                || path.endsWith(StringDecoder.decodeString(248));
    }

    private static void addIfLinked(List<EffectInfo> list, class_1799 stack) {
        EffectInfo info = scanStack(stack);
        if (info != null) list.add(info);
    }

}
