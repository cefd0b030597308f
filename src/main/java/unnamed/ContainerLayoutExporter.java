/*
 * Adds an export button beside a class_476 screen whose title contains a fixed marker text. A left
 * click inside the button copies a fixed set of container slots into a JSON document. renderButton
 * and handleClick each recompute the position from getButtonPosition, so the drawn button and the
 * clickable area stay aligned. exportLayout reads each mapped slot's custom data and lore into
 * nested maps, then serializes them with Gson. It raw-deflates and Base64-encodes the JSON and
 * passes it, prefixed with "WD:", to method_1455 of field_1774 on the client instance.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_476;
import net.minecraft.class_9279;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance keeps its own enabled flag and export button, while the slot map, JSON encoder and
 * float pattern are shared statically.
 */
@Environment(EnvType.CLIENT)
public class ContainerLayoutExporter implements Feature {

    private static final Logger logger = LoggerFactory.getLogger(StringDecoder.decodeString(176));
    public static String lastLayoutData = null;

    /**
     * Used both to build exportButton and for the hit test in handleClick, so drawing and clicking
     * use the same size.
     */
    private static final int buttonWidth = 50;
    private static final int buttonHeight = 20;

    // Slot index -> JSON key mapping for the settings items in the container
    private static final Map<Integer, String> slotKeys = new LinkedHashMap<>();

    static {
        // Insertion order sets the order in which exportLayout visits slots. Slot numbers run up
        // to 33, so a container with fewer than four rows of nine skips some of them.
        slotKeys.put(2,  StringDecoder.decodeString(157));
        slotKeys.put(29, StringDecoder.decodeString(158));
        slotKeys.put(4,  StringDecoder.decodeString(145));
        slotKeys.put(13, StringDecoder.decodeString(146));
        slotKeys.put(22, StringDecoder.decodeString(147));
        slotKeys.put(31, StringDecoder.decodeString(148));
        slotKeys.put(12, StringDecoder.decodeString(149));
        slotKeys.put(21, StringDecoder.decodeString(150));
        slotKeys.put(14, StringDecoder.decodeString(151));
        slotKeys.put(23, StringDecoder.decodeString(152));
        slotKeys.put(6,  StringDecoder.decodeString(153));
        slotKeys.put(15, StringDecoder.decodeString(154));
        slotKeys.put(24, StringDecoder.decodeString(155));
        slotKeys.put(33, StringDecoder.decodeString(156));
    }

    private static final Gson gson = new Gson();
    /**
     * parseAlpha parses group 1 of the first match as a float, so the pattern must capture a
     * number in that group.
     */
    private static final Pattern floatPattern = Pattern.compile(StringDecoder.decodeString(177));

    /**
     * When false, renderButton draws nothing and handleClick lets every click through.
     */
    private boolean enabled = true;

    @Override
    public String getName() {
        return StringDecoder.decodeString(143);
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
        return enabled;
    }

    /**
     * Moves the shared button to the computed spot on every call before drawing it, so it follows
     * changes in screen size.
     */
    public void renderButton(class_437 screen, class_332 drawContext, int mouseX, int mouseY) {
        if (!enabled) return;

        if (!(screen instanceof class_476 handledScreen)) return;

        String title = handledScreen.method_25440().getString();
        if (!title.contains(StringDecoder.decodeString(144))) return;

        int[] pos = getButtonPosition(handledScreen);
        exportButton.method_46421(pos[0]);
        exportButton.method_46419(pos[1]);

        exportButton.method_25394(drawContext, mouseX, mouseY, 0.0F);
    }

    /**
     * Returns true to let the click continue to the screen and false once the export has run.
     * Other screens, buttons other than the left one and clicks outside the button all pass
     * through.
     */
    public boolean handleClick(class_437 screen, class_11909 mouseButtonEvent) {
        if (!enabled) return true;

        if (!(screen instanceof class_476 handledScreen)) return true;

        String title = handledScreen.method_25440().getString();
        if (!title.contains(StringDecoder.decodeString(144))) return true;

        if (mouseButtonEvent.method_74245() != 0) return true; // left click only

        int[] pos = getButtonPosition(handledScreen);
        int bx = pos[0], by = pos[1];

        // The bounds are half-open: with the button at (332, 27) and width 50, a click at x 381
        // hits and one at x 382 misses.
        if (mouseButtonEvent.comp_4798() >= bx && mouseButtonEvent.comp_4798() < bx + buttonWidth
                && mouseButtonEvent.comp_4799() >= by && mouseButtonEvent.comp_4799() < by + buttonHeight) {
            exportLayout(handledScreen);
            return false; // consume the click so it doesn't reach the container
        }

        return true;
    }

