/*
 * Holds persisted per-feature on/off flags and an ItemDisplayConfig section, loaded through
 * JsonConfig from a file in the loader's config directory. After deserialization, afterLoad
 * restores null fields and sanitizes the display section. Three keys act as one switch: asking
 * isFeatureEnabled about either of two names returns the combined isModelVfxEnabled state, and
 * setModelVfxEnabled writes all three keys. syncFeatures then applies the stored flags to live
 * Feature objects.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class ModConfig extends JsonConfig {
    public static String profile;
    private static String lastVersion;
    private static String cachedName;

    private static final Path configPath = FabricLoader.getInstance()
            .getConfigDir().resolve(StringDecoder.decodeString(332));

    private static final int CURRENT_VERSION = 1;

    public static Path getFilePath() {
        return configPath;
    }

    @SerializedName("featureEnabled")
    public Map<String, Boolean> featureEnabled = new HashMap<>();

    @Override
    protected int computeConfigVersion() {
        return CURRENT_VERSION;
    }

    @Override
    protected Path getConfigPath() {
        return configPath;
    }

    @Override
    protected void afterLoad() {
        // A JSON null in the file can leave these fields null, so empty defaults are put back
        // before featureEnabled is read or sanitize() is called.
        if (featureEnabled == null) {
            featureEnabled = new HashMap<>();
        }
        if (modelVfx == null) {
            modelVfx = new ItemDisplayConfig();
        }
        modelVfx.sanitize();
    }

    public static ModConfig getInstance() {
        return JsonConfig.load(ModConfig.class, ModConfig::new);
    }

    public boolean isFeatureEnabled(String name) {
        // These two names skip their own entry and use the combined state. Name 190 is also what
        // HudRenderer.getName returns, so that feature follows this switch.
        if (StringDecoder.decodeString(237).equals(name)
                || StringDecoder.decodeString(190).equals(name)) {
            return isModelVfxEnabled();
        }
        // Names without a stored entry count as enabled unless they are listed in
        // DISABLED_BY_DEFAULT.
        boolean defaultValue = !DISABLED_BY_DEFAULT.contains(name);
        return featureEnabled.getOrDefault(name, defaultValue);
    }

    @SerializedName("modelVfx")
    public ItemDisplayConfig modelVfx = new ItemDisplayConfig();

    /**
     * Feature names that are off when featureEnabled has no entry for them.
     */
    private static final Set<String> DISABLED_BY_DEFAULT = Set.of(StringDecoder.decodeString(55));

    public boolean isModelVfxEnabled() {
        // Precedence: a stored 331 entry wins. With neither 237 nor 190 stored, the result is
        // true. Otherwise both must be true, and a missing one counts as true. For example,
        // {237:false} gives false, while {331:true, 237:false} gives true.
        if (featureEnabled.containsKey(StringDecoder.decodeString(331))) {
            return featureEnabled.get(StringDecoder.decodeString(331));
        }
        if (!featureEnabled.containsKey(StringDecoder.decodeString(237))
                && !featureEnabled.containsKey(StringDecoder.decodeString(190))) {
            return true;
        }
        return featureEnabled.getOrDefault(StringDecoder.decodeString(237), true)
                && featureEnabled.getOrDefault(StringDecoder.decodeString(190), true);
    }

    public void setFeatureEnabled(String name, boolean enabled) {
        featureEnabled.put(name, enabled);
    }

    public void setModelVfxEnabled(boolean enabled) {
        // Writes all three keys so that every branch of isModelVfxEnabled and isFeatureEnabled
        // gives the same answer.
        featureEnabled.put(StringDecoder.decodeString(331), enabled);
        featureEnabled.put(StringDecoder.decodeString(237), enabled);
        featureEnabled.put(StringDecoder.decodeString(190), enabled);
    }

    /**
     * Only disables features. A feature that is already disabled is never re-enabled here. Reads
     * modConfig, not a freshly loaded instance.
     */
    public static void syncFeatures(List<Feature> features) {
        ModConfig config = Modules.INSTANCE.modConfig;
        for (Feature feature : features) {
            if (!config.isFeatureEnabled(feature.getName())) {
                feature.disable();
            }
        }
    }
}
