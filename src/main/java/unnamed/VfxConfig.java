/*
 * Holds the JSON-backed settings for four buff slots: each slot's position and size as fractions,
 * a slot alpha in percent, a buff text scale, a display switch, and a buff key-to-value map. The
 * constructor fills every field with defaults. getInstance passes that constructor to the
 * JsonConfig load helper. The class overrides the base hooks for version, file path, migration of
 * pre-version-4 data, and post-load repair. afterLoad resets any slot array, slot entry, range
 * value or map that is missing or out of bounds, so readers can rely on four non-null slots.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Buff槽位配置类
 *
 * 配置内容包括：
 * - 槽位位置与大小
 * - 槽位透明度
 * - Buff文本缩放及显示开关
 * - Buff映射
 */
@Environment(EnvType.CLIENT)
public class VfxConfig extends JsonConfig {

    /**
     * Resolved once, when the class initialises, under the Fabric config directory.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve(StringDecoder.decodeString(196));

    /** 配置当前版本 */
    private static final int CURRENT_VERSION = 4;

    // ═══════════════════════════════════════════════════════════════════
    // Buff Slot Configuration (固定4个槽位)
    // ═══════════════════════════════════════════════════════════════════

    /** Buff槽位数量（固定4个） */
    static final int SLOT_COUNT = 4;

    /** 槽位的默认相对位置数据 */
    private static final float[] SLOT_REL_X = {0.3828125f, 0.45f, 0.5171875f, 0.5828125f};
    /**
     * These arrays are indexed directly by createSlot and the static getters. Each needs
     * SLOT_COUNT entries, and an index outside 0..3 throws.
     */
    private static final float[] SLOT_REL_Y = {0.62777776f, 0.63611114f, 0.63611114f, 0.62777776f};
    private static final float[] SLOT_REL_SIZE = {0.07058824f, 0.07058824f, 0.07058824f, 0.07058824f};

    /**
     * The zero field values are placeholders. createSlot overwrites all three with the defaults
     * for the slot's index.
     */
    @Environment(EnvType.CLIENT)
    public static class Slot {
        @SerializedName("relX")
        public float relX = 0.0f;

        @SerializedName("relY")
        public float relY = 0.0f;

        @SerializedName("relSize")
        public float relSize = 0.0f;
    }

    // ═══════════════════════════════════════════════════════════════════
    // Buff Slot Fields
    // ═══════════════════════════════════════════════════════════════════

    @SerializedName("positioned")
    public boolean positioned = true;

    /**
     * afterLoad puts any value outside 0..100 back to 75.
     */
    @SerializedName("slotAlpha")
    public int slotAlpha = 75;  // 槽位透明度 (0~100)

    /**
     * afterLoad puts any value outside 0.5..2.0 back to 0.75.
     */
    @SerializedName("buffTextScale")
    public float buffTextScale = 0.75f;  // Buff文本显示缩放

    @SerializedName("buffDisplayEnabled")
    public boolean buffDisplayEnabled = true;

    /**
     * afterLoad keeps this at exactly SLOT_COUNT entries with none null.
     */
    @SerializedName("slots")
    public Slot[] slots = new Slot[SLOT_COUNT];

    /**
     * Each instance copies the defaults, so edits here never reach DEFAULT_BUFF_MAPPING.
     */
    @SerializedName("buffMapping")
    public Map<String, String> buffMapping = new HashMap<>();

