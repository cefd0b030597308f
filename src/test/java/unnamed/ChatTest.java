/*
 * Checks chat handling end to end through the Game harness: rewriting of received messages through
 * the Fabric MODIFY_GAME hook, hotbar-key answers to numbered chat options, logging of received
 * messages, right-click copying of chat lines, and hover, scroll and preview-scale handling while
 * the chat is focused. Each test starts with Game.freshWorld(), feeds scripted input lines to
 * Game.run and checks the output lines it returns by their prefixes ("[chat]", "[server]",
 * "[clipboard]", "[sound]"), or reads private fields through Game.field and Game.setField. Feature
 * flags and static fields outlive a test, so the tests that change them set them back, for example
 * with logger.enable() or a closing "key escape".
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mc.fabric.sixkuaqol.mixin.client.ChatHudAccessor;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_2588;
import net.minecraft.class_5250;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

class ChatTest {
    /**
     * One shared style holding an open-URL click event; the hover test compares that event by
     * identity with assertSame, so the same constant must be used where the line is sent and where
     * it is checked.
     */
    private static final class_2583 CLICK = class_2583.field_24360.method_10958(new class_2558.class_10608(URI.create("https://example.com/x")));

    /**
     * Runs the message through all listeners registered on MODIFY_GAME as a non-overlay game
     * message (the false argument); getting back the very same instance means no listener changed
     * it.
     */
    private static class_2561 modifyGame(class_2561 message) {
        return ClientReceiveMessageEvents.MODIFY_GAME.invoker().modifyReceivedGameMessage(message, false);
    }

    /**
     * Counts only exact matches of "[chat] " plus the text, so a message shown twice gives 2 and a
     * line with anything extra gives 0.
     */
    private static long chatLines(List<String> out, String text) {
        return out.stream().filter(line -> line.equals("[chat] " + text)).count();
    }

    @Test
    void messagesMatchingTheLinkPatternAreRebuiltAndChangedPlayerChatIsReAdded() {
        Game.freshWorld();
        class_2561 plain = class_2561.method_43470("no link here");
        // A message with no match must come back as the identical object, not an equal copy.
        assertSame(plain, modifyGame(plain));
        class_2583 gray = class_2583.field_24360.method_10977(class_124.field_1080);
        // Gray "see #71 now" is split into three siblings around the match, and each part must
        // still carry the gray color from the parent style.
        class_2561 rebuilt = modifyGame(class_2561.method_43470("see #71 now").method_10862(gray));
        assertEquals(List.of("see ", "#71", " now"), rebuilt.method_10855().stream().map(class_2561::getString).toList());
        assertTrue(rebuilt.method_10855().stream().allMatch(part -> part.method_10866().method_10973() == class_124.field_1080));
        class_2561 withChild = modifyGame(class_2561.method_43470("see #71").method_10862(gray).method_10852(class_2561.method_43470(" [x]")));
        assertTrue(withChild.runs().stream().allMatch(run -> run.style().method_10973() == class_124.field_1080), "an unstyled child keeps the message's style");
        Object[] args = {class_2561.method_43470("#71")};
        // The args array is passed in directly, so assertNotSame below proves the rebuilt
        // translation holds a new argument array while still rendering as "said #71".
        class_2561 translated = modifyGame(class_5250.method_43477(new class_2588("k", "said %s", args)));
        assertNotSame(args, ((class_2588) translated.method_10851()).method_11023());
        assertEquals("said #71", translated.getString());
        // Each count must be exactly 1: a changed player message is shown once, not beside its
        // original, and an unchanged one is not dropped.
        assertEquals(1, chatLines(Game.run("say see #71 now"), "see #71 now"));
        assertEquals(1, chatLines(Game.run("say hello"), "hello"));
    }

    @Test
    void clickableNumberedLinesCountAndTheirHotbarKeySendsTheOptionOnce() throws Exception {
        Game.freshWorld();
        ChatOptionSelector selector = FeatureRegistry.get(ChatOptionSelector.class);
        // hasClickEvent is private, so it is reached by reflection; the empty style passed with it
        // is the inherited style to start from.
        Method hasClickEvent = ChatOptionSelector.class.getDeclaredMethod("hasClickEvent", class_2561.class, class_2583.class);
        hasClickEvent.setAccessible(true);
        // The click event sits in a sibling of an empty root, and in clickInArgument one level
        // deeper inside a translation argument; both must be found, while a hover-only style must
        // not count.
        class_2561 clickInSibling = class_2561.method_43473().method_10852(class_2561.method_43470("1").method_10862(CLICK));
        class_2561 clickInArgument = class_5250.method_43477(new class_2588("k", "%s", new Object[]{clickInSibling}));
        class_2561 hoverOnly = class_2561.method_43470("1").method_10862(
                class_2583.field_24360.method_10949(new class_2568.class_10613(class_2561.method_43470("tip"))));
        assertTrue((boolean) hasClickEvent.invoke(selector, clickInSibling, class_2583.field_24360));
        assertTrue((boolean) hasClickEvent.invoke(selector, clickInArgument, class_2583.field_24360));
        assertFalse((boolean) hasClickEvent.invoke(selector, hoverOnly, class_2583.field_24360));
        // The option number comes from a hidden pattern's group; with the placeholders it is set here.
        Set<Integer> pending = Game.field(selector, "pendingOptions");
        // This press comes while nothing is pending, so it must not be remembered and answered
        // once option 1 appears.
        Game.run("key 1");
        pending.add(1);
        // Restarting ticksRemaining at TIMEOUT_TICKS makes the selector behave as if the options
        // had just arrived.
        Game.setField(selector, "ticksRemaining", Game.field(ChatOptionSelector.class, "TIMEOUT_TICKS"));
        assertFalse(Game.run("tick 200").stream().anyMatch(line -> line.startsWith("[server]")), "a press made before the options is spent");
        assertTrue(Game.run("key 1").contains("[server] /interactions useoption 1"), "the options still answer after 200 ticks");
        // The first press sent "/interactions useoption 1"; a second press sends nothing, so each
        // option is answered once.
        assertFalse(Game.run("key 1").stream().anyMatch(line -> line.startsWith("[server]")));
        pending.add(2);
        Game.run("#242");
        assertTrue(pending.isEmpty(), "a marker line clears the options");
        pending.add(1);
        Game.freshWorld();
        // The check waits one tick after the new world before expecting the pending set to be
        // empty.
        Game.run("tick");
        assertTrue(pending.isEmpty(), "a new world clears the options");
    }

    @Test
    void gameMessagesAndPlayerChatAreLoggedWhileEnabled() {
        Game.freshWorld();
        ChatMessageLogger logger = FeatureRegistry.get(ChatMessageLogger.class);
        // The action bar line is still shown ("[action bar] bar") and is logged with an
        // "[overlay]" tag, next to the plain game message and the player chat.
        String logs = Game.logsDuring(() -> assertTrue(Game.run("hello log", "say chat log", "actionbar bar").contains("[action bar] bar")));
        assertTrue(logs.contains("ChatMessageLogger - hello log"), logs);
        assertTrue(logs.contains("ChatMessageLogger - chat log"), logs);
        assertTrue(logs.contains("ChatMessageLogger - [overlay] bar"), logs);
        // While disabled, nothing about the message reaches the log; the logger is enabled again
        // because its flag outlives this test.
        logger.disable();
        assertFalse(Game.logsDuring(() -> Game.run("quiet")).contains("quiet"));
        logger.enable();
    }

    @Test
    void rightClickOnAChatLineCopiesItsWholeMessage() {
        class_746 player = Game.freshWorld();
        // A 71-character message (50 "a", a space, 20 "b"); the clipboard must receive all of it.
        String words = "a".repeat(50) + " " + "b".repeat(20);
        for (int i = 0; i < 25; i++) Game.run("old " + i);
        // "key t" focuses the chat, which right-click copying needs.
        Game.run("first", words, "key t");
        // Button 1 is the right button, pressed on the chat line at height 428.
        List<String> out = Game.run("click 10 428 1");
        assertTrue(out.contains("[clipboard] " + words), out.toString());
        assertTrue(out.contains("[sound] ui.button.click"));
        assertTrue((long) Game.field(ResizeNotice.class, "startedAt") > 0, "the copied notice is shown");
        assertEquals(0, (int) Game.field(ChatScrollEffect.class, "fromLine"));
        assertEquals(1, (int) Game.field(ChatScrollEffect.class, "toLine"));
        // A left click (button 0) and right clicks at heights 460 and 250 must copy nothing.
        for (String ignored : List.of("click 10 435 0", "click 10 460 1", "click 10 250 1")) {
            assertFalse(Game.run(ignored).stream().anyMatch(line -> line.startsWith("[clipboard]")), ignored);
        }
        player.method_7353(class_2561.method_43470("open this").method_10862(CLICK), false);
        // A line whose style has a click event is left to that event and is not copied.
        assertFalse(Game.run("move 10 435", "click 10 435 1").stream().anyMatch(line -> line.startsWith("[clipboard]")));
        player.method_7353(class_2561.method_43470("tip only").method_10862(
                class_2583.field_24360.method_10949(new class_2568.class_10613(class_2561.method_43470("tip")))), false);
        // A hover event alone does not stop the copy.
        assertTrue(Game.run("move 10 435", "click 10 435 1").contains("[clipboard] tip only"));
        // Escape unfocuses the chat so that later tests start with it closed.
        Game.run("key escape");
    }

    @Test
    void hoveredChatStyleIsRecordedWhileFocusedAndScrollingPassesThrough() {
        class_746 player = Game.freshWorld();
        for (int i = 0; i < 25; i++) Game.run("line " + i);
        player.method_7353(class_2561.method_43470("open this").method_10862(CLICK), false);
        // With the chat focused, the cursor at height 435 rests on the clickable line, and
        // hoveredStyle must hold its very click event.
        Game.run("key t", "move 10 435");
        assertSame(CLICK.method_10970(), LinkPreview.hoveredStyle.method_10970());
        assertNull(LinkPreview.getHoveredUrl(), "no placeholder-built URL is previewable");
        // Moving to height 100, away from the lines, clears the hovered style.
        Game.run("move 10 100");
        assertNull(LinkPreview.hoveredStyle);
        Game.run("move 10 435", "key escape");
        assertNull(LinkPreview.hoveredStyle, "cleared once the chat is unfocused");
        // A wheel step over the focused chat still reaches the chat itself, which scrolls by one
        // line.
        Game.run("key t", "scroll 100 300 1");
        assertEquals(1, ((ChatHudAccessor) Game.CLIENT.field_1705.method_1743()).getScrolledLines());
        Game.run("scroll 100 300 -1", "key escape");
        LinkPreview preview = FeatureRegistry.get(LinkPreview.class);
        // Scales stay inside 0.25 to 4.0: +100 stops at 4.0, -100 stops at 0.25, and a single step
        // gives 1.15.
        preview.adjustScale("u", 100);
        preview.adjustScale("v", -100);
        preview.adjustScale("w", 1);
        Map<String, Float> scales = Game.field(preview, "scaleByUrl");
        assertEquals(Map.of("u", 4.0f, "v", 0.25f, "w", 1.15f), scales);
    }
}
