/*
 * Tests the entity features through the shared Game host: grouping of nearby entities and the
 * tracker's revision counter, the debug-mode action-bar line tied to those revisions,
 * ThreatScanner's checks on stacks, entities and names, and VfxFeature's per-rule alpha for item
 * displays and its commands. Most tests start from Game.freshWorld, run host lines with Game.run,
 * and read back the reported lines or the state of features fetched from FeatureRegistry. Tests
 * that change debug mode, config rules or the player set them back at the end, since every test
 * uses the same client.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_11788;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_746;
import net.minecraft.class_8113;
import net.minecraft.class_9296;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

class EntityTest {
    /**
     * Counts whole-line matches only, so a reported line that merely contains the text is not
     * counted.
     */
    private static long count(List<String> lines, String line) {
        return lines.stream().filter(line::equals).count();
    }

    /**
     * Builds a one-item class_1799 and sets the component under class_9334.field_54199 to the
     * parsed identifier; the threat tests treat that identifier as the stack's link.
     */
    private static class_1799 linked(String item, String model) {
        class_1799 stack = new class_1799(class_1792.byId(item), 1);
        stack.method_57379(class_9334.field_54199, class_2960.method_60654(model));
        return stack;
    }

    /**
     * Starts a fresh world, runs the setup and one tick, then returns each distinct alpha byte
     * (index 3) of the last world render's colours in first-seen order. An alpha of 0.2 shows as
     * 51 because 0.2 × 255 = 51, and an undimmed draw shows as 255.
     */
    private static List<Integer> drawnAlphas(String... setup) {
        Game.freshWorld();
        Game.run(setup);
        Game.run("tick");
        return Game.CLIENT.worldRenderer().lastConsumers().colors().stream().map(color -> color[3]).distinct().toList();
    }

    @Test
    void trackerGroupsLivingEntitiesNearThePlayerAndMovesItsRevisionOnlyOnChange() {
        class_746 player = Game.freshWorld();
        NearbyEntityTracker tracker = FeatureRegistry.get(NearbyEntityTracker.class);
        // Only the zombie at x=3 and the item display 0.2 blocks from it are near the player; the
        // zombie at x=40 is left out, so there is a single group.
        Game.run("spawn zombie 3 64 0", "spawn item_display 3.2 64 0 stone", "spawn zombie 40 64 0");
        List<EntityGroup> groups = tracker.getGroups();
        assertEquals(1, groups.size());
        EntityGroup group = groups.get(0);
        assertEquals("zombie", group.getLabel());
        // Members keep spawn order, and the group takes its label from the zombie.
        assertEquals(List.of("zombie", "item_display"), group.getMembers().stream().map(e -> e.method_5477().getString()).toList());
        assertEquals("seen", group.getStatus());
        // Ticks that change nothing nearby must leave the revision where it was.
        int revision = tracker.getRevision();
        Game.run("tick 3");
        assertEquals(revision, tracker.getRevision());
        // An armor stand on the other side of the player forms a second group and raises the
        // revision by exactly one.
        Game.run("spawn armor_stand -3 64 0");
        assertEquals(2, tracker.getGroups().size());
        assertEquals(revision + 1, tracker.getRevision());
        // With no player, the tracker drops its search box and groups. The player is restored
        // afterwards because later tests share this client.
        Game.CLIENT.field_1724 = null;
        Game.run("tick");
        assertNull(tracker.getSearchBox());
        assertTrue(tracker.getGroups().isEmpty());
        Game.CLIENT.field_1724 = player;
    }

    @Test
    void debugModeLogsEachNewTrackerRevisionOnceAndForgetsItWhenLeft() {
        Game.freshWorld();
        // Debug mode is global, so it is forced off first; while it is off, no revision line
        // appears.
        if (DebugModule.isDebugMode()) DebugModule.toggleDebugMode();
        assertEquals(0, count(Game.run("spawn zombie 3 64 0", "spawn item_display 3.2 64 0 stone", "tick 2"), "[action bar] #258"));
        DebugModule.toggleDebugMode();
        // Turning debug mode on shows the current revision once across three ticks, not once per
        // tick.
        assertEquals(1, count(Game.run("tick 3"), "[action bar] #258"));
        // The new revision caused by the armor stand is shown once more.
        assertEquals(1, count(Game.run("spawn armor_stand -3 64 0", "tick 2"), "[action bar] #258"));
        // Leaving debug mode for a tick and coming back shows the same revision again, so leaving
        // drops the remembered revision.
        DebugModule.toggleDebugMode();
        Game.run("tick");
        DebugModule.toggleDebugMode();
        assertEquals(1, count(Game.run("tick 2"), "[action bar] #258"));
        // Leaves debug mode off for the other tests.
        DebugModule.toggleDebugMode();
    }

    @Test
    void threatScanFindsLinkedIdsSuspiciousStacksAndSuspiciousNames() {
        // A stone stack linked to an id other than its own model counts as a valid threat; the
        // id's namespace becomes the tag and its path the display name.
        class_1799 threat = linked("stone", "minecraft:#246");
        EffectInfo info = ThreatScanner.scanStack(threat);
        assertTrue(info.isThreat() && info.isValid());
        assertEquals("minecraft:#246", info.getItemId());
        assertEquals("minecraft", info.getTag());
        assertEquals("#246", info.getDisplayName());
        assertNull(ThreatScanner.getStackLink(linked("stone", "minecraft:stone")), "an item's own model is no link");
        // An item display holding the threat stack yields one scanned effect and counts as a
        // threat.
        class_8113.class_8122 display = new class_8113.class_8122(0, 0, 0, threat);
        assertEquals(1, ThreatScanner.scanEntity(display).size());
        assertTrue(ThreatScanner.hasThreat(display));
        // A linked carved pumpkin in slot class_1304.field_6169 does not make hasThreat true, but
        // it does make the zombie suspicious.
        class_1309 zombie = new class_1309(class_1299.ZOMBIE, 0, 0, 0);
        zombie.method_5673(class_1304.field_6169, linked("carved_pumpkin", "foo:bar"));
        assertFalse(ThreatScanner.hasThreat(zombie));
        assertTrue(ThreatScanner.isSuspiciousEntity(zombie));
        // A player head with a class_9296 component is suspicious, and so is an item with an odd
        // id; plain stone is not.
        class_1799 head = new class_1799(class_1792.byId("player_head"), 1);
        head.method_57379(class_9334.field_49617, new class_9296("someone"));
        assertTrue(ThreatScanner.isSuspiciousStack(head));
        assertTrue(ThreatScanner.isSuspiciousStack(new class_1799(class_1792.byId("odd#247"), 1)));
        assertFalse(ThreatScanner.isSuspiciousStack(new class_1799(class_1792.byId("stone"), 1)));
        // A custom name set through method_5780 is what hasSuspiciousTag checks here.
        class_1297 named = new class_1309(class_1299.ZOMBIE, 0, 0, 0);
        named.method_5780("Big#249Boss");
        assertTrue(ThreatScanner.hasSuspiciousTag(named));
    }

    @Test
    void itemDisplaysMatchingTheFirstEnabledRuleAreDrawnWithItsAlpha() {
        VfxFeature vfx = FeatureRegistry.get(VfxFeature.class);
        ItemDisplayConfig config = Modules.INSTANCE.modConfig.modelVfx;
        // The disabled rule comes first and matches the model exactly, so the expected result
        // shows that disabled rules are skipped and that its 0.1 alpha is never used.
        ItemDisplayConfig.ItemDisplayRule off = ItemDisplayConfig.createDefaultRule();
        off.enabled = false;
        off.pattern = "minecraft:glowing";
        off.alpha = 0.1f;
        ItemDisplayConfig.ItemDisplayRule glow = ItemDisplayConfig.createDefaultRule();
        // '?' is any one character; '*' stands for hidden string 323 (the placeholder "#323").
        glow.pattern = "minecraft:glow?ng";
        glow.alpha = 0.2f;
        // Rules are appended to the shared config and removed again at the end, so other tests see
        // the list unchanged.
        config.itemDisplayRules.addAll(List.of(off, glow));
        String glowing = "spawn item_display 2 64 0 stone model minecraft:glowing";
        // The glow rule's 0.2 alpha is drawn as byte 51; a model that no rule matches stays at
        // 255.
        assertEquals(List.of(51), drawnAlphas(glowing));
        assertEquals(List.of(255), drawnAlphas("spawn item_display 2 64 0 stone model minecraft:plain"));
        // With the feature disabled, a matching display is drawn fully opaque.
        vfx.disable();
        assertEquals(List.of(255), drawnAlphas(glowing));
        vfx.enable();
        // debugModeOnly with debug mode off also leaves the display opaque.
        config.debugModeOnly = true;
        if (DebugModule.isDebugMode()) DebugModule.toggleDebugMode();
        assertEquals(List.of(255), drawnAlphas(glowing));
        config.debugModeOnly = false;
        config.itemDisplayRules.removeAll(List.of(off, glow));
    }

    @Test
    void vfxCommandsShowTheConfigReloadItAndShowAndSetTheDefaultAlpha() {
        // The commands are unlocked first so that the /#5 tree can be run.
        CommandAccess.unlock();
        Game.freshWorld();
        VfxFeature vfx = FeatureRegistry.get(VfxFeature.class);
        // The first subcommand reports the config file path, resolved by Game.config from id 332.
        assertEquals(List.of("[feedback] VFX config: " + Game.config(332)), Game.run("/#5 #311 #324"));
        assertEquals(List.of("[feedback] #330"), Game.run("/#5 #311 #325"));
        assertEquals(List.of("[feedback] #329"), Game.run("/#5 #311 #326"));
        // A batch with one recorded item, given a cached alpha of 0.3, lets the test check that a
        // later alpha change drops that cached value.
        class_11788 batch = new class_11788();
        batch.method_73480(new class_4587(), null, 0, 0, 0, new int[0], List.of(), null, null);
        vfx.recordItemAlpha(batch, 0.3f);
        // Setting 0.5 changes the feature's alpha and the stored rule returned by findRule, and
        // the batch's item reads back as 1.0.
        assertEquals(List.of("[feedback] #328"), Game.run("/#5 #311 #326 0.5"));
        assertEquals(0.5f, vfx.getAlpha());
        assertEquals(0.5f, ModConfig.getInstance().modelVfx.findRule("#317", "#318").alpha);
        assertEquals(1.0f, VfxFeature.getItemAlpha(batch.method_73522().get(0)), "setting the alpha clears the caches");
        // The value 2 lies outside the argument's 0.0 to 1.0 bounds, so the command returns an
        // error instead of feedback.
        assertTrue(Game.run("/#5 #311 #326 2").get(0).startsWith("[error] Number must be between 0.0 and 1.0"));
        vfx.setAlpha(0.35f);
    }
}
