/*
 * Drives the HUD layout editor, its mapping editor and the buff HUD editor with clicks, drags,
 * typing and keys at fixed points of an 854 × 480 window, then checks the screens' private fields
 * and the configs saved on escape. Saved positions are fractions of that window, so a point such
 * as 351 px wide is checked as 351f / 854. The side panel slides in over wall-clock time, which is
 * why openPanel sleeps before ticking. Tests that fill lists or hide entries empty or restore them
 * before closing, because saved configs outlive a test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

class EditorsTest {
    /** Opens the layout editor and its side panel. */
    static HudLayoutScreen openLayoutEditor() throws InterruptedException {
        // "key k" opens the layout editor, as the command tests show.
        Game.run("key k");
        return openPanel();
    }

    /** The panel opens with the cursor at the right edge and slides in over real time. */
    static HudLayoutScreen openPanel() throws InterruptedException {
        // x 850 is at the right edge, where the panel opens.
        Game.run("move 850 240");
        // The slide is timed by the wall clock, not by ticks, so 120 ms must pass before the tick
        // that finishes it.
        Thread.sleep(120);
        Game.run("tick");
        HudLayoutScreen screen = (HudLayoutScreen) Game.CLIENT.field_1755;
        assertEquals(1f, (float) Game.field(screen, "panelAnimation"));
        return screen;
    }

    /** Empties the focused text field, which the screens fill with hidden string 20 (the placeholder "#20"). */
    private static void clearField() {
        // Three backspaces, one for each of the three characters of "#20".
        Game.run("key backspace", "key backspace", "key backspace");
    }

    @Test
    void layoutEditorMovesSnapsAndResizesSlotsAndSavesItsSettingsOnClose() throws Exception {
        Game.freshWorld();
        // The config instance is kept to show that saving installs a new one.
        VfxConfig before = Modules.INSTANCE.vfxConfig;
        openLayoutEditor();
        // Drags slot 0 by 20 px right and 20 px down; with the second drag below, the slot ends up
        // saved at 351 / 854, 320 / 480 with size 42 / 480.
        Game.run("click 340 310", "drag 360 330", "release 360 330");
        Game.run("click 382 351", "drag 392 357", "release 392 357");
        openPanel();
        // These panel clicks give the slotAlpha of 50, buffTextScale of 1.25 and disabled buff
        // display checked after saving.
        Game.run("click 790 105", "release 790 105", "click 790 160", "release 790 160", "click 830 144");
        // The model VFX switch is saved at once and also disables HudRenderer; the second click at
        // 601 turns it back on before escape.
        Game.run("click 830 88");
        assertFalse(Modules.INSTANCE.modConfig.isModelVfxEnabled());
        assertFalse(ModConfig.getInstance().isModelVfxEnabled(), "the switch is saved at once");
        assertFalse(FeatureRegistry.get(HudRenderer.class).isEnabled(), "and turns the element HUD off too");
        Game.run("click 830 88");
        ((HudLayoutScreen) Game.CLIENT.field_1755).init(Game.CLIENT, 427, 240);
        Game.run("key escape");
        VfxConfig saved = VfxConfig.getInstance();
        assertEquals(351f / 854, saved.slots[0].relX, 1e-6);
        assertEquals(320f / 480, saved.slots[0].relY, 1e-6);
        assertEquals(42f / 480, saved.slots[0].relSize, 1e-6);
        assertEquals(50, saved.slotAlpha);
        assertEquals(1.25f, saved.buffTextScale, 1e-6);
        assertFalse(saved.buffDisplayEnabled);
        assertNotSame(before, Modules.INSTANCE.vfxConfig);
        assertEquals(50, Modules.INSTANCE.vfxConfig.slotAlpha);
        assertTrue(ModConfig.getInstance().isModelVfxEnabled());
    }

    @Test
    void layoutEditorSlotBordersShowTheHotbarItemsCooldown() throws Exception {
        class_746 player = Game.freshWorld();
        player.method_31548().method_5447(1, new class_1799(class_1792.byId("stone"), 1));
        // Puts stone in hotbar slot 1 with a 100-tick cooldown, so slot 0's border shows a cooling
        // color.
        player.method_7357().set(class_1792.byId("stone"), 100);
        Game.run("key k", "move 400 100");
        VfxConfig.Slot slot = Modules.INSTANCE.vfxConfig.slots[0];
        // Samples the top border row, 5 px in from the slot's left edge.
        int x = Math.round(slot.relX * 854) + 5;
        int y = (int) (slot.relY * 480);
        int cooling = Game.pixel(x, y);
        // While cooling, red must outweigh green; with 1 tick left and one tick run, green must
        // outweigh red.
        assertTrue((cooling >> 16 & 255) > (cooling >> 8 & 255), Integer.toHexString(cooling));
        player.method_7357().set(class_1792.byId("stone"), 1);
        Game.run("tick");
        int ready = Game.pixel(x, y);
        assertTrue((ready >> 8 & 255) > (ready >> 16 & 255), Integer.toHexString(ready));
        Game.run("key escape");
    }

    @Test
    void layoutEditorAddsRenamesAndRemovesElementsAndSavesThem() throws Exception {
        Game.freshWorld();
        HudLayoutScreen screen = openLayoutEditor();
        Game.run("click 800 25", "click 700 103");
        clearField();
        // "bad" is refused with "#900" and no element is left in edit (-1).
        Game.run("type bad", "click 700 448");
        assertEquals("#900", Game.field(screen, "errorMessage"));
        assertEquals(-1, (int) Game.field(screen, "editingElement"));
        clearField();
        Game.run("type #72x", "key enter");
        List<GifConfig.GifEntry> elements = Game.field(screen, "elements");
        assertEquals(List.of("#72x"), elements.stream().map(e -> e.url).toList());
        // Clicking the entry at 820,125 edits it, and "y" is appended to its text.
        Game.run("click 820 125", "type y", "key enter");
        assertEquals("#72xy", elements.get(0).url);
        Game.run("key escape");
        assertEquals(List.of("#72xy"), GifConfig.getInstance().gifs.stream().map(e -> e.url).toList());
        // The width is 128 / 854 of the window until the element's texture has loaded.
        assertEquals(128f / 854, GifConfig.getInstance().gifs.get(0).relWidth, 1e-6, "a 128 px element until its texture loads");
        screen = openLayoutEditor();
        // The box at 838,125 deletes the only element, and escape saves the empty list.
        Game.run("click 800 25", "click 838 125", "key escape");
        assertTrue(GifConfig.getInstance().gifs.isEmpty());
        elements = Game.field(openLayoutEditor(), "elements");
        // Seventeen added entries make the list scroll; after scrolling 20 units, a click where a
        // delete box now sits above the list must not delete one.
        for (int i = 0; i < 17; i++) {
            GifConfig.GifEntry entry = new GifConfig.GifEntry();
            entry.url = "e" + i;
            elements.add(entry);
        }
        Game.run("click 800 25", "scroll 800 300 -20", "click 840 115");
        assertEquals(17, elements.size(), "a delete box scrolled above the list does not react");
        // The list is emptied again so that escape saves nothing from this test.
        elements.clear();
        Game.run("key escape");
    }

    @Test
    void mappingEditorAddsRefusesDeletesScrollsAndReturnsToTheLayoutEditor() throws Exception {
        Game.freshWorld();
        openLayoutEditor();
        // The button at 800,175 opens the key/value mapping editor.
        Game.run("click 800 175");
        PairListScreen pairs = (PairListScreen) Game.CLIENT.field_1755;
        List<String[]> entries = Game.field(pairs, "entries");
        int size = entries.size();
        Game.run("click 300 35");
        clearField();
        // Saving with an empty key gives "#850", shown in red below the form.
        Game.run("click 300 425");
        assertEquals("#850", Game.field(pairs, "statusMessage"));
        int status = Game.pixel(277, 442);
        assertTrue((status >> 16 & 255) > 2 * (status >> 8 & 255), "shown below the form: " + Integer.toHexString(status));
        Game.run("type k1", "click 450 405");
        clearField();
        // A key with an empty value gives "#851"; k1 with v1 is then added.
        Game.run("click 300 425");
        assertEquals("#851", Game.field(pairs, "statusMessage"));
        Game.run("type v1", "click 300 425");
        assertEquals(size + 1, entries.size());
        Game.run("click 300 35");
        clearField();
        // Adding k1 a second time, with v2, is refused with "#852".
        Game.run("type k1", "click 450 405", "type v2", "click 300 425");
        assertEquals("#852", Game.field(pairs, "statusMessage"));
        // Escape first leaves the form and keeps the screen open.
        Game.run("key escape");
        assertFalse((boolean) Game.field(pairs, "editing"));
        String first = entries.get(0)[0];
        Game.run("click 570 52");
        String second = entries.get(1)[0];
        // Deletes the first row, scrolls one row and deletes again, removing two entries in all,
        // so the size ends one below the start after the earlier add.
        Game.run("scroll 400 200 -1", "click 570 52");
        assertEquals(size - 1, entries.size());
        Game.run("scroll 400 200 -20", "click 300 35", "click 572 20", "key escape");
        assertEquals(size - 1, entries.size(), "a delete box scrolled above the list does not react");
        // A further escape returns to the layout editor instead of closing everything.
        assertTrue(Game.run("key escape").contains("[screen] opened HudLayoutScreen"));
        Game.run("key escape");
        VfxConfig saved = VfxConfig.getInstance();
        assertEquals("v1", saved.buffMapping.get("k1"));
        assertFalse(saved.buffMapping.containsKey(first));
        assertFalse(saved.buffMapping.containsKey(second));
    }

    @Test
    void buffHudEditorTogglesAnEntryAtOnceAndSavesItsPositionOnEscape() {
        CommandAccess.unlock();
        Game.freshWorld();
        ScoreboardOverlay overlay = FeatureRegistry.get(ScoreboardOverlay.class);
        Game.run("/#5 buffhud");
        HudEditScreen editor = (HudEditScreen) Game.CLIENT.field_1755;
        // The overlay's entries come from team prefixes matched by a hidden pattern: set them here.
        Game.setField(overlay, "entries", List.of(new HudElement("Speed", "0:30"), new HudElement("Haste", "5")));
        // Clicking at 700,28 hides "Speed" at once, so only "Haste" passes the filter.
        editor.method_25402(new class_11909(700, 28, 0), false);
        assertTrue(BuffHudConfig.getInstance().isHidden("Speed"));
        assertEquals(List.of("Haste"), overlay.getFilteredEntries().stream().map(HudElement::getLabel).toList());
        int x = Game.field(editor, "panelX");
        // A right-button press, release and drag must leave the panel where it was.
        editor.method_25402(new class_11909(15, 200, 1), false);
        editor.method_25406(new class_11909(15, 200, 1));
        editor.method_25403(new class_11909(400, 300, 0), 385, 100);
        assertEquals(x, (int) Game.field(editor, "panelX"), "a right-click starts no drag");
        editor.method_25402(new class_11909(15, 200, 0), false);
        // A left drag from 15,200 by 100,50 moves the panel; key 256, GLFW's Escape, saves it at
        // 109 / 854 and 242 / 480.
        editor.method_25403(new class_11909(115, 250, 0), 100, 50);
        editor.method_25404(new class_11908(256, 0, 0));
        BuffHudConfig saved = BuffHudConfig.getInstance();
        assertEquals(109f / 854, saved.relativeX, 1e-6);
        assertEquals(242f / 480, saved.relativeY, 1e-6);
        // Shows "Speed" again and saves, so later tests see it unhidden.
        Modules.INSTANCE.buffHud.toggleHidden("Speed");
        Modules.INSTANCE.buffHud.save();
    }
}
