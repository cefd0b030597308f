package unnamed;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_10038;
import net.minecraft.class_11659;
import net.minecraft.class_11788;
import net.minecraft.class_2561;
import net.minecraft.class_8113;

/**
 * Applies configurable transparency to entity and item rendering.
 *
 * Rules from the buff HUD settings are matched against the effects found on
 * a render state; the first enabled rule that matches supplies the alpha.
 */
@Environment(EnvType.CLIENT)
public class VfxFeature implements Feature {

    // ═══════════════════════════════════════════════════════════════════
    // Alpha caches
    // ═══════════════════════════════════════════════════════════════════

    static final float DEFAULT_ALPHA = 0.35f;

    /**
     * Weak keys let a render state's entry go away once nothing else holds the state. The
     * synchronized wrapper guards single calls only.
     */
    private final Map<class_10038, Float> renderStateAlphas = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * One-shot store: takeItemAlpha removes each entry, so every recorded alpha is read at most
     * once.
     */
    private final Map<Object, Float> itemAlphas = Collections.synchronizedMap(new WeakHashMap<>());

    // ═══════════════════════════════════════════════════════════════════
    // Module state
    // ═══════════════════════════════════════════════════════════════════

    private boolean enabled = true;
    /**
     * Set by a tick that finds the feature active; the next tick that takes the other branch
     * clears both caches.
     */
    private boolean cacheDirty = false;
    private ItemDisplayConfig settings;

    // ═══════════════════════════════════════════════════════════════════
    // Feature Interface
    // ═══════════════════════════════════════════════════════════════════

    @Override
    public String getName() {
        return StringDecoder.decodeString(322);
    }

    @Override
    public void enable() {
        this.enabled = true;
        // Points at the shared mod config; reloadConfig must re-point this after replacing
        // that config.
        this.settings = Modules.INSTANCE.modConfig.modelVfx;
    }

