/*
 * Draws a preview of the image link under the mouse on class_408 screens, loading the image in the
 * background and showing a progress or cooldown label until it is ready. Each render reads
 * hoveredStyle, checks the URL with ImageLinks, and then either draws a cached view or starts a
 * fetch guarded by a per-URL FetchBackoff. Fetched frames become an ElementView on the client
 * thread and enter an access-ordered cache of at most 20 entries, whose evicted views are
 * released. adjustScale stores a per-URL zoom that is applied on top of a fit-to-256 scale.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_2558;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_437;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class LinkPreview implements Feature {
    private static final Logger LOGGER = LoggerFactory.getLogger(StringDecoder.decodeString(63));
    private static final int MAX_CACHE_SIZE = 20;
    private static final int MAX_IMAGE_SIZE = 256;
    private static final long RETRY_BASE_MS = 5000L;
    private static final long RETRY_MAX_MS = 30000L;

    private static final int GRADIENT_START = 0xFF7F7F7F;
    private static final int GRADIENT_END = 0xFFFFFFFF;
    private static final int COOLDOWN_COLOR = 0xFFFF7F7F;

    /**
     * Readers copy this into a local first, so the null check and the later use see one value even
     * if it is replaced in between.
     */
    public static volatile class_2583 hoveredStyle = null;

    public static void clearHoveredStyle() { hoveredStyle = null; }
    public static void setHoveredStyle(class_2583 style) { hoveredStyle = style; }

    // returns the URL if the hovered chat segment is a previewable link, otherwise null
    public static String getHoveredUrl() {
        class_2583 style = hoveredStyle;
        if (style == null) return null;
        if (!(style.method_10970() instanceof class_2558.class_10608 urlEvent)) return null;
        String url = urlEvent.comp_3505().toString();
        return isPreviewable(url) ? url : null;
    }
    private static String lastHoveredUrl = null;
    private static String lastSeenUrl = null;

    private static final float MIN_SCALE = 0.25f;
    private static final float MAX_SCALE = 4.0f;
    private static final float SCROLL_STEP = 0.15f;

    /**
     * The zoom for each URL defaults to 1.0 when absent, and this class never removes entries.
     */
    private final Map<String, Float> scaleByUrl = new ConcurrentHashMap<>();

    // in-flight image fetches, keyed by URL, collapses concurrent requests for the same link
    private final Map<String, FetchBackoff> pendingFetches = new ConcurrentHashMap<>();

    private boolean enabled = true;

    /**
     * Passing true as the third constructor argument makes this an access-ordered LinkedHashMap,
     * so get moves an entry to the end and the eldest entry is the least recently used. When a put
     * raises the size to 21, the eldest view is released and dropped, which keeps 20.
     */
    private final Map<String, ElementRenderer.ElementView> imageCache = Collections.synchronizedMap(
            new LinkedHashMap<String, ElementRenderer.ElementView>(MAX_CACHE_SIZE + 1, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, ElementRenderer.ElementView> eldest) {
                    if (size() > MAX_CACHE_SIZE) {
                        eldest.getValue().release();
                        return true;
                    }
                    return false;
                }
            }
    );

    // adjust the preview scale for a specific URL
    public void adjustScale(String url, double scrollDelta) {
        // For example, a scale of 1.0 and a scroll delta of 2 gives 1.3. The result is clamped to
        // 0.25..4.0, so repeated scrolling stops at the bounds.
        float current = scaleByUrl.getOrDefault(url, 1.0f);
        float next = current + (float) scrollDelta * SCROLL_STEP;
        next = Math.max(MIN_SCALE, Math.min(MAX_SCALE, next));
        scaleByUrl.put(url, next);
    }

    @Override
    public String getName() {
        return StringDecoder.decodeString(59);
    }

    @Override
    public void enable() {
        this.enabled = true;
    }

    @Override
    public void disable() {
        this.enabled = false;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void onInit() {
        // fire after whichever screen is current on init, only register on ChatScreen instances
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // AFTER_INIT fires for every screen, so the render listener is attached only to
            // class_408 screens.
            if (!(screen instanceof class_408)) return;

            ScreenEvents.afterRender(screen).register((renderScreen, drawContext, mouseX, mouseY, tickDelta) -> {
                onScreenRender(renderScreen, drawContext, mouseX, mouseY);
            });
        });
    }

    public void onScreenRender(class_437 screen, class_332 context, int mouseX, int mouseY) {
        if (!enabled) return;
        if (!(screen instanceof class_408)) return;

        class_2583 style = hoveredStyle;
        if (style == null) return;
        if (!(style.method_10970() instanceof class_2558.class_10608 urlEvent)) return;
        String url = urlEvent.comp_3505().toString();
        if (!isPreviewable(url)) return;

        ElementRenderer.ElementView view = imageCache.get(url);
        // On a cache hit any leftover backoff entry is dropped, so if the view is later evicted,
        // the next hover fetches again with no cooldown.
        if (view != null) {
            pendingFetches.remove(url);
            drawPreview(context, view, mouseX + 12, mouseY, screen, url);
            return;
        }

        // There is one FetchBackoff per URL, created on the first hover. tryAcquire admits a fetch
        // only when none is pending and the cooldown has passed, so rendering every frame starts
        // no duplicate downloads. Failed fetches keep their entry, so the cooldown persists.
        FetchBackoff backoff = pendingFetches.computeIfAbsent(url, ignored -> new FetchBackoff());
        long now = System.currentTimeMillis();
        if (backoff.tryAcquire(now)) {
            loadImageAsync(url, backoff);
        }
        drawStatus(context, mouseX + 12, mouseY, backoff, now);
    }

    private void drawPreview(class_332 context, ElementRenderer.ElementView view, int baseMouseX, int baseMouseY, class_437 screen, String url) {
        int imgWidth = view.width;
        int imgHeight = view.height;

        float userScale = scaleByUrl.getOrDefault(url, 1.0f);
        // fitScale shrinks images whose longer side exceeds 256 and never enlarges them. A 512x256
        // image gets fitScale 0.5 and a base of 0.35, so at zoom 1 it draws 179x89.
        float fitScale = Math.min(1.0f, Math.min((float) MAX_IMAGE_SIZE / imgWidth, (float) MAX_IMAGE_SIZE / imgHeight));
        float baseScale = fitScale * 0.7f;
        float scale = baseScale * userScale;
        int drawW = Math.max(1, (int) (imgWidth * scale));
        int drawH = Math.max(1, (int) (imgHeight * scale));

        // The box is first pulled in to keep a 4-pixel margin from the right and bottom edges,
        // then clamped at 0, so an image larger than the screen starts at the top-left.
        int drawX = Math.min(baseMouseX, screen.field_22789 - drawW - 4);
        int drawY = Math.min(baseMouseY, screen.field_22790 - drawH - 4);
        drawX = Math.max(drawX, 0);
        drawY = Math.max(drawY, 0);

        context.method_25294(drawX - 2, drawY - 2, drawX + drawW + 2, drawY + drawH + 2, 0xCC000000);
        ElementRenderer.draw(context, view, drawX, drawY, drawW, drawH);
    }

    private static boolean isPreviewable(String url) {
        return ImageLinks.isImageLink(url);
    }

    private void loadImageAsync(String url, FetchBackoff backoff) {
        // fetch runs on supplyAsync's default executor, and the follow-up runs on the client
        // thread through class_310.method_1551().execute, so cache writes and onFailure happen
        // there. A null result and an exception from createView both start the backoff. On success
        // the pending entry is removed only if it still maps to this backoff.
        CompletableFuture.supplyAsync(() -> ElementRenderer.fetch(url, backoff::onProgress))
                .thenAcceptAsync(frames -> {
                    if (frames == null) {
                        backoff.onFailure();
                        return;
                    }
                    try {
                        imageCache.put(url, ElementRenderer.createView(frames, backoff::onProgress));
                        pendingFetches.remove(url, backoff);
                    } catch (Exception e) {
                        LOGGER.warn(StringDecoder.decodeString(62), url, e.getMessage());
                        backoff.onFailure();
                    }
                }, runnable -> class_310.method_1551().execute(runnable));
    }

    private void drawStatus(class_332 context, int x, int y, FetchBackoff backoff, long now) {
        if (backoff.isBackingOff(now)) {
            context.method_25303(class_310.method_1551().field_1772, StringDecoder.decodeString(60), x, y, COOLDOWN_COLOR);
            return;
        }
        drawGradientText(context, x, y, backoff.getProgress());
    }

    private void drawGradientText(class_332 context, int x, int y, float ratio) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        float clampedRatio = Math.max(0.0f, Math.min(1.0f, ratio));
        // For a 10-character label at progress 0.35, activeChars is 3.5: characters 0 to 2 are
        // fully GRADIENT_END, character 3 is halfway, and the rest stay GRADIENT_START.
        float activeChars = clampedRatio * StringDecoder.decodeString(61).length();

        int currentX = x;
        for (int i = 0; i < StringDecoder.decodeString(61).length(); i++) {
            String ch = StringDecoder.decodeString(61).substring(i, i + 1);
            float charProgress = Math.max(0.0f, Math.min(1.0f, activeChars - i));
            context.method_25303(textRenderer, ch, currentX, y, lerpColor(GRADIENT_START, GRADIENT_END, charProgress));
            currentX += textRenderer.method_1727(ch);
        }
    }

    private static int lerpColor(int start, int end, float ratio) {
        float clampedRatio = Math.max(0.0f, Math.min(1.0f, ratio));
        // Each 8-bit channel is interpolated separately. For example, 0x7F to 0xFF at ratio 0.5
        // gives 127 + round(64.0) = 191.
        int a = lerpChannel(start >>> 24 & 255, end >>> 24 & 255, clampedRatio);
        int r = lerpChannel(start >>> 16 & 255, end >>> 16 & 255, clampedRatio);
        int g = lerpChannel(start >>> 8 & 255, end >>> 8 & 255, clampedRatio);
        int b = lerpChannel(start & 255, end & 255, clampedRatio);
        return a << 24 | r << 16 | g << 8 | b;
    }

    private static int lerpChannel(int start, int end, float ratio) {
        return start + Math.round((end - start) * ratio);
    }

    @Environment(EnvType.CLIENT)
    private static final class FetchBackoff {
        private float progress;
        private boolean pending;
        private long retryAt;
        private int failures;

        synchronized boolean tryAcquire(long now) {
            if (pending) return false;
            if (retryAt > now) return false;
            pending = true;
            progress = 0.0f;
            return true;
        }

        synchronized void onProgress(ElementRenderer.Progress update) {
            pending = true;
            // Progress never moves backwards within one attempt, and each update also marks the
            // fetch as pending.
            progress = Math.max(progress, update.fraction());
        }

        synchronized void onFailure() {
            pending = false;
            progress = 0.0f;
            failures++;
            // The delay doubles with each failure: 5 s after the first, 10 s after the second, 20
            // s after the third, and 40 s from the fourth on, which RETRY_MAX_MS cuts to 30 s.
            // failures is never reset.
            long delay = RETRY_BASE_MS << Math.min(3, Math.max(0, failures - 1));
            retryAt = System.currentTimeMillis() + Math.min(RETRY_MAX_MS, delay);
        }

        synchronized boolean isBackingOff(long now) {
            // A pending fetch never reports backing off, even if an old retryAt is still in the
            // future.
            return !pending && retryAt > now;
        }

        synchronized float getProgress() {
            return progress;
        }
    }
}