    /**
     * The press action is empty because handleClick does its own hit test and calls exportLayout;
     * this button is only positioned and drawn.
     */
    private final class_4185 exportButton = class_4185.method_46430(
            class_2561.method_43470(StringDecoder.decodeString(142)),
            (button) -> {}
    ).method_46437(buttonWidth, buttonHeight).method_46431();

    private void exportLayout(class_476 handledScreen) {
        exportButton.method_25354(class_310.method_1551().method_1483());

        class_1707 container = handledScreen.method_17577();
        int rows = container.method_17388();
        // Nine slots per row, so a 3-row container gives 27, and the loop skips slots 29, 31 and
        // 33.
        int maxSlots = rows * 9;

        // Collect all settings from the 14 setting slots
        Map<String, Object> settings = new LinkedHashMap<>();
        // Prefilling fixes the JSON key order. Later puts for the same key replace the value but
        // keep this position, so the output follows these lines rather than the slotKeys order.
        settings.put(StringDecoder.decodeString(145), StringDecoder.decodeString(20));
        settings.put(StringDecoder.decodeString(146), StringDecoder.decodeString(20));
        settings.put(StringDecoder.decodeString(147), StringDecoder.decodeString(20));
        settings.put(StringDecoder.decodeString(148), StringDecoder.decodeString(20));
        settings.put(StringDecoder.decodeString(149), StringDecoder.decodeString(20));
        settings.put(StringDecoder.decodeString(150), StringDecoder.decodeString(20));
        settings.put(StringDecoder.decodeString(151), StringDecoder.decodeString(20));
        settings.put(StringDecoder.decodeString(152), StringDecoder.decodeString(20));
        settings.put(StringDecoder.decodeString(153), StringDecoder.decodeString(20));
        settings.put(StringDecoder.decodeString(154), StringDecoder.decodeString(20));
        settings.put(StringDecoder.decodeString(155), StringDecoder.decodeString(20));
        settings.put(StringDecoder.decodeString(156), StringDecoder.decodeString(20));
        settings.put(StringDecoder.decodeString(157), StringDecoder.decodeString(20));
        settings.put(StringDecoder.decodeString(158), StringDecoder.decodeString(20));

        Map<String, Map<String, Float>> alphaScalarsByPath = new LinkedHashMap<>();
        Map<String, Integer> maxRenderByPath = new LinkedHashMap<>();
        Map<String, Integer> totalStartForPath = new LinkedHashMap<>();
        // These four entries stay 0; nothing in the loop changes them.
        totalStartForPath.put(StringDecoder.decodeString(159), 0);
        totalStartForPath.put(StringDecoder.decodeString(160), 0);
        totalStartForPath.put(StringDecoder.decodeString(161), 0);
        totalStartForPath.put(StringDecoder.decodeString(162), 0);

        for (Map.Entry<Integer, String> entry : slotKeys.entrySet()) {
            int slot = entry.getKey();
            String pathKey = entry.getValue();

            if (slot >= maxSlots) continue;

            class_1799 item = container.method_7611(slot).method_7677();
            // An empty stack leaves the prefilled value, which the filter after the loop may
            // remove.
            if (item.method_7960()) continue;

            class_9279 customData = item.method_58694(class_9334.field_49628);
            if (customData == null) continue;

            class_2487 tag = customData.method_57461();
            class_2487 itemTag = tag.method_10562(StringDecoder.decodeString(163)).orElse(null);
            if (itemTag == null) continue;

            // The name is stored before the deeper checks, so an item lacking the nested compound
            // below still exports its name.
            String displayName = itemTag.method_10558(StringDecoder.decodeString(164)).orElse(StringDecoder.decodeString(20));
            settings.put(pathKey, displayName);

            class_2487 wynncraft = itemTag.method_10562(StringDecoder.decodeString(165)).orElse(null);

            if (wynncraft == null) continue;

            // Export maxRenderCount from the item's NBT
            wynncraft.method_10562(StringDecoder.decodeString(166)).ifPresent(maxRenderTag ->
                maxRenderTag.method_10550(StringDecoder.decodeString(175)).ifPresent(val -> maxRenderByPath.put(pathKey, val))
            );

            // Read alpha scalars from the lore lines
            List<Float> loreAlphas = new ArrayList<>();
            class_9290 lore = item.method_58694(class_9334.field_49632);
            if (lore != null) {
                // Every lore line that parseAlpha accepts adds one value, in lore order. Rejected
                // lines are skipped, so later values shift forward instead of leaving gaps.
                for (class_2561 line : lore.comp_2400()) {
                    String text = line.getString();
                    Float val = parseAlpha(text);
                    if (val != null) loreAlphas.add(val);
                }
            }

            Optional<class_2499> customModelData = wynncraft.method_10554(StringDecoder.decodeString(167));

            customModelData.ifPresent(nbtElements -> {
                // An empty list adds no entry for this path.
                if (!nbtElements.isEmpty()) {
                    Map<String, Float> alphaScalars = new LinkedHashMap<>();
                    for (int i = 0; i < nbtElements.size(); i++) {
                        // Each list element gets the lore value at the same position, or 0 once
                        // lore runs out. For example, 3 elements with lore values [0.5, 100] yield
                        // {"0": 0.5, "1": 100, "2": 0}.
                        float alpha = i < loreAlphas.size() ? loreAlphas.get(i) : 0f;
                        alphaScalars.put(String.valueOf(i), alpha);
                    }
                    alphaScalarsByPath.put(pathKey, alphaScalars);
                }
            });
        }

        // Filter out empty settings
        settings.entrySet().removeIf(e -> String.valueOf(e.getValue()).isEmpty());

        Map<String, Object> exportMap = new LinkedHashMap<>();
        // The format number 1 is written first, and the four maps follow in this order.
        exportMap.put(StringDecoder.decodeString(168), 1);
        exportMap.put(StringDecoder.decodeString(169), settings);
        exportMap.put(StringDecoder.decodeString(170), alphaScalarsByPath);
        exportMap.put(StringDecoder.decodeString(171), maxRenderByPath);
        exportMap.put(StringDecoder.decodeString(172), totalStartForPath);

        String json = gson.toJson(exportMap);

        try {
            byte[] rawBytes = json.getBytes(StandardCharsets.UTF_8);
            // The output is raw deflate plus Base64 after a "WD:" prefix, so a reader must inflate
            // it without a zlib header.
            byte[] compressed = deflate(rawBytes);
            String payload = "WD:" + Base64.getEncoder().encodeToString(compressed);
            class_310.method_1551().field_1774.method_1455(payload);
        } catch (Exception e) {
            // A failure is logged with only the exception message, and no payload is handed on.
            logger.error(StringDecoder.decodeString(173), e.getMessage());
        }
    }

