/*
 * Holds client settings that are persisted as JSON: a global GIF switch and a list of GIF entries
 * whose position and size are fractions of an 854x480 reference screen. JsonConfig loads and saves
 * the file, using the path and version returned here. It then calls afterLoad to normalize the
 * list.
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
public class GifConfig extends JsonConfig {
    private static final Path CONFIG_PATH =
            FabricLoader.getInstance().getConfigDir().resolve(StringDecoder.decodeString(189));
    private static final int CONFIG_VERSION = 1;

    // Reference resolution for relative coordinates: (854, 480)
    private static final float REFERENCE_WIDTH = 854f;
    private static final float REFERENCE_HEIGHT = 480f;

    @SerializedName("gifEnabled") public boolean gifEnabled = true;
    @SerializedName("gifs")       public List<GifEntry> gifs = new ArrayList<>();

    @Override protected int computeConfigVersion() { return CONFIG_VERSION; }
    @Override protected Path getConfigPath() { return CONFIG_PATH; }

    @Override
    protected void afterLoad() {
        if (gifs == null) gifs = new ArrayList<>();
        // Entries that are null or have a null or blank url are dropped on every load, so only
        // usable entries remain.
        gifs.removeIf(entry -> entry == null || entry.url == null || entry.url.isBlank());
    }

    public static GifConfig getInstance() {
        return JsonConfig.load(GifConfig.class, GifConfig::new);
    }

    // ── One GIF entry ───────────────────────────────────────────

    @Environment(EnvType.CLIENT)
    public static class GifEntry {
        @SerializedName("url")      public String url  = StringDecoder.decodeString(20);
        @SerializedName("relX")     public float relX  = 0.1f;
        @SerializedName("relY")     public float relY  = 0.1f;
        /**
         * The default size is 128x128 reference pixels: 128/854 is about 0.150 of the width, and
         * 128/480 is about 0.267 of the height.
         */
        @SerializedName("relWidth") public float relWidth = 128f / REFERENCE_WIDTH;
        @SerializedName("relHeight") public float relHeight = 128f / REFERENCE_HEIGHT;

        public GifEntry() {}

        /**
         * Fields are copied one by one. The url String is shared, which is harmless because
         * Strings are immutable.
         */
        public GifEntry copy() {
            GifEntry e = new GifEntry();
            e.url = this.url; e.relX = this.relX; e.relY = this.relY;
            e.relWidth = this.relWidth; e.relHeight = this.relHeight;
            return e;
        }
    }
}
