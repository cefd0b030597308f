/*
 * Checks the "#5" client command tree: opening the layout editor by key and by the bare command,
 * the passcode gate kept by CommandAccess, and the gated subcommands for the sidebar dump, the
 * clickable link, the debug toggle and the buff HUD editor. Replies come back from Game.run as
 * lines tagged "[feedback]", "[chat]", "[error]" or "[screen]". The gate is static and one test
 * shuts it on purpose, so the other tests call CommandAccess.unlock() before using gated commands.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import mc.fabric.sixkuaqol.mixin.client.ChatHudAccessor;
import net.minecraft.class_2558;
import net.minecraft.class_638;
import org.junit.jupiter.api.Test;

class CommandsTest {
    /**
     * Unlike an exact match, this counts every line that contains the text.
     */
    private static long count(List<String> lines, String text) {
        return lines.stream().filter(line -> line.contains(text)).count();
    }

    @Test
    void toggleKeyAndBareRootCommandOpenTheLayoutEditorOncePerRequest() {
        Game.freshWorld();
        // "tick 2" gives the request time to open the screen; a count of exactly 1 shows each
        // request opens it once.
        assertEquals(1, count(Game.run("key k", "tick 2"), "[screen] opened HudLayoutScreen"));
        Game.run("key escape");
        assertEquals(1, count(Game.run("/#5", "tick 2"), "[screen] opened HudLayoutScreen"));
        Game.run("key escape");
    }

    @Test
    void wrongPasscodeAnswersZeroAndTheGateStaysShut() throws Exception {
        Game.setField(CommandAccess.class, "unlocked", false);
        List<String> feedback = new ArrayList<>();
        // Executing on the dispatcher directly returns the command's result, 0 for a wrong
        // passcode, and its one feedback line is "#25".
        assertEquals(0, Game.HOST.dispatcher.execute("#5 hunter2", message -> feedback.add(message.getString())));
        assertEquals(List.of("#25"), feedback);
        assertFalse(CommandAccess.isUnlocked());
        // While the gate is shut, each gated subcommand fails to parse and the first output line
        // is an error.
        for (String hidden : List.of("/#5 #7", "/#5 #8 https://example.com", "/#5 #119", "/#5 #311 #324")) {
            assertTrue(Game.run(hidden).get(0).startsWith("[error]"), hidden);
        }
        // A word where a hidden literal would be is taken as a passcode.
        assertEquals(List.of("[feedback] #25"), Game.run("/#5 buffhud"));
        // unlock() returns true only when it opens a shut gate, so a second call returns false.
        assertTrue(CommandAccess.unlock());
        assertFalse(CommandAccess.unlock());
    }

    @Test
    void sidebarDumpNeedsAWorldAndASidebarAndListsItsHolders() {
        CommandAccess.unlock();
        Game.freshWorld();
        class_638 world = Game.CLIENT.field_1687;
        // Without a world the dump answers "#12"; with a world but no sidebar it answers "#17".
        Game.CLIENT.field_1687 = null;
        assertEquals(List.of("[feedback] #12"), Game.run("/#5 #7"));
        Game.CLIENT.field_1687 = world;
        assertEquals(List.of("[feedback] #17"), Game.run("/#5 #7"));
        // Two holders, alice and bob, get scores on the "buffs" objective, giving one "#22" chat
        // line each and a summary of 2 entries.
        Game.run("score buffs alice 5 Speed", "score buffs bob 7");
        List<String> out = Game.run("/#5 #7");
        assertEquals(2, count(out, "[chat] #22"));
        assertTrue(out.contains("[chat] [6kua] Sidebar: §bbuffs§r  (2 entries) — full detail in logs"));
    }

    @Test
    void linkCommandSendsAClickableLineOrReportsTheBadUrl() {
        CommandAccess.unlock();
        Game.freshWorld();
        assertTrue(Game.run("/#5 #8 https://example.com/a").contains("[chat] #10#11"));
        List<URI> clicked = new ArrayList<>();
        ((ChatHudAccessor) Game.CLIENT.field_1705.method_1743()).getVisibleMessages().get(0).comp_896().accept((i, style, cp) -> {
            if (style.method_10970() instanceof class_2558.class_10608 open) clicked.add(open.comp_3505());
            return true;
        });
        assertEquals(URI.create("https://example.com/a"), clicked.get(0));
        // A URL containing a space is refused with feedback carrying the URI parser's "Illegal
        // character" message.
        List<String> bad = Game.run("/#5 #8 http://a b");
        assertTrue(bad.get(0).startsWith("[feedback]") && bad.get(0).contains("URL: Illegal character"), bad.toString());
    }

    @Test
    void debugToggleAndBuffHudEditorCommandsRunBehindTheGate() {
        CommandAccess.unlock();
        Game.freshWorld();
        boolean before = DebugModule.isDebugMode();
        List<String> out = Game.run("/#5 #119");
        assertNotEquals(before, DebugModule.isDebugMode());
        assertTrue(out.contains("[chat] [6kua] Debug mode: " + (before ? "#118" : "#117")));
        // Running the toggle a second time restores the debug mode found at the start.
        Game.run("/#5 #119");
        assertTrue(Game.run("/#5 buffhud").contains("[screen] opened HudEditScreen"));
        Game.run("key escape");
    }
}
