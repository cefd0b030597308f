/*
 * Draws a configured list of image entries on screen during item-render events, loading each
 * entry's frames by URL in the background and caching the built views. loadTexture fetches
 * off-thread through ElementRenderer.fetch, then builds, stores and reports the view on the client
 * executor. The concurrent maps and sets that hold cached views, in-flight URLs, failure counts
 * and abandoned URLs are shared between those stages and the render loop. onItemRender starts a
 * load for any entry not yet cached and skips drawing it that frame. reloadLayout swaps in a fresh
 * GifConfig and drops state for URLs that are no longer listed.
 */
package unnamed;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class HudRenderer implements Feature, ItemRenderListener {

    private static final Logger logger = LoggerFactory.getLogger(StringDecoder.decodeString(193));
    private boolean enabled = true;
    private GifConfig layout;
    /**
     * Once a URL has failed this many times it moves to failedKeys and is not fetched again while
     * it stays listed in the layout.
     */
    private static final int MAX_FAILURES = 3;
    private final Map<String, ElementRenderer.ElementView> textures = new ConcurrentHashMap<>();
    /**
     * URLs with a fetch in flight, so a URL is never fetched twice at the same time.
     */
    private final Set<String> loading = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Set<String> failedKeys = ConcurrentHashMap.newKeySet();

    public HudRenderer() {
        this.layout = Modules.INSTANCE.gifConfig;
    }

    @Override public String getName() { return StringDecoder.decodeString(190); }
    @Override public void enable() { this.enabled = true; }
    @Override public void disable() { this.enabled = false; }
    @Override public boolean isEnabled() { return enabled; }

    public GifConfig getLayout() { return layout; }
    public ElementRenderer.ElementView getTexture(String url) { return textures.get(url); }

    public void reloadLayout() {
        // Stores the new instance back into Modules so other readers of gifConfig see the same
        // object as this renderer.
        Modules.INSTANCE.gifConfig = GifConfig.getInstance();
        this.layout = Modules.INSTANCE.gifConfig;
        Set<String> activeUrls = new HashSet<>();
        for (GifConfig.GifEntry e : layout.gifs) activeUrls.add(e.url);
        // Releases each cached view whose URL is gone before removing it. Views that are still
        // listed are kept and not reloaded.
        textures.entrySet().removeIf(entry -> {
            if (!activeUrls.contains(entry.getKey())) {
                entry.getValue().release();
                return true;
            }
            return false;
        });
        failedKeys.removeIf(k -> !activeUrls.contains(k));
        failures.keySet().removeIf(k -> !activeUrls.contains(k));
    }

    public void loadTexture(String url, Consumer<ElementRenderer.ElementView> onLoaded) {
        if (url == null || url.isBlank()) return;
        if (failedKeys.contains(url)) return;
        ElementRenderer.ElementView existing = textures.get(url);
        if (existing != null) {
            if (onLoaded != null) onLoaded.accept(existing);
            return;
        }
        // Set.add returns false when another call has already started this URL, so a second caller
        // returns and its onLoaded is never invoked.
        if (!loading.add(url)) return;

        // The fetch runs on the common pool. The continuation is submitted through
        // class_310.method_1551().execute, so building the view, updating the maps and the
        // callback all happen there.
        CompletableFuture.supplyAsync(() -> ElementRenderer.fetch(url))
            .thenAcceptAsync(frames -> {
                if (frames == null) {
                    // A null result counts as one failure. On the third one (MAX_FAILURES) the URL
                    // is marked failed and its counter is cleared.
                    int count = failures.merge(url, 1, Integer::sum);
                    if (count >= MAX_FAILURES) {
                        failedKeys.add(url);
                        failures.remove(url);
                        logger.warn(StringDecoder.decodeString(191), url, count);
                    }
                    loading.remove(url);
                    return;
                }
                try {
                    ElementRenderer.ElementView view = ElementRenderer.build(frames);
                    textures.put(url, view);
                    // A success clears any earlier failure count for the URL.
                    failures.remove(url);
                    if (onLoaded != null) onLoaded.accept(view);
                } catch (Exception e) {
                    logger.warn(StringDecoder.decodeString(192), url, e.getMessage());
                    int count = failures.merge(url, 1, Integer::sum);
                    if (count >= MAX_FAILURES) {
                        failedKeys.add(url);
                        failures.remove(url);
                        logger.warn(StringDecoder.decodeString(191), url, count);
                    }
                } finally {
                    // Runs on both the success and the exception path, so a URL that has not yet
                    // failed for good can be fetched again on a later frame.
                    loading.remove(url);
                }
            }, runnable -> class_310.method_1551().execute(runnable));
    }

    @Override
    public void onItemRender(DrawEvent event) {
        if (class_310.method_1551().field_1690.field_1842) return;
        if (!layout.gifEnabled) return;

        class_332 ctx = event.getDrawContext();
        int screenWidth = class_310.method_1551().method_22683().method_4486();
        int screenHeight = class_310.method_1551().method_22683().method_4502();

        for (GifConfig.GifEntry entry : layout.gifs) {
            if (entry.url == null || entry.url.isBlank()) continue;
            ElementRenderer.ElementView view = textures.get(entry.url);
            if (view == null) {
                loadTexture(entry.url, null);
                continue;
            }
            // Entry position and size are fractions of the scaled screen: relX 0.25 on a screen
            // 640 wide gives absX 160.
            int absX = Math.round(entry.relX * screenWidth);
            int absY = Math.round(entry.relY * screenHeight);
            int absW = Math.round(entry.relWidth * screenWidth);
            int absH = Math.round(entry.relHeight * screenHeight);

            // thin dark border
            ctx.method_25294(absX - 1, absY - 1, absX + absW + 1, absY + absH + 1, 0x44000000);

            ElementRenderer.draw(ctx, view, absX, absY, absW, absH);
        }
    }
}
