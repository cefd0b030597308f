/*
 * Checks NearbyEntityTracker on each tick while the feature and debug mode are on. Whenever the
 * tracker's revision changes to one that has groups, it writes a single multi-line log entry
 * describing every group and member, then sends the player a short notice. describeSnapshot builds
 * the report and hands each member to appendEntityDetails, which adds tags, vehicle and passenger
 * lines, class_1531 and class_8113 state, per-slot stacks and ThreatScanner links through the
 * append helpers. lastHandledRevision is the only memory kept between ticks. Disabling the
 * feature, or leaving debug mode after being active, sets it back to -1 so the current snapshot is
 * logged again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import net.minecraft.class_8113;
import net.minecraft.class_9280;
import net.minecraft.class_9282;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class LookTargetLogger implements Feature {
    private static final Logger logger = LoggerFactory.getLogger(StringDecoder.decodeString(309));
    /**
     * Limits how many sorted tags appendTags prints before collapsing the rest into a count.
     */
    private static final int MAX_LISTED = 8;

    private boolean enabled = true;
    /**
     * Lets onTick reset the revision only on the first idle tick after an active one, not on every
     * idle tick.
     */
    private boolean wasActive = false;
    /**
     * -1 means nothing has been handled yet. Each tick compares it with tracker.getRevision(), so
     * a revision is logged once until something resets it.
     */
    private int lastHandledRevision = -1;

    @Override
    public String getName() { return StringDecoder.decodeString(257); }

    @Override
    public void enable() {
        enabled = true;
    }

    @Override
    public void disable() {
        enabled = false;
        // Clearing the revision makes the current snapshot log again after a later enable, even if
        // the tracker has not changed since.
        resetLastRevision();
    }

    @Override
    public boolean isEnabled() { return enabled; }

    @Override
    public void onTick() {
        boolean active = DebugModule.isDebugMode();
        if (!enabled || !active) {
            // Only the first idle tick after activity clears the revision. wasActive is false
            // afterwards, so later idle ticks skip the reset.
            if (wasActive) {
                resetLastRevision();
            }
            wasActive = false;
            return;
        }

        wasActive = true;

        NearbyEntityTracker tracker = FeatureRegistry.get(NearbyEntityTracker.class);
        // Nothing is logged without a registered tracker, but wasActive is already true, so
        // leaving debug mode will still reset the revision.
        if (tracker == null) return;

        List<EntityGroup> groups = tracker.getGroups();
        if (groups.isEmpty()) {
            // An empty snapshot is marked as handled without being logged, so the next revision
            // change that has groups is the one reported.
            lastHandledRevision = tracker.getRevision();
            return;
        }

        if (tracker.getRevision() == lastHandledRevision) {
            return;
        }

        class_310 client = class_310.method_1551();
        // Returning before the revision is stored means this snapshot is retried on a later tick
        // once a player exists.
        if (client.field_1724 == null) {
            return;
        }

        lastHandledRevision = tracker.getRevision();
        logger.info(StringDecoder.decodeString(112), describeSnapshot(client, tracker));
        client.field_1724.method_7353(class_2561.method_43470(StringDecoder.decodeString(258)), true);
    }

    private String describeSnapshot(class_310 client, NearbyEntityTracker tracker) {
        StringBuilder sb = new StringBuilder();
        class_238 searchBox = tracker.getSearchBox();
        // The header holds the revision and the group count, plus the search box only when the
        // tracker supplies one.
        sb.append(StringDecoder.decodeString(259)).append(tracker.getRevision()).append(StringDecoder.decodeString(260)).append(tracker.getGroups().size());
        if (searchBox != null) {
            sb.append(StringDecoder.decodeString(261)).append(describeBox(searchBox));
        }
        sb.append(StringDecoder.decodeString(103));

        List<EntityGroup> groups = tracker.getGroups();
        for (int i = 0; i < groups.size(); i++) {
            EntityGroup group = groups.get(i);
            // Group positions are 1-based: the first of three groups prints 1 and 3 around the
            // separator string.
            sb.append(StringDecoder.decodeString(262)).append(group.getId()).append(StringDecoder.decodeString(263))
                .append(i + 1).append(StringDecoder.decodeString(111)).append(groups.size()).append(StringDecoder.decodeString(66))
                .append(StringDecoder.decodeString(264)).append(group.getLabel()).append(StringDecoder.decodeString(265)).append(group.getMembers().size()).append(StringDecoder.decodeString(266));
            sb.append(StringDecoder.decodeString(267)).append(entityLabel(group.getAnchor())).append('\n');
            sb.append(StringDecoder.decodeString(268)).append(describeBox(group.getExpandedBox())).append('\n');

            // Details, notes and tags each get a line only when non-empty, so an absent section
            // leaves no placeholder.
            if (!group.getDetails().isEmpty()) {
                sb.append(StringDecoder.decodeString(269)).append(group.getDetails()).append('\n');
            }
            if (!group.getNotes().isEmpty()) {
                sb.append(StringDecoder.decodeString(270)).append(group.getNotes()).append('\n');
            }
            if (!group.getTags().isEmpty()) {
                sb.append(StringDecoder.decodeString(271)).append(group.getTags()).append('\n');
            }

            List<class_1297> members = group.getMembers();
            for (int j = 0; j < members.size(); j++) {
                sb.append(StringDecoder.decodeString(272)).append(j + 1).append(StringDecoder.decodeString(111)).append(members.size()).append(StringDecoder.decodeString(106));
                // Each member is described relative to group.getAnchor(), including the anchor
                // itself when it is in the list.
                appendEntityDetails(client, group.getAnchor(), members.get(j), sb);
            }
            sb.append(StringDecoder.decodeString(273)).append(StringDecoder.decodeString(274)).append(group.getTotal()).append(StringDecoder.decodeString(275)).append(group.getFirstSeen()).append(StringDecoder.decodeString(276)).append(group.getLastSeen()).append(StringDecoder.decodeString(277)).append(group.getStatus()).append(StringDecoder.decodeString(278)).append(group.getPriority()).append(StringDecoder.decodeString(279)).append(group.getWeight()).append(StringDecoder.decodeString(280)).append(group.getScore()).append('\n');
            sb.append(StringDecoder.decodeString(281));
        }

        sb.append(StringDecoder.decodeString(282));
        return sb.toString();
    }

    /**
     * Distance is measured from the group's anchor entity, so that entity reports 0 and is marked
     * with its own prefix.
     */
    private void appendEntityDetails(class_310 client, class_1297 anchor, class_1297 entity, StringBuilder sb) {
        boolean isAnchor = entity == anchor;
        // Takes the square root of method_5858's result, so a member for which that call returns
        // 25 reports a distance of 5.
        double distance = Math.sqrt(entity.method_5858(anchor));

        List<EffectInfo> links = ThreatScanner.scanEntity(entity);
        sb.append(isAnchor ? StringDecoder.decodeString(283) : StringDecoder.decodeString(20))
            .append(entityLabel(entity))
            .append(StringDecoder.decodeString(284)).append(formatDouble(distance))
            .append(StringDecoder.decodeString(285)).append(entityPosition(entity))
            .append(StringDecoder.decodeString(286)).append(entity.method_5767());
        // The link list is appended only when ThreatScanner returned at least one entry.
        if (!links.isEmpty()) {
            sb.append(StringDecoder.decodeString(287)).append(describeLinks(links));
        }
        sb.append('\n');

        if (entity.method_16914()) {
            sb.append(StringDecoder.decodeString(288)).append(entity.method_5797().getString()).append(StringDecoder.decodeString(289));
        }
        appendTags(entity, sb);
        appendRelations(entity, sb);

        if (entity instanceof class_1531 armorStand) {
            sb.append(StringDecoder.decodeString(290)).append(armorStand.method_6912())
                .append(StringDecoder.decodeString(291)).append(armorStand.method_6914())
                .append(StringDecoder.decodeString(292)).append(armorStand.method_6929())
                .append(StringDecoder.decodeString(293)).append(armorStand.method_6921())
                .append('\n');
        }

        if (entity instanceof class_8113 display) {
            class_8113.class_8229 state = display.method_49777();
            // Either state object may be null, and then its whole line is skipped rather than
            // printing null.
            if (state != null) {
                sb.append(StringDecoder.decodeString(294)).append(state.comp_1330())
                    .append(StringDecoder.decodeString(295)).append(state.comp_1333())
                    .append('\n');
            }
        }

        if (entity instanceof class_8113.class_8122 itemDisplay) {
            class_8113.class_8122.class_8226 state = itemDisplay.method_49782();
            if (state != null) {
                sb.append(StringDecoder.decodeString(296)).append(state.comp_1323()).append('\n');
                appendItemStack(StringDecoder.decodeString(297), state.comp_1322(), sb);
            }
        }

        if (entity instanceof class_1309 living) {
            for (class_1304 slot : ThreatScanner.EQUIPMENT_SLOTS) {
                // Slot labels are indented with six spaces. An empty slot prints nothing because
                // appendItemStack returns early.
                appendItemStack("      " + slot.method_15434(), living.method_6118(slot), sb);
            }
            // This value needs the local player as its argument, so the line is omitted when there
            // is no player.
            if (client.field_1724 != null) {
                sb.append(StringDecoder.decodeString(298)).append(entity.method_5756(client.field_1724)).append('\n');
            }
        }
    }

    private void appendTags(class_1297 entity, StringBuilder sb) {
        Set<String> tags = entity.method_5752();
        if (tags.isEmpty()) return;

        // TreeSet removes duplicates and sorts the tags, and the ArrayList makes them indexable.
        // For example, 11 tags print the first 8 in order followed by ...+3.
        ArrayList<String> tagList = new ArrayList<>(new TreeSet<>(tags));
        if (tagList.size() > MAX_LISTED) {
            // Copying the subList detaches it from the full list before the overflow marker is
            // appended.
            tagList = new ArrayList<>(tagList.subList(0, MAX_LISTED));
            tagList.add("...+" + (tags.size() - MAX_LISTED));
        }
        sb.append(StringDecoder.decodeString(299)).append(tagList).append('\n');
    }

    private void appendRelations(class_1297 entity, StringBuilder sb) {
        class_1297 vehicle = entity.method_5854();
        if (vehicle != null) {
            sb.append(StringDecoder.decodeString(300)).append(entityLabel(vehicle)).append('\n');
        }

        // No passenger line is written when the list is empty. Otherwise the labels appear in the
        // order the entity returns them.
        List<class_1297> passengers = entity.method_5685();
        if (passengers.isEmpty()) return;

        ArrayList<String> passengerNames = new ArrayList<>();
        for (class_1297 passenger : passengers) {
            passengerNames.add(entityLabel(passenger));
        }
        sb.append(StringDecoder.decodeString(301)).append(passengerNames).append('\n');
    }

    private void appendItemStack(String prefix, class_1799 stack, StringBuilder sb) {
        // Null and empty stacks are both ignored, so callers can pass slot contents without
        // checking them first.
        if (stack == null || stack.method_7960()) return;

        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        class_2960 stackRef = ThreatScanner.getStackLink(stack);
        // Each optional component is read once and appended only when present, so a plain item
        // yields just its id and count.
        class_9280 modelData = stack.method_58694(class_9334.field_49637);
        class_9282 dyedColor = stack.method_58694(class_9334.field_49644);
        class_9296 profile = stack.method_58694(class_9334.field_49617);

        sb.append(prefix).append(StringDecoder.decodeString(302)).append(id).append(StringDecoder.decodeString(107)).append(stack.method_7947());
        if (stackRef != null) {
            sb.append(StringDecoder.decodeString(303)).append(stackRef);
        }
        if (modelData != null) {
            sb.append(StringDecoder.decodeString(304)).append(modelData);
        }
        if (dyedColor != null) {
            // Locale.ROOT keeps the formatted color independent of the default locale.
            sb.append(StringDecoder.decodeString(305)).append(String.format(Locale.ROOT, StringDecoder.decodeString(306), dyedColor.comp_2384()));
        }
        if (profile != null) {
            sb.append(StringDecoder.decodeString(307)).append(profile);
        }
        sb.append('\n');
    }

    private String describeLinks(List<EffectInfo> links) {
        ArrayList<String> summaries = new ArrayList<>();
        for (EffectInfo link : links) {
            summaries.add(link.getSummary().toString());
        }
        return summaries.toString();
    }

    private String entityLabel(class_1297 entity) {
        // Joins the entity type's registry id to method_5628's value with '#', so a value of 42
        // prints as the id followed by #42.
        return class_7923.field_41177.method_10221(entity.method_5864()) + "#" + entity.method_5628();
    }

    private String entityPosition(class_1297 entity) {
        return "(" + formatDouble(entity.method_23317()) + ", " + formatDouble(entity.method_23318()) + ", "
            + formatDouble(entity.method_23321()) + ")";
    }

    private String describeBox(class_238 box) {
        return "[" + formatDouble(box.field_1323) + ", " + formatDouble(box.field_1322) + ", " + formatDouble(box.field_1321)
            + " -> " + formatDouble(box.field_1320) + ", " + formatDouble(box.field_1325) + ", " + formatDouble(box.field_1324) + "]";
    }

    private String formatDouble(double value) {
        // Locale.ROOT makes every coordinate, box corner and distance format the same whatever the
        // default locale is.
        return String.format(Locale.ROOT, StringDecoder.decodeString(308), value);
    }

    private void resetLastRevision() {
        lastHandledRevision = -1;
    }
}