    /** 默认 Buff 映射 */
    public static final Map<String, String> DEFAULT_BUFF_MAPPING = new HashMap<>();
    static {
        // Several keys may share one value, as the 201 entry is the target of two keys. A repeated
        // key would keep only its last put.
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(197), StringDecoder.decodeString(198));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(199), StringDecoder.decodeString(199));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(200), StringDecoder.decodeString(200));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(201), StringDecoder.decodeString(201));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(202), StringDecoder.decodeString(201));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(203), StringDecoder.decodeString(204));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(205), StringDecoder.decodeString(206));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(207), StringDecoder.decodeString(208));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(209), StringDecoder.decodeString(209));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(210), StringDecoder.decodeString(210));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(211), StringDecoder.decodeString(212));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(213), StringDecoder.decodeString(213));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(214), StringDecoder.decodeString(214));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(215), StringDecoder.decodeString(216));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(217), StringDecoder.decodeString(217));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(218), StringDecoder.decodeString(218));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(219), StringDecoder.decodeString(219));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(220), StringDecoder.decodeString(221));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(222), StringDecoder.decodeString(223));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(224), StringDecoder.decodeString(225));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(226), StringDecoder.decodeString(227));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(228), StringDecoder.decodeString(228));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(229), StringDecoder.decodeString(229));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(230), StringDecoder.decodeString(230));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(231), StringDecoder.decodeString(232));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(233), StringDecoder.decodeString(234));
        DEFAULT_BUFF_MAPPING.put(StringDecoder.decodeString(235), StringDecoder.decodeString(236));
    }

    /**
     * A new instance, including one made by the factory in getInstance, starts with full defaults.
     */
    public VfxConfig() {
        resetToDefaults();
    }

    public void resetToDefaults() {
        this.positioned = true;
        this.slotAlpha = 75;
        this.buffTextScale = 0.75f;
        this.buffDisplayEnabled = true;
        // New Slot objects are built, so no Slot is shared with the previous state.
        this.slots = new Slot[SLOT_COUNT];
        for (int i = 0; i < SLOT_COUNT; i++) {
            this.slots[i] = createSlot(i);
        }
        this.buffMapping = new HashMap<>(DEFAULT_BUFF_MAPPING);
    }

    @Override
    protected int computeConfigVersion() {
        // Files saved below this number go through migrate, which checks against the same value 4.
        return CURRENT_VERSION;
    }

    @Override
    protected Path getConfigPath() {
        return CONFIG_PATH;
    }

    @Override
    protected void migrate(JsonObject root, int fromVersion) {
        // A stored fraction is turned into a percent: 0.75 becomes 75. A value above 1 is only
        // rounded, so 80.4 becomes 80.
        if (fromVersion < 4 && root.has(StringDecoder.decodeString(194))) {
            double val = root.get(StringDecoder.decodeString(194)).getAsDouble();
            root.addProperty(StringDecoder.decodeString(194), val <= 1.0 ? (int) Math.round(val * 100) : (int) Math.round(val));
        }
        if (fromVersion < 4) {
            // Removing a key that is absent leaves the JSON unchanged.
            root.remove(StringDecoder.decodeString(195));
        }
    }

    @Override
    protected void afterLoad() {
        // A wrongly sized array is replaced, not resized, so every slot is rebuilt. A file with
        // three slots loses all three.
        if (slots == null || slots.length != SLOT_COUNT) {
            slots = new Slot[SLOT_COUNT];
        }
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (slots[i] == null) slots[i] = createSlot(i);
        }
        if (slotAlpha < 0 || slotAlpha > 100) slotAlpha = 75;
        if (buffTextScale < 0.5f || buffTextScale > 2.0f) buffTextScale = 0.75f;
        // Only a null map is replaced. An empty map from the file stays empty.
        if (buffMapping == null) buffMapping = new HashMap<>(DEFAULT_BUFF_MAPPING);
    }

    public static VfxConfig getInstance() {
        return load(VfxConfig.class, VfxConfig::new);
    }

    /** Returns the mapped value for a buff key, or null if unmapped. */
    public String mapBuff(String buffCode) {
        // Returns null both for a key that is absent and for a null map.
        return buffMapping == null ? null : buffMapping.get(buffCode);
    }

    /** Returns the default Buff slot X position for the given slot index. */
    public static float getSlotRelX(int slotIndex) { return SLOT_REL_X[slotIndex]; }
    /** Returns the default Buff slot Y position for the given slot index. */
    public static float getSlotRelY(int slotIndex) { return SLOT_REL_Y[slotIndex]; }
    /** Returns the default Buff slot size for the given slot index. */
    public static float getSlotRelSize(int slotIndex) { return SLOT_REL_SIZE[slotIndex]; }

    /**
     * The index must lie in 0..SLOT_COUNT-1.
     */
    private static Slot createSlot(int index) {
        Slot slot = new Slot();
        slot.relX = SLOT_REL_X[index];
        slot.relY = SLOT_REL_Y[index];
        slot.relSize = SLOT_REL_SIZE[index];
        return slot;
    }
}