    private int[] getButtonPosition(class_476 handledScreen) {
        class_1707 container = handledScreen.method_17577();
        int rows = container.method_17388();
        // Example: 6 rows give a height of 114 + 108 = 222. On a 480 by 270 screen, left = (480 -
        // 176) / 2 = 152 and top = (270 - 222) / 2 = 24, so the button sits at (332, 27), 4 pixels
        // right of the 176-wide panel.
        int backgroundHeight = 114 + rows * 18;
        int backgroundWidth = 176;
        int left = (handledScreen.field_22789 - backgroundWidth) / 2;
        int top = (handledScreen.field_22790 - backgroundHeight) / 2;
        return new int[]{left + backgroundWidth + 4, top + 3};
    }

    /**
     * Returns the float from the pattern's first capture, or 100 when there is no match but the
     * text holds a fixed marker, and null otherwise. A capture that fails to parse also gives
     * null, without trying the marker check.
     */
    private static Float parseAlpha(String text) {
        Matcher m = floatPattern.matcher(text);
        if (m.find()) {
            try {
                return Float.parseFloat(m.group(1));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (text.contains(StringDecoder.decodeString(174))) {
            return 100.0f;
        }
        return null;
    }

    private static byte[] deflate(byte[] input) {
        // nowrap set to true produces raw deflate output with no zlib header or checksum.
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(input);
        deflater.finish();

        // The input length is only a starting capacity; the stream grows if the output exceeds it.
        ByteArrayOutputStream out = new ByteArrayOutputStream(input.length);
        byte[] buf = new byte[1024];
        // Drains the compressor in 1024-byte chunks until it reports finished, which can only
        // happen after the finish() call above.
        while (!deflater.finished()) {
            int n = deflater.deflate(buf);
            out.write(buf, 0, n);
        }
        // Releases the compressor's native memory.
        deflater.end();
        return out.toByteArray();
    }
}
