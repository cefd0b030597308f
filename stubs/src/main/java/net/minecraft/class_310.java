// Stand-in for Minecraft's MinecraftClient (class_310), the game client singleton. It holds the
// world, player, options, HUD, screen and managers; ticks (method_1574) and renders frames (render)
// as the host drives it; runs tasks handed to execute on the client thread; and reports what the
// player would see through report(), which prints and keeps the line.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_310 implements Executor {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329(this);
    public final class_312 field_1729 = new class_312();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774 = new class_309();

    private final class_1041 window = new class_1041();
    private final class_374 toastManager = new class_374(this);
    private final class_1144 soundManager = new class_1144();
    private final class_1060 textureManager = new class_1060();
    private final class_276 framebuffer = new class_276(window.method_4489(), window.method_4506());
    private final class_761 worldRenderer = new class_761(this);
    private class_634 networkHandler;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Thread thread = Thread.currentThread();
    private final List<String> reported = new ArrayList<>();
    private int ticks;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    /** Host: joins a world as the given player, with a connection to its server. */
    public void joinWorld(class_638 world, class_746 player) {
        field_1687 = world;
        field_1724 = player;
        networkHandler = world == null ? null : new class_634();
        if (world != null && player != null) world.addEntity(player);
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen == null) {
            report("[screen] closed");
            return;
        }
        screen.init(this, window.method_4486(), window.method_4502());
        report("[screen] opened " + screen.getClass().getSimpleName());
    }

    public class_634 method_1562() { return networkHandler; }

    public class_374 method_1566() { return toastManager; }

    public class_1144 method_1483() { return soundManager; }

    public class_1041 method_22683() { return window; }

    public class_1060 method_1531() { return textureManager; }

    public class_276 method_1522() { return framebuffer; }

    public class_4071 method_18506() { return null; }

    /** Runs at once on the client thread when nothing is queued, else queues for the next tick. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread && tasks.isEmpty()) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /**
     * One client tick: the start-of-tick event, queued tasks, one press of each hotbar key while no
     * screen is open (the stand-in player keeps no selected slot), the world, then the end-of-tick
     * event.
     */
    public void method_1574() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        if (field_1755 == null) {
            for (class_304 hotbarKey : field_1690.field_1852) hotbarKey.method_1436();
        }
        ticks++;
        if (field_1687 != null) field_1687.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame into the framebuffer: world, HUD (chat and HUD callbacks), screen and its tooltip, toasts. */
    public void render() {
        BufferedImage frame = framebuffer.clear(0xFF3A5A7A);
        class_11246 guiState = new class_11246();
        class_332 context = new class_332(this, frame, guiState);
        int mouseX = (int) (field_1729.method_1603() / window.method_4495());
        int mouseY = (int) (field_1729.method_1604() / window.method_4495());
        worldRenderer.render();
        field_1705.render(context, ticks, mouseX, mouseY);
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
        class_437 screen = field_1755;
        if (screen != null) {
            screen.method_25394(context, mouseX, mouseY, 1.0f);
            context.drawDeferredTooltip();
            ScreenEvents.afterRender(screen).invoker().afterRender(screen, context, mouseX, mouseY, 1.0f);
        }
        toastManager.method_1996(context);
    }

    /** The world renderer of the last frames (its recorded vertices). */
    public class_761 worldRenderer() { return worldRenderer; }

    /** Prints what the player would see and keeps it (tests read it back). */
    public void report(String line) {
        System.out.println(line);
        synchronized (reported) {
            reported.add(line);
        }
    }

    /** Everything reported so far; the host may clear it. */
    public List<String> reported() { return reported; }
}
