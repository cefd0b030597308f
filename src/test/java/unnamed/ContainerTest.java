/*
 * Checks what the mod adds to chest screens: a scan button in debug mode, an export button on
 * chests whose title contains "#144", copying with Shift+C and Ctrl+C over an item slot, and
 * moving a tooltip with the wheel. allowClick asks the Fabric allowMouseClick hooks of the open
 * screen, so false means one of them took the click. Tooltip checks compare pixels read from the
 * main framebuffer, where one GUI pixel covers 2 × 2 screen pixels.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.List;
import java.util.zip.Inflater;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_318;
import net.minecraft.class_437;
import net.minecraft.class_476;
import org.junit.jupiter.api.Test;

class ContainerTest {
    private static boolean allowClick(double x, double y, int button) {
        class_437 screen = Game.CLIENT.field_1755;
        // Returns true only when every registered hook lets the click through.
        return ScreenMouseEvents.allowMouseClick(screen).invoker().allowMouseClick(screen, new class_11909(x, y, button));
    }

    private static class_476 chest(String line) {
        Game.freshWorld();
        Game.run(line);
        // Casts the screen that the scripted line opened; the cast fails if that line opened
        // another kind of screen.
        return (class_476) Game.CLIENT.field_1755;
    }

    @Test
    void debugScanButtonReportsTheOccupiedSlotsAndConsumesItsClick() {
        chest("open chest 3 Loot");
        // The scan button exists only in debug mode, which may be on or off after earlier tests.
        if (!DebugModule.isDebugMode()) DebugModule.toggleDebugMode();
        Game.run("item 4 stone 5");
        // Three rows give 27 slots; only slot 4 holds an item, so one is occupied.
        assertTrue(Game.run("click 530 190").contains("[chat] [6kua] Scanned 27 slots, 1 occupied — see logs"));
        assertFalse(allowClick(530, 190, 0));
        assertTrue(allowClick(530, 190, 1), "other buttons pass");
        assertTrue(allowClick(100, 100, 0), "clicks elsewhere pass every chest hook");
        // Debug mode is certainly on here, so this toggle turns it off.
        DebugModule.toggleDebugMode();
        assertTrue(allowClick(530, 190, 0), "no button outside debug mode");
    }

    @Test
    void exportButtonCopiesTheDeflatedJsonOfTheSettingSlots() throws Exception {
        chest("open chest 4 Setup #144");
        // Slot 2 gets a paper item with lore and custom data, whose values show up in the exported
        // JSON below.
        Game.run("item 2 paper lore #174|x custom {\"#163\":{\"#164\":\"Fast\",\"#165\":{\"#166\":{\"#175\":3},\"#167\":[1,2]}}}");
        List<String> out = Game.run("click 530 155");
        assertTrue(out.contains("[sound] ui.button.click"));
        // substring(15) drops "[clipboard] " (12 characters) plus "WD:" (3), leaving the Base64
        // text.
        String payload = out.stream().filter(line -> line.startsWith("[clipboard] WD:")).findFirst().orElseThrow().substring(15);
        // Inflater(true) reads raw deflate data without a zlib header or checksum.
        Inflater inflater = new Inflater(true);
        inflater.setInput(Base64.getDecoder().decode(payload));
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        while (!inflater.finished()) json.write(buffer, 0, inflater.inflate(buffer));
        JsonObject root = JsonParser.parseString(json.toString()).getAsJsonObject();
        assertEquals(1, root.get("#168").getAsInt());
        assertEquals("Fast", root.getAsJsonObject("#169").get("#157").getAsString());
        assertEquals(JsonParser.parseString("{\"#157\":{\"0\":100.0,\"1\":0.0}}"), root.get("#170"));
        assertEquals(JsonParser.parseString("{\"#157\":3}"), root.get("#171"));
        assertEquals(JsonParser.parseString("{\"#159\":0,\"#160\":0,\"#161\":0,\"#162\":0}"), root.get("#172"));
        assertFalse(allowClick(530, 155, 0));
        chest("open chest 4 Plain");
        assertTrue(allowClick(530, 155, 0), "no button without the title marker");
    }

    @Test
    void shiftCOverAnItemCopiesItsTooltipTextAndConsumesTheKey() {
        class_476 screen = chest("open chest 3 Box");
        // The tooltip lines "stone", "first" and "second" are joined with "#137" on the clipboard.
        List<String> out = Game.run("item 0 stone 5 lore first|second", "move 350 178", "key c shift");
        assertTrue(out.contains("[clipboard] stone#137first#137second"), out.toString());
        assertTrue(out.contains("[sound] ui.button.click"));
        // Hovering at 350,178 also makes slot 0 the highlighted slot.
        assertSame(screen.method_17577().method_7611(0), Game.field(SlotHighlighter.class, "highlightedSlot"));
        // Key code 67 is the GLFW code for C and modifier 1 is GLFW's Shift bit; a true return
        // means the screen consumed the key.
        class_11908 shiftC = new class_11908(67, 0, 1);
        assertTrue(screen.method_25404(shiftC));
        Game.run("move 368 178");
        assertFalse(screen.method_25404(shiftC), "an empty slot lets the key through");
        Game.run("move 100 100");
        assertFalse(screen.method_25404(shiftC), "no slot lets the key through");
        HudToggle toggle = FeatureRegistry.get(HudToggle.class);
        toggle.disable();
        Game.run("move 350 178");
        assertFalse(screen.method_25404(shiftC), "a disabled toggle lets the key through");
        toggle.enable();
    }

    @Test
    void ctrlCOverAnItemCapturesTheNextTooltipFromTheFrame() {
        chest("open chest 3 Box");
        Game.run("item 0 stone 5", "move 350 178");
        String logs = Game.logsDuring(() -> Game.run("key c ctrl"));
        // The request flag is cleared once the next tooltip is captured.
        assertFalse(TooltipRenderer.copyRequested);
        // "stone" is 30 px wide and one line high: a 54 x 32 box widened by 12, times the scale factor 2.
        assertTrue(logs.contains("108x64 tooltip image"), logs);
    }

    /** The frame around the chest's second row (GUI pixels), where its tooltips are drawn, below the copy notices. */
    private static int[] tooltipArea() {
        // An 80 × 34 block of GUI pixels, row by row: index i maps to GUI point (340 + i % 80, 192
        // + i / 80), read at screen pixel (2x + 1, 2y + 1), inside that point's 2 × 2 block.
        int[] area = new int[80 * 34];
        class_318.method_1663(Game.CLIENT.method_1522(), image -> {
            for (int i = 0; i < area.length; i++) area[i] = image.method_61940((340 + i % 80) * 2 + 1, (192 + i / 80) * 2 + 1);
        });
        return area;
    }

    @Test
    void scrollingOverASlotMovesItsTooltipUntilTheSlotOrTheScreenChanges() {
        chest("open chest 3 Box");
        // Stones sit in slots 9 and 10; the area is first recorded with the cursor on slot 10 and
        // no scroll.
        Game.run("item 9 stone", "item 10 stone", "move 368 200");
        int[] otherSlot = tooltipArea();
        // The cursor 12 GUI pixels higher on slot 9 records the picture the scrolled tooltip must
        // reproduce.
        Game.run("move 350 196");
        int[] higher = tooltipArea();
        // Each wheel unit moves by 8 pixels against its sign: 1 gives -8 and 0.5 gives -4, adding
        // up to -12; later -1 gives +8.
        Game.run("move 350 208", "scroll 350 208 1", "scroll 350 208 0.5");
        assertEquals(-12, ScreenScroll.scrollOffset);
        assertArrayEquals(higher, tooltipArea(), "the tooltip is drawn 12 px higher");
        Game.run("move 368 200");
        assertEquals(0, ScreenScroll.scrollOffset);
        assertArrayEquals(otherSlot, tooltipArea(), "another slot starts unshifted");
        Game.run("scroll 368 200 -1");
        assertEquals(8, ScreenScroll.scrollOffset);
        // A new chest screen resets the offset even though the cursor did not change slots.
        Game.run("open chest 3 Other");
        assertEquals(0, ScreenScroll.scrollOffset);
    }
}