    @Override
    public void disable() {
        this.enabled = false;
        // Clearing here stops alphas recorded while enabled from being applied later.
        clearCaches();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onTick() {
        // requiresDebugMode() is also true when settings are absent.
        if (!enabled || (requiresDebugMode() && !DebugModule.isDebugMode())) {
            if (cacheDirty) {
                clearCaches();
            }
            cacheDirty = false;
            return;
        }
        cacheDirty = true;
    }

    /**
     * Computes the alpha for the given entity and records it for its render
     * state, so that {@link #wrapRenderState} can pick it up later.
     */
    public static void applyEntityAlpha(class_8113.class_8122 entity, class_10038 renderState) {
        // The static entry points go through the registry, so an unregistered feature makes them
        // do nothing.
        final VfxFeature instance = FeatureRegistry.get(VfxFeature.class);
        if (instance != null) {
            instance.recordEntityAlpha(entity, renderState);
        }
    }

    /**
     * Returns an alpha-applying wrapper over {@code base} when an alpha below 1
     * was recorded for the render state, otherwise returns {@code base} untouched.
     */
    public static class_11659 wrapRenderState(class_10038 renderState, class_11659 base) {
        final VfxFeature instance = FeatureRegistry.get(VfxFeature.class);
        // No registered instance means rendering proceeds unwrapped.
        if (instance == null) return base;
        return instance.wrapState(renderState, base);
    }

    /**
     * Removes and returns the alpha recorded for the given identity key, or
     * {@code 1.0f} if none was recorded.
     */
    public static float getItemAlpha(Object identity) {
        final VfxFeature instance = FeatureRegistry.get(VfxFeature.class);
        // 1.0 means fully opaque, the same value used when nothing was recorded.
        if (instance == null) return 1.0f;
        return instance.takeItemAlpha(identity);
    }

    /**
     * Reads the configured alpha of the default rule. If there is no such
     * rule, returns 0.35 (the module's default opacity).
     */
    public float getAlpha() {
        final ItemDisplayConfig.ItemDisplayRule rule = findDefaultRule();
        // Falls back to 0.35 both when no default rule exists and when settings are missing.
        return rule == null ? DEFAULT_ALPHA : rule.alpha;
    }

    /**
     * Stores a new alpha value, clamped to [0, 1], on the default rule,
     * creating the rule if it does not yet exist, then saves the config and
     * clears the caches.
     */
    public void setAlpha(float alpha) {
        final ItemDisplayConfig.ItemDisplayRule rule = getOrCreateDefaultRule();
        if (rule == null) return;
        // Clamps into [0, 1], e.g. 1.4 becomes 1.0 and -0.2 becomes 0.0.
        rule.alpha = Math.max(0.0f, Math.min(1.0f, alpha));
        saveConfig();
        // Cached alphas computed from the old value are dropped so later lookups start fresh.
        clearCaches();
    }

    /** Reloads the module's JSON config and drops any cached alphas. */
    public void reloadConfig() {
        // Replaces the shared config object, so settings must be re-read or it would keep the old
        // rules.
        Modules.INSTANCE.modConfig = ModConfig.getInstance();
        this.settings = Modules.INSTANCE.modConfig.modelVfx;
        clearCaches();
    }

    /** Path of the config file as text, shown by a command. */
    public String describe() {
        return ModConfig.getFilePath().toString();
    }

    // ── Render-path helpers ───────────────────────────────────────────────

    private void recordEntityAlpha(class_8113.class_8122 entity, class_10038 renderState) {
        final float a = computeAlpha(entity);
        // A fully opaque result needs no wrapper; drop any stale entry instead.
        if (a >= 0.999f) {
            renderStateAlphas.remove(renderState);
            return;
        }
        renderStateAlphas.put(renderState, a);
    }

    private class_11659 wrapState(class_10038 renderState, class_11659 base) {
        final Float alpha = renderStateAlphas.get(renderState);
        // Same 0.999 threshold as recordEntityAlpha, so both sides agree on what is opaque.
        if (alpha == null || alpha >= 0.999f) return base;
        return new DelegatingRenderCommandQueue(base, alpha, this);
    }

    /**
     * Returns 1.0 (opaque) when disabled, without settings, outside debug mode for a debug-only
     * config, with no effects, or with no matching rule.
     */
    private float computeAlpha(class_8113.class_8122 entity) {
        if (!enabled) return 1.0f;
        ensureSettings();
        if (settings == null) return 1.0f;
        if (settings.debugModeOnly && !DebugModule.isDebugMode()) return 1.0f;

        final List<EffectInfo> effects = ThreatScanner.scanEntity(entity);
        if (effects.isEmpty()) return 1.0f;

        // First match wins in list order, so rules earlier in the list take priority over later
        // ones.
        for (ItemDisplayConfig.ItemDisplayRule rule : settings.itemDisplayRules) {
            // Null, disabled and blank-pattern rules never match.
            if (rule == null || !rule.enabled || rule.pattern == null || rule.pattern.isBlank()) {
                continue;
            }
            for (EffectInfo effect : effects) {
                if (matches(rule, effect)) {
                    return rule.alpha;
                }
            }
        }
        return 1.0f;
    }

    /**
     * Only translucent values are stored; the last element of the list is the key, and an empty
     * list records nothing.
     */
    void recordItemAlpha(class_11788 batch, float alpha) {
        if (alpha >= 0.999f) return;
        final List<?> queuedItems = batch.method_73522();
        if (queuedItems.isEmpty()) return;
        final Object identity = queuedItems.get(queuedItems.size() - 1);
        // A second record for the same key overwrites the first.
        itemAlphas.put(identity, alpha);
    }

    private float takeItemAlpha(Object identity) {
        // A second read of the same key returns 1.0.
        final Float a = itemAlphas.remove(identity);
        return a == null ? 1.0f : a;
    }

    private void clearCaches() {
        renderStateAlphas.clear();
        itemAlphas.clear();
    }

    // ── State / config helpers ────────────────────────────────────────────

    private boolean requiresDebugMode() {
        ensureSettings();
        return settings == null || settings.debugModeOnly;
    }

    private void ensureSettings() {
        // Stays null if the mod config has no modelVfx; callers treat that as "no rules".
        if (settings == null) {
            settings = Modules.INSTANCE.modConfig.modelVfx;
        }
    }

    private void saveConfig() {
        Modules.INSTANCE.modConfig.save();
    }

    /** Returns (and creates if missing) the default rule. */
    private ItemDisplayConfig.ItemDisplayRule getOrCreateDefaultRule() {
        ensureSettings();
        if (settings == null) return null;
        ItemDisplayConfig.ItemDisplayRule rule = findDefaultRule();
        if (rule != null) return rule;
        rule = ItemDisplayConfig.createDefaultRule();
        // Inserted at index 0 so the default rule precedes every other rule in computeAlpha's
        // first-match loop.
        settings.itemDisplayRules.add(0, rule);
        saveConfig();
        return rule;
    }

    /** Returns the existing matching rule, or {@code null} if none is configured. */
    private ItemDisplayConfig.ItemDisplayRule findDefaultRule() {
        ensureSettings();
        if (settings == null) return null;
        return settings.findRule(
                StringDecoder.decodeString(317),
                StringDecoder.decodeString(318)
        );
    }

    private boolean matches(ItemDisplayConfig.ItemDisplayRule rule, EffectInfo effect) {
        if (!effect.isValid()) return false;
        // Locale.ROOT keeps lower-casing independent of the user's locale. Unknown targets fall
        // back to the item id.
        final String target = rule.matchTarget.toLowerCase(Locale.ROOT);
        final String subject;
        if (target.equals(StringDecoder.decodeString(317))) {
            subject = effect.getItemId();
        } else if (target.equals(StringDecoder.decodeString(320))) {
            subject = effect.getTag().toString();
        } else if (target.equals(StringDecoder.decodeString(321))) {
            subject = effect.getDisplayName();
        } else {
            subject = effect.getItemId();
        }
        return wildcardMatch(rule.pattern, subject);
    }

    /** Matches the whole text against a pattern with '*' and '?' wildcards. */
    private boolean wildcardMatch(String pattern, String text) {
        final StringBuilder regex = new StringBuilder(pattern.length() * 2);
        // The ^ and $ anchors require the whole text to match, e.g. "a?c" matches "abc" but not
        // "abcd".
        regex.append('^');
        for (int i = 0; i < pattern.length(); i++) {
            final char c = pattern.charAt(i);
            switch (c) {
                case '*': regex.append(StringDecoder.decodeString(323)); break;
                case '?': regex.append('.'); break;
                // Regex metacharacters are escaped so they match literally, e.g. "a.b" matches
                // only "a.b" and not "axb".
                case '.':
                case '[':
                case ']':
                case '(':
                case ')':
                case '{':
                case '}':
                case '+':
                case '-':
                case '^':
                case '$':
                case '|':
                case '\\':
                    regex.append('\\').append(c);
                    break;
                default:
                    regex.append(c);
                    break;
            }
        }
        regex.append('$');
        return text.matches(regex.toString());
    }

    @Override
    public void registerCommands(LiteralArgumentBuilder<FabricClientCommandSource> builder) {
        // The whole subtree is hidden unless CommandAccess reports the commands unlocked.
        builder.then(ClientCommandManager.literal(StringDecoder.decodeString(311))
                .requires(src -> CommandAccess.isUnlocked())

                .then(ClientCommandManager.literal(StringDecoder.decodeString(324))
                        .executes(ctx -> {
                            ctx.getSource().sendFeedback(class_2561.method_43470("VFX config: " + describe()));
                            return 1;
                        }))

                .then(ClientCommandManager.literal(StringDecoder.decodeString(325))
                        .executes(ctx -> {
                            reloadConfig();
                            ctx.getSource().sendFeedback(class_2561.method_43470(StringDecoder.decodeString(330)));
                            return 1;
                        }))

                .then(ClientCommandManager.literal(StringDecoder.decodeString(326))
                        .executes(ctx -> {
                            ctx.getSource().sendFeedback(
                                    class_2561.method_43470(String.format(StringDecoder.decodeString(329), getAlpha())));
                            return 1;
                        })
                        .then(ClientCommandManager.argument(StringDecoder.decodeString(327),
                                FloatArgumentType.floatArg(0.0f, 1.0f))
                                .executes(ctx -> {
                                    final float alpha = FloatArgumentType.getFloat(ctx, StringDecoder.decodeString(327));
                                    setAlpha(alpha);
                                    // Reads the value back, so the reply shows what was actually
                                    // stored.
                                    ctx.getSource().sendFeedback(
                                            class_2561.method_43470(String.format(StringDecoder.decodeString(328), getAlpha())));
                                    return 1;
                                }))));
    }
}
