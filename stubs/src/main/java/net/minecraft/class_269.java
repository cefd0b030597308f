// Stand-in for Minecraft's Scoreboard (class_269): objectives, display slots, scores by holder and
// teams by holder name.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_266> objectives = new LinkedHashMap<>();
    private final Map<class_8646, class_266> slots = new EnumMap<>(class_8646.class);
    private final Map<String, Map<class_266, class_267>> scores = new LinkedHashMap<>();
    private final Map<String, class_268> teamsByHolder = new HashMap<>();
    private final Map<String, class_268> teams = new HashMap<>();

    public Collection<class_266> method_1151() { return objectives.values(); }

    public class_266 method_1189(class_8646 slot) { return slots.get(slot); }

    public Collection<class_9015> method_1178() {
        Collection<class_9015> holders = new ArrayList<>();
        for (String name : scores.keySet()) holders.add(() -> name);
        return holders;
    }

    public class_9013 method_55430(class_9015 holder, class_266 objective) {
        Map<class_266, class_267> byObjective = scores.get(holder.method_5820());
        return byObjective == null ? null : byObjective.get(objective);
    }

    public class_268 method_1164(String holderName) { return teamsByHolder.get(holderName); }

    /** Host setup: adds an objective. */
    public class_266 addObjective(String name, class_2561 displayName) {
        return objectives.computeIfAbsent(name, n -> new class_266(n, displayName));
    }

    /** Host setup: shows an objective in a display slot. */
    public void setObjectiveSlot(class_8646 slot, class_266 objective) { slots.put(slot, objective); }

    /** Host setup: the holder's score on the objective, created at 0. */
    public class_267 getOrCreateScore(String holder, class_266 objective) {
        return scores.computeIfAbsent(holder, h -> new LinkedHashMap<>()).computeIfAbsent(objective, o -> new class_267());
    }

    /** Host setup: a team, created if missing. */
    public class_268 addTeam(String name) { return teams.computeIfAbsent(name, class_268::new); }

    /** Host setup: puts the holder in the team. */
    public void addScoreHolderToTeam(String holder, class_268 team) { teamsByHolder.put(holder, team); }
}
