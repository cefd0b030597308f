/*
 * Persists the buff HUD's relative screen position and the list of buff names the user has hidden,
 * as a JSON config whose file name comes from StringDecoder. getInstance goes through
 * JsonConfig.load. afterLoad puts back an empty list when loading leaves hiddenBuffs null, so
 * isHidden and toggleHidden can use the list without null checks.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class BuffHudConfig extends JsonConfig {

    // 0.01f posizione x, 0.4f posizione y
    private static final Path configPath = FabricLoader.getInstance().getConfigDir().resolve(StringDecoder.decodeString(54));
    private static final int SCHEMA_VERSION = 1;

    @SerializedName("relX")
    public float relativeX = 0.01f;
    @SerializedName("relY")
    public float relativeY = 0.4f;
    @SerializedName("hiddenBuffs")
    public List<String> hiddenBuffs = new ArrayList<>();

    @Override
    protected int computeConfigVersion() {
        return SCHEMA_VERSION;
    }

    @Override
    protected Path getConfigPath() {
        return configPath;
    }

    @Override
    protected void afterLoad() {
        if (hiddenBuffs == null) {
            hiddenBuffs = new ArrayList<>();
        }
    }

    public static BuffHudConfig getInstance() {
        return load(BuffHudConfig.class, BuffHudConfig::new);
    }

    public boolean isHidden(String buffName) {
        return hiddenBuffs.contains(buffName);
    }

    /**
     * Each call flips membership; since the names live in a list, contains and remove take time
     * linear in the number of hidden buffs.
     */
    public void toggleHidden(String buffName) {
        if (hiddenBuffs.contains(buffName)) {
            hiddenBuffs.remove(buffName);
        } else {
            hiddenBuffs.add(buffName);
        }
    }
}
