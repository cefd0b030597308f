package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_238;

/**
 * A living entity near the player (the anchor) with the entities touching it. Counts and lists are
 * computed once, when the tracker builds the group.
 */
@Environment(EnvType.CLIENT)
public class EntityGroup {
    private final class_1297 anchor;
    private final class_238 expandedBox;
    private final List<class_1297> members;
    private final long firstSeen;
    private final long lastSeen;
    private final List<String> details = new ArrayList<>();
    private final List<String> notes = new ArrayList<>();
    private final List<String> tags;
    private int suspicious;
    private int effects;
    private int threats;

    EntityGroup(class_1297 anchor, class_238 expandedBox, List<class_1297> members, long firstSeen, long lastSeen) {
        this.anchor = anchor;
        this.expandedBox = expandedBox;
        this.members = List.copyOf(members);
        this.firstSeen = firstSeen;
        this.lastSeen = lastSeen;
        this.tags = new ArrayList<>(new TreeSet<>(anchor.method_5752()));
        for (class_1297 member : members) {
            List<EffectInfo> carried = ThreatScanner.scanEntity(member);
            for (EffectInfo effect : carried) details.add(effect.getSummary());
            if (member.method_16914()) notes.add(member.method_5797().getString());
            if (ThreatScanner.isSuspiciousEntity(member)) suspicious++;
            if (carried.stream().anyMatch(EffectInfo::isThreat)) threats++;
            effects += carried.size();
        }
    }

    public int getId() { return anchor.method_5628(); }

    public String getLabel() { return anchor.method_5477().getString(); }

    /** The anchor first, then the entities touching its expanded box. */
    public List<class_1297> getMembers() { return members; }

    public class_1297 getAnchor() { return anchor; }

    public class_238 getExpandedBox() { return expandedBox; }

    /** Summaries of the effects the members carry. */
    public List<String> getDetails() { return details; }

    /** The members' custom names. */
    public List<String> getNotes() { return notes; }

    /** The anchor's command tags, sorted. */
    public List<String> getTags() { return tags; }

    public int getTotal() { return members.size(); }

    public long getFirstSeen() { return firstSeen; }

    public long getLastSeen() { return lastSeen; }

    /** "new" on the tick the anchor was first seen, "seen" afterwards. */
    public String getStatus() { return firstSeen == lastSeen ? "new" : "seen"; }

    /** Members carrying a suspicious stack. */
    public int getPriority() { return suspicious; }

    /** Effects carried by all members. */
    public int getWeight() { return effects; }

    /** Members carrying a threat. */
    public int getScore() { return threats; }
}
