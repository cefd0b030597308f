/*
 * Tests the HUD and rendering features: delivery of HUD frames and world renders to listeners, the
 * scoreboard buff overlay, image and GIF elements fetched over HTTP from an ImageServer, release
 * of their textures, the reminder toast, and item fading under ItemAlphaContext. Tests drive the
 * shared Game host with run lines, then check pixels of the rendered frame through Game.pixel or
 * private fields read with Game.field. Element fetches finish off the client thread, so until
 * keeps ticking and sleeping until the expected state appears. Shared state such as hidden buffs
 * and the overlay's enabled flag is restored at the end of a test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.class_11246;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import org.junit.jupiter.api.Test;

class HudTest {
    /** Ticks and renders until the condition holds (fetches run off the client thread). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times, with a tick and a 20 ms sleep each time (about four seconds),
        // then asserts the condition so that a timeout fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Game.run("tick");
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Saves a GIF layout of the given URLs, each at (0.5, 0.5) then (0.1, 0.1), and reloads it. */
    private static HudRenderer showElements(String... urls) {
        HudRenderer hud = FeatureRegistry.get(HudRenderer.class);
        GifConfig layout = hud.getLayout();
        layout.gifs.clear();
        for (int i = 0; i < urls.length; i++) {
            GifConfig.GifEntry entry = new GifConfig.GifEntry();
            entry.url = urls[i];
            // Only the first URL lands at the centre, where the pixel checks look; every later one
            // goes to (0.1, 0.1).
            entry.relX = entry.relY = i == 0 ? 0.5f : 0.1f;
            layout.gifs.add(entry);
        }
        layout.save();
        hud.reloadLayout();
        return hud;
    }

    /**
     * A feature that records every item-render and world-render event it receives, so a test can
     * count deliveries before and after disabling it.
     */
    private static final class Probe extends ToggleFeature implements ItemRenderListener, WorldRenderListener {
        final List<DrawEvent> draws = new ArrayList<>();
        final List<RenderEvent> worlds = new ArrayList<>();

        @Override public void onItemRender(DrawEvent event) { draws.add(event); }

        @Override public void onWorldRender(RenderEvent event) { worlds.add(event); }
    }

    @Test
    void hudFramesAndWorldRendersReachTheEnabledListeners() {
        Game.freshWorld();
        Probe probe = new Probe();
        // One tick delivers exactly one HUD draw and one world render to the newly registered
        // probe.
        FeatureRegistry.register(probe);
        Game.run("tick");
        assertEquals(1, probe.draws.size());
        assertNotNull(probe.draws.get(0).getDrawContext());
        assertEquals(1, probe.worlds.size());
        assertNotNull(probe.worlds.get(0).getCameraPos());
        assertNotNull(probe.worlds.get(0).getConsumers());
        // Once disabled, the probe receives nothing more, so both counts stay at one.
        probe.disable();
        Game.run("tick");
        assertEquals(1, probe.draws.size());
        assertEquals(1, probe.worlds.size());
    }

    @Test
    void buffOverlayIsOffByDefaultAndDrawsTheShownEntriesWhileTheHudIsVisible() {
        Game.freshWorld();
        ScoreboardOverlay overlay = FeatureRegistry.get(ScoreboardOverlay.class);
        // The overlay starts disabled, and a new default config does not enable it either.
        assertFalse(overlay.isEnabled());
        assertFalse(new ModConfig().isFeatureEnabled(overlay.getName()));
        overlay.enable();
        // Entries come from team prefixes matched by a hidden pattern: set them here.
        Game.setField(overlay, "entries", List.of(new HudElement("Regen", "0:05"), new HudElement("Gone", "40")));
        // Hidden names are not drawn, so only the Regen row appears.
        Modules.INSTANCE.buffHud.hiddenBuffs.add("Gone");
        // Scales the overlay's relative position to the 854 by 480 GUI that Game.pixel samples.
        int x = Math.round(overlay.getHudConfig().relativeX * 854);
        int y = Math.round(overlay.getHudConfig().relativeY * 480);
        // The render with field_1842 set supplies the reference colour that the row checks below
        // compare against.
        Game.CLIENT.field_1690.field_1842 = true;
        Game.CLIENT.render();
        int hidden = Game.pixel(x + 7, y + 21);
        Game.CLIENT.field_1690.field_1842 = false;
        Game.CLIENT.render();
        assertEquals(0xFFFF4444, Game.pixel(x + 7, y + 21), "a 5 s entry's dot is red");
        assertEquals(hidden, Game.pixel(x + 3, y + 35), "the hidden entry leaves no second row");
        // The first row's area differs from the reference, so the overlay did draw.
        assertFalse(hidden == Game.pixel(x + 3, y + 5));
        // Restores the hidden list and the overlay's state for other tests.
        Modules.INSTANCE.buffHud.hiddenBuffs.remove("Gone");
        overlay.disable();
    }

    @Test
    void gifElementsAreFetchedOnceDrawnAtTheirPlaceAndFailingUrlsAreBlocked() throws Exception {
        Game.freshWorld();
        // The server knows only /red.png, so /missing.png gets a 404.
        try (ImageServer server = new ImageServer(Map.of("/red.png", ImageServer.png(8, 8, 0xFF0000)))) {
            String red = server.url("/red.png");
            String missing = server.url("/missing.png");
            HudRenderer hud = showElements(red, missing);
            // A live view of the renderer's private set of failed URLs, which grows as fetches
            // fail.
            Set<String> blocked = Game.field(hud, "failedKeys");
            until(() -> hud.getTexture(red) != null && blocked.contains(missing));
            // The extra ticks check for refetches: the loaded URL stays at one request, and the
            // failing one stops at three.
            Game.run("tick 3");
            assertEquals(1, server.hits("/red.png"));
            assertEquals(3, server.hits("/missing.png"));
            // The GUI centre is (427, 240); 5 pixels further in lies inside the red element drawn
            // there.
            assertEquals(0xFFFF0000, Game.pixel(427 + 5, 240 + 5));
            // Reloading a layout without the failing URL removes it from the blocked set.
            showElements(red);
            assertFalse(blocked.contains(missing), "a URL leaving the layout is no longer blocked");
        }
    }

    @Test
    void closingTheLayoutEditorReleasesTexturesOfRemovedElements() throws Exception {
        Game.freshWorld();
        try (ImageServer server = new ImageServer(Map.of("/red.png", ImageServer.png(8, 8, 0xFF0000)))) {
            String red = server.url("/red.png");
            HudRenderer hud = showElements(red);
            until(() -> hud.getTexture(red) != null);
            // The texture ids are captured before the editor runs, because afterwards the element
            // is gone from the renderer.
            List<class_2960> textures = Game.field(hud.getTexture(red), "textures");
            EditorsTest.openLayoutEditor();
            // The clicks and the escape key go through EditorsTest's layout editor. Closing it
            // must drop the element's view and leave its texture id unregistered in what
            // method_1531 returns.
            Game.run("click 800 25", "click 838 125", "key escape");
            assertNull(hud.getTexture(red));
            assertNull(Game.CLIENT.method_1531().get(textures.get(0)));
        }
    }

    @Test
    void elementRendererDecodesImagesAndGifFramesAndDrawsTheFrameDueNow() throws Exception {
        Game.freshWorld();
        // The bodies are a PNG, a two-frame GIF with delays of 5 and 15 hundredths, and an HTML
        // page that yields no image.
        Map<String, byte[]> bodies = Map.of(
                "/a.png", ImageServer.png(4, 2, 0x00FF00),
                "/anim.gif", ImageServer.gif(new int[]{0xFF0000, 0x0000FF}, new int[]{5, 15}),
                "/page.html", "<html><img src=x></html>".getBytes());
        try (ImageServer server = new ImageServer(bodies)) {
            List<Float> progress = new ArrayList<>();
            // The progress callback's last fraction is 1 once the download is complete.
            ElementRenderer.Frames png = ElementRenderer.fetch(server.url("/a.png"), p -> progress.add(p.fraction()));
            assertEquals(1, png.images().size());
            assertEquals(4, png.images().get(0).getWidth());
            assertEquals(1f, progress.get(progress.size() - 1));
            ElementRenderer.Frames gif = ElementRenderer.fetch(server.url("/anim.gif"));
            // GIF delays in hundredths become milliseconds, so 5 and 15 become 50 and 150.
            assertEquals(List.of(50, 150), gif.delays());
            assertEquals(0xFFFF0000, gif.images().get(0).getRGB(1, 1));
            assertEquals(0xFF0000FF, gif.images().get(1).getRGB(1, 1));
            assertNull(ElementRenderer.fetch(server.url("/page.html")), "the hidden page pattern finds no image");
            // A 404 and a string that is not a URL both give null rather than throwing.
            assertNull(ElementRenderer.fetch(server.url("/missing.png")));
            assertNull(ElementRenderer.fetch("#72not-a-url"));
            ElementRenderer.ElementView view = ElementRenderer.build(gif);
            List<class_2960> textures = Game.field(view, "textures");
            // frameAt is private and takes elapsed milliseconds, so it is called by reflection.
            Method frameAt = ElementRenderer.ElementView.class.getDeclaredMethod("frameAt", long.class);
            frameAt.setAccessible(true);
            // With frames of 50 and 150 ms (a 200 ms loop), 10 falls in frame 0, 60 in frame 1,
            // and 210 wraps to 10, which is frame 0 again.
            assertEquals(List.of(textures.get(0), textures.get(1), textures.get(0)),
                    List.of(frameAt.invoke(view, 10L), frameAt.invoke(view, 60L), frameAt.invoke(view, 210L)));
            // After release, the second frame's texture id is no longer registered.
            view.release();
            assertNull(Game.CLIENT.method_1531().get(textures.get(1)));
        }
    }

    @Test
    void connectAndTerrainScreensQueueOneReminderThatLeavesThreeSecondsAfterThem() throws Exception {
        Game.freshWorld();
        // Opening the connect screen and then the terrain screen queues the reminder once, not
        // once per screen.
        List<String> out = Game.run("open connect", "tick 3", "open terrain", "tick 2");
        assertEquals(1, out.stream().filter(line -> line.equals("[toast] shown ReminderToast")).count());
        // The toast is 160 wide at the right edge of the 854-wide GUI; 17 pixels into it, at y 9,
        // is title text.
        assertEquals(0xFFFFFFFF, Game.pixel(854 - 160 + 17, 9), "the toast's title is drawn over the screen");
        // Waits past the three seconds; the toast stays while the terrain screen is open and
        // leaves only when escape closes it.
        Thread.sleep(3100);
        assertFalse(Game.run("tick").contains("[toast] hidden ReminderToast"), "kept while the screen shows");
        assertTrue(Game.run("key escape").contains("[toast] hidden ReminderToast"));
    }

    @Test
    void itemsDrawnWithAScaleAreFadedByTheGuiRendererWithPremultipliedColour() {
        // The 1708 by 960 frame is twice the 854 by 480 GUI, so items drawn at GUI x 0, 20 and 40
        // are sampled at frame x 2, 42 and 82.
        BufferedImage frame = new BufferedImage(1708, 960, BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(Game.CLIENT, frame, new class_11246());
        class_1799 stack = new class_1799(class_1792.byId("stone"), 1);
        int color = stack.method_7909().color();
        context.method_51427(stack, 0, 0);
        // Scale 0.5 fades the item at x 20, while 0.9995 is expected to draw unfaded, the same as
        // no scale.
        ItemAlphaContext.runWithScale(0.5f, () -> context.method_51427(stack, 20, 0));
        ItemAlphaContext.runWithScale(0.9995f, () -> context.method_51427(stack, 40, 0));
        int faded = 0xFF000000;
        // The expected fade multiplies each RGB channel by 128/255 with integer division and keeps
        // alpha opaque; for example, a channel of 200 gives 200 × 128 / 255 = 100.
        for (int shift = 0; shift <= 16; shift += 8) faded |= ((color >> shift & 255) * 128 / 255) << shift;
        assertEquals(color, frame.getRGB(2, 2));
        assertEquals(faded, frame.getRGB(42, 2));
        assertEquals(color, frame.getRGB(82, 2));
    }
}
