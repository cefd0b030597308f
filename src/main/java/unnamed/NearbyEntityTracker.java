package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_310;

/**
 * Each tick, groups the living entities around the player: one group per living non-player
 * entity in the search box, with the entities touching it. The revision goes up only when the set
 * of groups or their members changes.
 */
@Environment(EnvType.CLIENT)
public class NearbyEntityTracker extends ToggleFeature {
    private static final double SEARCH_RADIUS = 16.0;
    private static final double GROUP_MARGIN = 0.5;

    private List<EntityGroup> groups = Collections.emptyList();
    /** Anchor id, then member ids, per group: what the revision follows. */
    private List<List<Integer>> memberIds = Collections.emptyList();
    private final Map<Integer, Long> firstSeen = new HashMap<>();
    private class_238 searchBox;
    private int revision = 0;

    @Override
    public void onTick() {
        class_310 client = class_310.method_1551();
        List<EntityGroup> found = new ArrayList<>();
        List<List<Integer>> foundMemberIds = new ArrayList<>();
        searchBox = null;
        if (client.field_1687 != null && client.field_1724 != null) {
            long now = client.field_1687.method_8510();
            searchBox = client.field_1724.method_5829().method_1014(SEARCH_RADIUS);
            for (class_1297 anchor : client.field_1687.method_8335(client.field_1724, searchBox)) {
                if (!(anchor instanceof class_1309) || anchor instanceof class_1657) continue;
                class_238 expanded = anchor.method_5829().method_1014(GROUP_MARGIN);
                List<class_1297> members = new ArrayList<>();
                members.add(anchor);
                members.addAll(client.field_1687.method_8335(anchor, expanded));
                long first = firstSeen.computeIfAbsent(anchor.method_5628(), id -> now);
                found.add(new EntityGroup(anchor, expanded, members, first, now));
                foundMemberIds.add(members.stream().map(class_1297::method_5628).toList());
            }
        }
        if (!foundMemberIds.equals(memberIds)) {
            revision++;
            memberIds = foundMemberIds;
        }
        groups = Collections.unmodifiableList(found);
    }

    public List<EntityGroup> getGroups() {
        return groups;
    }

    public int getRevision() {
        return revision;
    }

    /** The box searched on the last tick, or null when there was no player. */
    public class_238 getSearchBox() {
        return searchBox;
    }
}
