/*
 * Edits the HUD layout on screen. Slot squares and image elements are read from VfxConfig and
 * GifConfig into pixel working values in method_25426, changed by mouse presses, drags and
 * releases, and turned back into screen fractions by saveLayout, which both closing paths call.
 * Each render eases a side panel in from the right edge according to the mouse position, then
 * draws the grid, the slots, the elements and the panel, in that order. The panel has a settings
 * tab and an elements tab. The elements tab holds a scrolling list and a URL editor whose state is
 * kept in editingElement. Presses reach the panel controls only when the panel is almost fully
 * open; otherwise they pick the topmost element or slot, whose drag then moves it with grid
 * snapping or resizes it from its corner handle.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.joml.Matrix3x2fStack;
import org.lwjgl.glfw.GLFW;

/**
 * 布局编辑界面，管理物品槽位和自定义元素的拖拽、缩放及属性面板编辑。
 */
@Environment(EnvType.CLIENT)
public class HudLayoutScreen extends class_437 {
    /**
     * Side of the square resize handle in the bottom-right corner of each slot and element; the
     * drawing code and the press handler both use it, so they stay aligned.
     */
    private static final int HANDLE_SIZE = 5;
    /**
     * Native item size: drawSlots scales each item by slotSize / 16, so a 32 px slot draws its
     * item at twice the size.
     */
    private static final int ITEM_BASE_SIZE = 16;
    /**
     * Upper bound for slot size while resizing; the lower bound of 16 is written inline in
     * method_25403.
     */
    private static final int MAX_SLOT_SIZE = 80;
    private static final int PANEL_WIDTH = 180;
    /**
     * Width of the right-edge strip that opens the panel on hover. It is also the width of the
     * collapsed tab and the offset that first places the URL field past the right edge.
     */
    private static final int EDGE_MARGIN = 10;
    /**
     * Pitch of the element list rows, and also the scroll distance per wheel unit in method_25401.
     */
    private static final int LIST_ROW_HEIGHT = 22;
    /**
     * Easing rate for the panel: each frame closes ANIM_SPEED * dt of the remaining gap to the
     * target, never more than the whole gap.
     */
    private static final float ANIM_SPEED = 16f;
    private static final int PAD = 4;
    private static final int TITLE_Y = PAD + 2;
    private static final int TAB_ROW_Y = 20;
    /**
     * Top of the grid preset row, 6 + 33 = 39 px. drawPanel and method_25402 both place the preset
     * buttons from it.
     */
    private static final int PRESET_ROW_Y = TITLE_Y + 33;
    private static final int NAME_ROW_Y = TITLE_Y + 51;
    /**
     * FIELD_ROW_Y works out to 6 + 93 = 99, the same value as THIRD_ROW_Y, and it only feeds
     * LIST_TOP_Y.
     */
    private static final int FIELD_ROW_Y = TITLE_Y + 93;
    private static final int LIST_TOP_EXTRA = 119;
    /**
     * TOGGLE_ROW_Y (137), SLIDER_ROW_Y (155) and MAPPING_ROW_Y (171) are the y values that
     * drawSettingsSection reaches for its second toggle, second slider and mapping button.
     */
    private static final int TOGGLE_ROW_Y = TITLE_Y + 131;
    private static final int SLIDER_ROW_Y = TITLE_Y + 149;
    private static final int MAPPING_ROW_Y = TITLE_Y + 165;
    private static final int BIG_W = 52;
    /**
     * SECOND_ROW_Y (81) is the first toggle row on both tabs and THIRD_ROW_Y (99) the row under
     * it: 63 + 18 and 81 + 18 in the section drawers.
     */
    private static final int SECOND_ROW_Y = 81;
    private static final int THIRD_ROW_Y = 99;
    /**
     * Top of the element list: 99 + 18 = 117, just under the add button, which spans 99 to 113.
     */
    private static final int LIST_TOP_Y = FIELD_ROW_Y + 18;
    private static final int BUTTON_H = 14;
    private static final int BOTTOM_BTN_W = 36;
    private static final int LEFT_BTN_W = 36;
    /**
     * Vertical step between rows in the section drawers; the hit rows in method_25402 assume this
     * step.
     */
    private static final int ROW_STEP = 18;
    /**
     * Distance from the screen bottom to the confirm and cancel buttons of the URL editor.
     */
    private static final int EDIT_BTN_OFFSET = 36;
    /**
     * Distance from the screen bottom to the URL field, which sits between the editor label and
     * its buttons.
     */
    private static final int URL_FIELD_BOTTOM_OFFSET = 54;
    /**
     * Height of the editor block, 18 + 50 = 68 px; getFooterY adds EDGE_MARGIN, for 78 px in all.
     */
    private static final int FOOTER_H = ROW_STEP + 50;
    /**
     * Toggles are 30 px wide and anchored 6 px from the right screen edge, not to the panel's left
     * edge.
     */
    private static final int TOGGLE_W = 30;
    private static final int BAR_Y = PAD + 2;
    /**
     * Values of activeTab; the settings tab is shown first.
     */
    private static final int TAB_SETTINGS = 0;
    private static final int TAB_ELEMENTS = 1;
    /**
     * A newly loaded image is fitted into this share of the smaller screen side.
     */
    private static final float ELEMENT_MAX_FRACTION = 0.2f;

    private final class_437 parentScreen;
    private final ClientTickState tickState;
    /**
     * Persistent slot settings, read in method_25426 and written back only by saveLayout.
     */
    private final VfxConfig slotLayout;
    /**
     * Local copy of the feature switch that the first settings toggle draws and flips.
     */
    private boolean enabled;

    /**
     * Pixel working copies of the slots. The slots are square, so slot i spans slotSize[i] on both
     * axes, starting at slotX[i] and slotY[i].
     */
    private final float[] slotX = new float[VfxConfig.SLOT_COUNT];
    private final float[] slotY = new float[VfxConfig.SLOT_COUNT];
    private final int[] slotSize = new int[VfxConfig.SLOT_COUNT];
    /**
     * Opacity in percent, 0 to 100, for the slot previews; saved as slotAlpha.
     */
    private int slotAlphaPercent = 75;
    /**
     * Index of the slot being dragged or resized, or -1. It is set on press and cleared on
     * release.
     */
    private int selectedSlot = -1;
    private boolean resizingSlot = false;
    /**
     * Mouse and slot values at press time. Drags are computed from these rather than from
     * per-event offsets, so rounding does not build up over many events.
     */
    private double dragStartMouseX;
    private double dragStartMouseY;
    private float dragStartSlotX;
    private float dragStartSlotY;
    private int dragStartSize;
    /**
     * Set while the opacity slider is held. The slider's x and width are stored so that dragging
     * beyond the slider keeps updating the value.
     */
    private boolean draggingAlpha = false;
    private int alphaDragStartX = 0;
    private int alphaDragWidth = 0;
    private final HudRenderer elementStore;
    private final GifConfig hudLayout;
    /**
     * Working copies of the image elements. While this screen is open, their relX, relY, relWidth
     * and relHeight hold pixels, not fractions; method_25426 and saveLayout do the conversion.
     */
    private List<GifConfig.GifEntry> elements;
    /**
     * Index of the element being dragged or resized, or -1. The selected element is drawn with a
     * yellow border.
     */
    private int selectedElement = -1;
    private boolean resizingElement = false;
    private double elementDragStartX;
    private double elementDragStartY;
    private float elementStartX;
    private float elementStartY;
    private float elementStartW;
    private float elementStartH;
    private int activeTab = TAB_SETTINGS;
    /**
     * Edit state sentinel: -2 means no URL editor, -1 means adding a new element, and 0 or more
     * is the index of the element whose URL is edited. Every "editingElement >= -1" test means
     * "editor open".
     */
    private int editingElement = -2;
    private String errorMessage = StringDecoder.decodeString(20);
    /**
     * Scroll offset of the element list in pixels, clamped to 0..maxScroll by both the draw code
     * and the scroll handler.
     */
    private int listScroll = 0;
    private class_342 urlField;
    /**
     * Key and value pairs for the buff mapping. The same list object is passed to PairListScreen,
     * so saveLayout writes whatever the list holds when it runs.
     */
    private List<String[]> mapEntries = new ArrayList<>();
    /**
     * Text scale in percent, kept between 50 and 200 by the slider code.
     */
    private int textScalePercent = 75;
    private boolean buffDisplayEnabled = true;
    private boolean elementsVisible = true;
    private boolean draggingTextScale = false;
    private int textScaleDragStartX = 0;
    private int textScaleDragWidth = 0;

    /**
     * panelOpen is the target and panelAnimation trails it, from 0 (hidden) to 1 (fully in).
     */
    private boolean panelOpen = false;
    private float panelAnimation = 0f;
    /**
     * Time of the previous frame in milliseconds; the value 0 makes the first frame's step zero.
     */
    private long lastFrameTime = 0;

    /**
     * Guards method_25426 so that working copies are loaded only once per screen object.
     */
    private boolean initialized = false;
    /** Screen size that the pixel working copies are held for. */
    private int pixelWidth;
    private int pixelHeight;

    /**
     * Grid pitch for drawing and snapping; the preset buttons set it only to values from
     * GRID_SIZES.
     */
    private int gridSize = 16;
    private final static int[] GRID_SIZES = {2, 4, 8, 16, 32};
    private final static int SCROLL_BAR_W = 4;

    /**
     * Positions of the snap guide lines, -1 for none; drawGuides skips negative values.
     */
    private int guideX = -1;
    private int guideY = -1;

    /**
     * Keeps references to both configs only. The working copies are built later in method_25426,
     * when the screen size is known.
     */
    public HudLayoutScreen(ClientTickState tickState, HudRenderer elementStore, class_437 parentScreen) {
        super(class_2561.method_43470(StringDecoder.decodeString(899)));
        this.tickState = tickState;
        this.slotLayout = tickState.getVfxConfig();
        this.elementStore = elementStore;
        this.hudLayout = elementStore.getLayout();
        this.parentScreen = parentScreen;
        // The enabled state is read once here; later changes go through FeatureToggles.setEnabled.
        this.enabled = isTickStateEnabled();
    }

    @Override
    protected void method_25426() {
        // Working copies are loaded only on the first call. If this method runs again on the same
        // screen, unsaved positions, elements and mapping rows are kept rather than reloaded, with
        // the pixel values moved to a new screen size. The URL field is still rebuilt and
        // re-added on every call.
        if (!initialized) {
            for (int i = 0; i < VfxConfig.SLOT_COUNT; i++) {
                // Relative values become pixels: x is multiplied by the width, while y and size
                // are multiplied by the height. For example, relSize 0.05 at height 480 gives a 24
                // px slot.
                this.slotX[i] = slotLayout.slots[i].relX * field_22789;
                this.slotY[i] = slotLayout.slots[i].relY * field_22790;
                this.slotSize[i] = Math.round(slotLayout.slots[i].relSize * field_22790);
            }
            this.slotAlphaPercent = slotLayout.slotAlpha;
            // An unpositioned layout is replaced by the defaults after loading, which also resets
            // slotAlphaPercent to 75.
            if (!slotLayout.positioned) resetSlots();

            // Elements are copied into new entries, so drags change only the working list until
            // saveLayout builds new entries for hudLayout.
            this.elements = new ArrayList<>();
            for (GifConfig.GifEntry elem : hudLayout.gifs) {
                GifConfig.GifEntry e = new GifConfig.GifEntry();
                e.url = elem.url;
                e.relX = elem.relX * field_22789;
                e.relY = elem.relY * field_22790;
                e.relWidth = elem.relWidth * field_22789;
                e.relHeight = elem.relHeight * field_22790;
                elements.add(e);
            }
            this.textScalePercent = Math.round(slotLayout.buffTextScale * 100f);
            this.buffDisplayEnabled = slotLayout.buffDisplayEnabled;
            this.elementsVisible = hudLayout.gifEnabled;
            this.mapEntries = new ArrayList<>();
            for (Map.Entry<String, String> m : slotLayout.buffMapping.entrySet()) {
                mapEntries.add(new String[]{m.getKey(), m.getValue()});
            }
            // Rows are sorted by key so that the list order does not depend on the map's iteration
            // order.
            mapEntries.sort(Comparator.comparing(s -> s[0]));
            initialized = true;
        } else if (pixelWidth != field_22789 || pixelHeight != field_22790) {
            // Example: going from 854 to 1280 wide gives a scaleX of about 1.499, so a slot at x
            // 100 moves to about 150. Slot size follows scaleY only, as it does on load.
            float scaleX = field_22789 / (float) pixelWidth;
            float scaleY = field_22790 / (float) pixelHeight;
            for (int i = 0; i < VfxConfig.SLOT_COUNT; i++) {
                slotX[i] *= scaleX;
                slotY[i] *= scaleY;
                slotSize[i] = Math.round(slotSize[i] * scaleY);
            }
            for (GifConfig.GifEntry e : elements) {
                e.relX *= scaleX;
                e.relY *= scaleY;
                e.relWidth *= scaleX;
                e.relHeight *= scaleY;
            }
        }
        // Recorded after either branch, so the next call compares against this size.
        pixelWidth = field_22789;
        pixelHeight = field_22790;
        // The field starts past the right edge and 164 px wide; each render passes the panel's
        // content x to method_48229 with the same bottom offset.
        this.urlField = new class_342(field_22793, field_22789 + EDGE_MARGIN, field_22790 - URL_FIELD_BOTTOM_OFFSET, PANEL_WIDTH - PAD * 2 - PAD * 2, BUTTON_H, class_2561.method_43473());
        urlField.method_1880(512);
        urlField.method_1862(false);
        method_37063(urlField);
    }

    /**
     * 获取侧边栏面板当前动画位置的左边界坐标。
     * 面板随 panelAnimation 从屏幕右侧划入。
     *
     * @return 面板左边界的 X 坐标
     */
    private int getPanelX() {
        // Example: at width 854 and panelAnimation 0.5, the panel edge is at 854 - 90 = 764.
        return field_22789 - (int) (PANEL_WIDTH * panelAnimation);
    }

    /**
     * 根据鼠标 X 坐标更新侧边栏的展开/收起状态。
     * 鼠标靠近右边缘时展开，远离时收起；编辑元素时始终展开。
     *
     * @param mouseX 鼠标 X 坐标
     */
    private void updatePanelHover(int mouseX) {
        if (editingElement >= -1) {
            panelOpen = true;
            return;
        }
        // Opening and closing use different borders. At width 854 the panel opens at x 844 or more
        // and closes only below 674; between the two, the current state is kept.
        if (mouseX >= field_22789 - EDGE_MARGIN) panelOpen = true;
        if (mouseX < field_22789 - PANEL_WIDTH) panelOpen = false;
    }

    private void updateAnimation() {
        long now = System.currentTimeMillis();
        // The first frame has no previous time, so dt is 0 and the panel does not move.
        float dt = lastFrameTime > 0 ? (now - lastFrameTime) / 1000f : 0;
        lastFrameTime = now;
        // After a long pause dt is capped at 0.1 s; with ANIM_SPEED 16 the factor is then 1.6,
        // which min reduces to 1, so the panel jumps straight to its target.
        dt = Math.min(dt, 0.1f);
        float target = panelOpen ? 1f : 0f;
        // At 60 frames per second, dt is about 0.0167, so each frame covers about 27 % of the
        // remaining distance.
        panelAnimation += (target - panelAnimation) * Math.min(1f, ANIM_SPEED * dt);
        // Values near the ends snap to exactly 0 or 1; otherwise the easing would only approach
        // them, and the checks against 0.95 and 0.98 in render could stay in between.
        if (panelAnimation < 0.005f) panelAnimation = 0f;
        if (panelAnimation > 0.995f) panelAnimation = 1f;
    }

    private int getFooterY(boolean editorOpen) {
        // While the URL editor is open, the list must end above the editor block (error line,
        // label and buttons), 78 px above the bottom. Otherwise it runs to 6 px above the bottom.
        return editorOpen ? field_22790 - FOOTER_H - EDGE_MARGIN : field_22790 - 6;
    }

    /**
     * An index of -1 opens the editor for a new element; 0 or more edits that element.
     */
    private void openElementEditor(int index) {
        this.editingElement = index;
        this.errorMessage = StringDecoder.decodeString(20);
        // An existing element preloads its URL. A new element, or an index out of range, gets
        // decodeString(20) instead.
        urlField.method_1852(index >= 0 && index < elements.size() ? elements.get(index).url : StringDecoder.decodeString(20));
        urlField.method_25365(true);
    }

    /**
     * 取消元素编辑并隐藏输入框。
     */
    private void closeElementEditor() {
        this.editingElement = -2;
        this.errorMessage = StringDecoder.decodeString(20);
        urlField.method_1862(false);
    }

    private void commitUrl() {
        // Surrounding whitespace is trimmed before the prefix test and before storing.
        String url = urlField.method_1882().trim();
        // URLs without the required prefix are rejected. The editor stays open and shows the
        // error so the input can be corrected.
        if (!url.startsWith(StringDecoder.decodeString(72))) {
            errorMessage = StringDecoder.decodeString(900);
            return;
        }
        errorMessage = StringDecoder.decodeString(20);
        // Value -1 means the editor was opened by the add button.
        if (editingElement == -1) {
            GifConfig.GifEntry entry = new GifConfig.GifEntry();
            entry.url = url;
            // Provisional placement and size for a 128 px element centred on screen, used until
            // the texture size is known.
            entry.relX = field_22789 / 2f - 64;
            entry.relY = field_22790 / 2f - 64;
            entry.relWidth = 128;
            entry.relHeight = 128;
            elements.add(entry);
            elementStore.loadTexture(url, info -> {
                // The callback fits the image into 20 % of the smaller side without enlarging it.
                // At 854x480, maxSize is 96; a 200x100 image gets ratio min(1, 0.48, 0.96) = 0.48,
                // so it becomes 96x48.
                int maxSize = (int) (Math.min(field_22789, field_22790) * ELEMENT_MAX_FRACTION);
                float ratio = Math.min(1f, Math.min((float) maxSize / info.width, (float) maxSize / info.height));
                // Each side is kept at 16 px or more, which can change the aspect ratio of very
                // thin images.
                entry.relWidth = Math.max(16, info.width * ratio);
                entry.relHeight = Math.max(16, info.height * ratio);
                // The element is centred and then clamped on screen. The 96x48 example at 854x480
                // lands at (379, 216).
                entry.relX = Math.max(0, Math.min(field_22789 - entry.relWidth, field_22789 / 2f - entry.relWidth / 2f));
                entry.relY = Math.max(0, Math.min(field_22790 - entry.relHeight, field_22790 / 2f - entry.relHeight / 2f));
            });
        } else {
            if (editingElement >= 0 && editingElement < elements.size()) {
                // Changing the URL keeps the current size and position, because the reload has no
                // callback. An index that no longer exists is ignored, but the editor still closes
                // below.
                elements.get(editingElement).url = url;
                elementStore.loadTexture(url, null);
            }
        }
        // After a successful commit the editor always closes, for new and existing elements alike.
        editingElement = -2;
        urlField.method_1862(false);
    }

    private void removeElement(int index) {
        // Out-of-range indices are ignored, so a stale index does nothing.
        if (index >= 0 && index < elements.size()) {
            elements.remove(index);
        }
    }

    /**
     * 将所有槽位恢复为默认位置和大小。
     */
    private void resetSlots() {
        for (int i = 0; i < VfxConfig.SLOT_COUNT; i++) {
            // Defaults are converted just like loaded values: x by width, y and size by height.
            slotX[i] = VfxConfig.getSlotRelX(i) * field_22789;
            slotY[i] = VfxConfig.getSlotRelY(i) * field_22790;
            slotSize[i] = Math.round(VfxConfig.getSlotRelSize(i) * field_22790);
        }
        slotAlphaPercent = 75;
    }

    private void saveLayout() {
        for (int i = 0; i < VfxConfig.SLOT_COUNT; i++) {
            // Pixels are divided by the current screen size. Slot size is divided by the height,
            // which mirrors how it was loaded.
            slotLayout.slots[i].relX = slotX[i] / field_22789;
            slotLayout.slots[i].relY = slotY[i] / field_22790;
            slotLayout.slots[i].relSize = slotSize[i] / (float) field_22790;
        }
        slotLayout.slotAlpha = slotAlphaPercent;
        slotLayout.buffTextScale = textScalePercent / 100f;
        slotLayout.buffDisplayEnabled = buffDisplayEnabled;
        slotLayout.positioned = true;
        // Rows with an empty key or value are dropped; when two rows share a key, the later one in
        // list order wins.
        slotLayout.buffMapping.clear();
        for (String[] m : mapEntries) {
            if (!m[0].isEmpty() && !m[1].isEmpty()) {
                slotLayout.buffMapping.put(m[0], m[1]);
            }
        }
        // The slot layout is written before tickState.reset() is called.
        slotLayout.save();

        // tickState.reset() runs after the slot layout has been written and before the element
        // layout is touched.
        tickState.reset();

        hudLayout.gifEnabled = elementsVisible;
        hudLayout.gifs.clear();
        // New entries hold fractions again, so hudLayout never shares objects with the working
        // list.
        for (GifConfig.GifEntry elem : elements) {
            GifConfig.GifEntry e = new GifConfig.GifEntry();
            e.url = elem.url;
            e.relX = elem.relX / field_22789;
            e.relY = elem.relY / field_22790;
            e.relWidth = elem.relWidth / field_22789;
            e.relHeight = elem.relHeight / field_22790;
            hudLayout.gifs.add(e);
        }
        hudLayout.save();
        elementStore.reloadLayout();
    }

    private boolean isTickStateEnabled() {
        // A missing tick state counts as disabled.
        return tickState != null && tickState.isEnabled();
    }

    private void applyEnabled(boolean enabled) {
        // Without a tick state, the mod config is still updated and saved.
        if (tickState != null) {
            if (enabled) {
                tickState.enable();
            } else {
                tickState.disable();
            }
        }
        Modules.INSTANCE.modConfig.setModelVfxEnabled(enabled);
        Modules.INSTANCE.modConfig.save();
    }

    @Override
    public void method_25419() {
        // Saves first, so every close through this method writes the layout.
        saveLayout();
        super.method_25419();
    }

    private void closeToParent() {
        // Saves, then hands the client straight to parentScreen without calling method_25419.
        saveLayout();
        this.field_22787.method_1507(parentScreen);
    }

    /**
     * 收集所有吸附停靠点的 X 坐标列表。
     * 包含屏幕边缘与中线、其他元素和槽位的边缘及中点。
     *
     * @param excludeElement 排除的元素索引（拖拽自身时排除），-1 表示不排除
     * @param excludeSlot    排除的槽位索引，-1 表示不排除
     * @return 吸附停靠点的 X 坐标列表
     */
    private List<Float> collectXStops(int excludeElement, int excludeSlot) {
        // Each list holds the screen start, middle and end, plus start, middle and end for every
        // element and slot not excluded, so 3 + 3 per other element + 3 per other slot.
        List<Float> stops = new ArrayList<>();
        stops.add(0f);
        stops.add(field_22789 / 2f);
        stops.add((float) field_22789);
        for (int j = 0; j < elements.size(); j++) {
            if (j == excludeElement) continue;
            GifConfig.GifEntry element = elements.get(j);
            stops.add(element.relX);
            stops.add(element.relX + element.relWidth / 2f);
            stops.add(element.relX + element.relWidth);
        }
        for (int j = 0; j < VfxConfig.SLOT_COUNT; j++) {
            if (j == excludeSlot) continue;
            stops.add(slotX[j]);
            stops.add(slotX[j] + slotSize[j] / 2f);
            stops.add(slotX[j] + slotSize[j]);
        }
        return stops;
    }

    private List<Float> collectYStops(int excludeElement, int excludeSlot) {
        List<Float> stops = new ArrayList<>();
        stops.add(0f);
        stops.add(field_22790 / 2f);
        stops.add((float) field_22790);
        for (int j = 0; j < elements.size(); j++) {
            if (j == excludeElement) continue;
            GifConfig.GifEntry element = elements.get(j);
            stops.add(element.relY);
            stops.add(element.relY + element.relHeight / 2f);
            stops.add(element.relY + element.relHeight);
        }
        for (int j = 0; j < VfxConfig.SLOT_COUNT; j++) {
            if (j == excludeSlot) continue;
            stops.add(slotY[j]);
            stops.add(slotY[j] + slotSize[j] / 2f);
            stops.add(slotY[j] + slotSize[j]);
        }
        return stops;
    }

    /**
     * 将起点、中点或终点吸附到最近的停靠点。
     *
     * @return 吸附后的位置和参考线坐标（未吸附时参考线为 -1）
     */
    private float[] snapToStops(float pos, float size, List<Float> stops) {
        // The element's start, middle and end are each tested against every stop. The threshold
        // shrinks to the best distance found, so the closest match wins and a tie keeps the first
        // one found.
        float[] offsets = {0f, size * 0.5f, size};
        float snap = pos, guide = -1, threshold = 5f;
        for (Float stop : stops) {
            for (float offset : offsets) {
                float d = Math.abs(pos + offset - stop);
                // Example: pos 97, size 20 and stop 120. The end is at 117, so d is 3, under 5;
                // snap becomes 120 - 20 = 100 and the guide goes at 120.
                if (d < threshold) {
                    threshold = d;
                    snap = stop - offset;
                    guide = stop;
                }
            }
        }
        return new float[]{snap, guide};
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        updatePanelHover(mouseX);
        updateAnimation();
        // Uses the same 0.95 threshold as method_25402, so the URL field shows only when panel
        // clicks are accepted.
        boolean active = panelAnimation >= 0.95f;
        int contentX = getPanelX() + PAD + PAD;
        urlField.method_48229(contentX, field_22790 - URL_FIELD_BOTTOM_OFFSET);
        // The URL field shows only when the panel is open, the elements tab is active and the
        // editor is open.
        urlField.method_1862(active && activeTab == TAB_ELEMENTS && editingElement >= -1);

        // Translucent dark backdrop under everything this screen draws.
        graphics.method_25294(0, 0, field_22789, field_22790, 0x70000000);

        // Later calls draw on top: elements cover slots, and the press handler also tests elements
        // first, so what is on top is what gets picked.
        drawGrid(graphics);
        drawSlots(graphics);
        drawElements(graphics);
        drawGuides(graphics);

        // During the animation both the collapsed tab and the panel are drawn; the tab fades as
        // the panel comes in.
        if (panelAnimation < 0.98f) drawPanelTab(graphics);
        if (panelAnimation > 0.01f) drawPanel(graphics, mouseX, mouseY);

        // The superclass draw runs last, so added widgets such as the URL field appear above the
        // panel.
        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    private void drawGrid(class_332 graphics) {
        // Every fourth line is bold: with gridSize 16, bold lines fall at 0, 64, 128 and so on.
        int subdiv = gridSize * 4;
        int faint = 0x10FFFFFF;
        int bold = 0x30FFFFFF;
        for (int x = 0; x < field_22789; x += gridSize) {
            graphics.method_25294(x, 0, x + 1, field_22790, x % subdiv == 0 ? bold : faint);
        }
        for (int y = 0; y < field_22790; y += gridSize) {
            graphics.method_25294(0, y, field_22789, y + 1, y % subdiv == 0 ? bold : faint);
        }
    }

    private void drawGuides(class_332 graphics) {
        int c = 0xCCFF44CC;
        if (guideX >= 0) graphics.method_25294(guideX, 0, guideX + 1, field_22790, c);
        if (guideY >= 0) graphics.method_25294(0, guideY, field_22789, guideY + 1, c);
    }

    /**
     * 绘制侧边栏收起时右边缘的标签。
     */
    private void drawPanelTab(class_332 graphics) {
        float inv = 1f - panelAnimation;
        // Alpha falls as the panel opens: 192 and 255 at panelAnimation 0, nothing at 1.
        int bg = ((int) (inv * 192) << 24) | 0x223355;
        int fg = ((int) (inv * 255) << 24) | 0xAABBFF;
        int x = field_22789 - EDGE_MARGIN;
        int mid = field_22790 / 2;
        graphics.method_25294(x, mid - 24, field_22789, mid + 24, bg);
        // The label shows only while the panel is less than 70 % open.
        if (inv > 0.3f) {
            graphics.method_25300(field_22793, StringDecoder.decodeString(901), x + 5, mid - 3, fg);
        }
    }

    private void drawPanel(class_332 graphics, int mouseX, int mouseY) {
        int panelX = getPanelX();
        int contentX = panelX + PAD + PAD;
        int contentW = PANEL_WIDTH - PAD * 2 - PAD * 2;
        // Background and edge alpha grow with panelAnimation, up to 238 and 255.
        int bgAlpha = (int) (panelAnimation * 238);
        int edgeAlpha = (int) (panelAnimation * 255);
        int bgColor = (bgAlpha << 24) | 0x111111;
        int edgeColor = (edgeAlpha << 24) | 0x2244AA;
        graphics.method_25294(panelX, 0, field_22789, field_22790, bgColor);
        graphics.method_25294(panelX, 0, panelX + PAD / 2, field_22790, edgeColor);
        // Below half open, only the background and the edge strip show; labels and buttons are
        // skipped.
        if (panelAnimation < 0.5f) return;
        // Hover highlights follow the same 0.95 threshold that method_25402 uses for clicks.
        boolean showBtns = panelAnimation >= 0.95f;

        graphics.method_25300(field_22793, StringDecoder.decodeString(902),
                panelX + PANEL_WIDTH / 2, TITLE_Y, 0xFFFFFFFF);

        int halfW = (PANEL_WIDTH - PAD * 2 - PAD * 2) / 2;
        drawButton(graphics, contentX, TAB_ROW_Y, halfW, BUTTON_H,
                StringDecoder.decodeString(903), activeTab == TAB_SETTINGS, showBtns && isInside(mouseX, mouseY, contentX, TAB_ROW_Y, halfW, BUTTON_H));
        drawButton(graphics, contentX + halfW, TAB_ROW_Y, halfW, BUTTON_H,
                StringDecoder.decodeString(904), activeTab == TAB_ELEMENTS, showBtns && isInside(mouseX, mouseY, contentX + halfW, TAB_ROW_Y, halfW, BUTTON_H));

        graphics.method_25294(panelX + PAD, 36,
                field_22789 - PAD, 37, 0x22AAAAAA);

        graphics.method_25303(field_22793, StringDecoder.decodeString(905), panelX + 6, PRESET_ROW_Y + 3, 0xFF777777);

        int presetX = panelX + 30;
        // Five buttons with 2 px gaps fill the space from panelX + 30 to 8 px short of the edge.
        // At width 854 with the panel fully open, presetW is (854 - 8 - 704 - 8) / 5 = 26.
        // method_25402 repeats this formula and must match it.
        int presetW = (field_22789 - PAD * 2 - presetX - 2 * (GRID_SIZES.length - 1)) / GRID_SIZES.length;
        for (int i = 0; i < GRID_SIZES.length; i++) {
            int bx = presetX + i * (presetW + 2);
            boolean active = gridSize == GRID_SIZES[i];
            boolean hov = showBtns && isInside(mouseX, mouseY, bx, PRESET_ROW_Y, presetW, BUTTON_H);
            int bgFill = active ? 0xCC334488 : hov ? 0xCC223355 : 0x88182840;
            int border = active ? 0xFF6688FF : hov ? 0xFF5577CC : 0xFF334477;
            graphics.method_25294(bx, PRESET_ROW_Y, bx + presetW, PRESET_ROW_Y + BUTTON_H, bgFill);
            graphics.method_25294(bx, PRESET_ROW_Y, bx + presetW, PRESET_ROW_Y + 1, border);
            graphics.method_25294(bx, PRESET_ROW_Y + BUTTON_H - 1, bx + presetW, PRESET_ROW_Y + BUTTON_H, border);
            graphics.method_25294(bx, PRESET_ROW_Y + 1, bx + 1, PRESET_ROW_Y + BUTTON_H - 1, border);
            graphics.method_25294(bx + presetW - 1, PRESET_ROW_Y + 1, bx + presetW, PRESET_ROW_Y + BUTTON_H - 1, border);
            graphics.method_25300(field_22793, String.valueOf(GRID_SIZES[i]),
                    bx + presetW / 2, PRESET_ROW_Y + 3, 0xFFCCDDFF);
        }

        graphics.method_25294(panelX + PAD, 55,
                field_22789 - PAD, 56, 0x44AAAAAA);

        if (activeTab == TAB_SETTINGS) {
            drawSettingsSection(graphics, panelX, contentX, contentW, mouseX, mouseY, showBtns);
        } else {
            drawElementSection(graphics, panelX, contentX, contentW, mouseX, mouseY, showBtns);
        }

        // Footer buttons sit 4 px above the bottom; method_25402 recomputes the same positions.
        int footerY = field_22790 - PAD - BUTTON_H;
        int rightX = contentX + contentW - BOTTOM_BTN_W;
        int leftX = contentX;
        // The left button is drawn in the red style and calls resetSlots when pressed; the right
        // one calls method_25419.
        drawPlainButton(graphics, leftX, footerY, BOTTOM_BTN_W, BUTTON_H,
                StringDecoder.decodeString(906), showBtns && isInside(mouseX, mouseY, leftX, footerY, BOTTOM_BTN_W, BUTTON_H), true);
        drawPlainButton(graphics, rightX, footerY, BOTTOM_BTN_W, BUTTON_H,
                StringDecoder.decodeString(854), showBtns && isInside(mouseX, mouseY, rightX, footerY, BOTTOM_BTN_W, BUTTON_H), false);
    }

    /**
     * 绘制设定标签页。
     * 渲染布局设置滑块和开关。
     */
    private void drawSettingsSection(class_332 graphics, int panelX, int contentX, int contentW,
                                     int mouseX, int mouseY, boolean showBtns) {
        int labelW = BIG_W;
        // Sliders start after a 52 px label column, so with contentW 164 they are 112 px wide.
        int sliderX = contentX + labelW;
        int sliderW = contentW - labelW;

        // method_25402 hit-tests these rows through the row constants: the toggles at
        // SECOND_ROW_Y + 1 and TOGGLE_ROW_Y + 1, the sliders at THIRD_ROW_Y and SLIDER_ROW_Y, and
        // the last button at MAPPING_ROW_Y. Changing a step here means changing those constants
        // too.
        int y = 63;
        drawSectionHeader(graphics, panelX, y, StringDecoder.decodeString(907));
        y += ROW_STEP;
        graphics.method_25303(field_22793, StringDecoder.decodeString(908), contentX, y + 3, 0xFFCCCCCC);
        drawToggle(graphics, mouseX, mouseY, y + 1, enabled, showBtns);
        y += ROW_STEP;
        graphics.method_25303(field_22793, StringDecoder.decodeString(909),
                contentX, y + 2, 0xFFCCCCCC);
        boolean alphaHovered = showBtns && isInside(mouseX, mouseY, sliderX, y, sliderW, 12);
        graphics.method_25294(sliderX, y, sliderX + sliderW, y + 12, 0x33FFFFFF);
        // Example: 75 % fills 75 * 112 / 100 = 84 px. At least 1 px is filled so the marker stays
        // visible at 0 %.
        int alphaFillW = Math.max(1, slotAlphaPercent * sliderW / 100);
        graphics.method_25294(sliderX, y, sliderX + alphaFillW, y + 12, alphaHovered ? 0xBB5577CC : 0x995577CC);
        graphics.method_25294(sliderX + alphaFillW - 1, y, sliderX + alphaFillW + 1, y + 12, 0xFFAABBFF);
        String alphaText = slotAlphaPercent + "%";
        graphics.method_25303(field_22793, "§f" + alphaText,
                contentX + contentW - field_22793.method_1727(alphaText) - 2, y + 2, 0xFFFFFFFF);

        y += 20;
        drawSectionHeader(graphics, panelX, y, StringDecoder.decodeString(910));
        y += ROW_STEP;
        graphics.method_25303(field_22793, StringDecoder.decodeString(911), contentX, y + 3, 0xFFCCCCCC);
        drawToggle(graphics, mouseX, mouseY, y + 1, buffDisplayEnabled, showBtns);
        y += ROW_STEP;
        graphics.method_25303(field_22793, StringDecoder.decodeString(912),
                contentX, y + 2, 0xFFCCCCCC);
        boolean textScaleHovered = showBtns && isInside(mouseX, mouseY, sliderX, y, sliderW, 12);
        graphics.method_25294(sliderX, y, sliderX + sliderW, y + 12, 0x33FFFFFF);
        // The range 50..200 maps onto the slider width: 75 % fills (75 - 50) * 112 / 150 = 18 px.
        int textScaleFillW = Math.max(1, (textScalePercent - 50) * sliderW / 150);
        graphics.method_25294(sliderX, y, sliderX + textScaleFillW, y + 12, textScaleHovered ? 0xBB5577CC : 0x995577CC);
        graphics.method_25294(sliderX + textScaleFillW - 1, y, sliderX + textScaleFillW + 1, y + 12, 0xFFAABBFF);
        String textScaleText = textScalePercent + "%";
        graphics.method_25303(field_22793, "§f" + textScaleText,
                contentX + contentW - field_22793.method_1727(textScaleText) - 2, y + 2, 0xFFFFFFFF);

        y += 16;
        graphics.method_25303(field_22793, StringDecoder.decodeString(913), contentX, y + 3, 0xFFCCCCCC);
        int mappingW = BIG_W;
        drawDefaultButton(graphics, contentX + contentW - mappingW, y, mappingW, BUTTON_H,
                StringDecoder.decodeString(914), showBtns && isInside(mouseX, mouseY, contentX + contentW - mappingW, y, mappingW, BUTTON_H));
    }

    /**
     * 绘制元素管理标签页。
     * 渲染启用开关、元素列表和编辑区域。
     */
    private void drawElementSection(class_332 graphics, int panelX, int contentX, int contentW,
                                    int mouseX, int mouseY, boolean show) {
        int y = 63;
        drawSectionHeader(graphics, panelX, y, StringDecoder.decodeString(915));
        y += ROW_STEP;
        graphics.method_25303(field_22793, StringDecoder.decodeString(916), contentX, y + 3, 0xFFCCCCCC);
        drawToggle(graphics, mouseX, mouseY, y + 1, elementsVisible, show);
        y += ROW_STEP;

        boolean editing = editingElement >= -1;
        if (!editing) {
            drawDefaultButton(graphics, contentX, y, contentW, BUTTON_H,
                    StringDecoder.decodeString(917), show && isInside(mouseX, mouseY, contentX, y, contentW, BUTTON_H));
        }
        // With the editor open the list ends 78 px above the bottom; otherwise it ends 6 px above
        // it.
        int footerY = getFooterY(editing);
        int listH = footerY - LIST_TOP_Y;
        if (listH <= 0) return;
        // Example: a 200 px list with 15 elements needs 330 px, so maxScroll is 130; listScroll is
        // pulled back to it if the list shrank.
        int maxScroll = Math.max(0, elements.size() * LIST_ROW_HEIGHT - listH);
        if (listScroll > maxScroll) listScroll = maxScroll;
        if (maxScroll > 0) {
            // The thumb is sized by the visible share: 200 * 200 / 330 = 121 px. At listScroll 65
            // it sits 39 px below the list top.
            int barH = Math.max(12, listH * listH / (listH + maxScroll));
            int barY = LIST_TOP_Y + (int) ((listH - barH) * ((float) listScroll / maxScroll));
            graphics.method_25294(field_22789 - 5, LIST_TOP_Y, field_22789 - 3, footerY, 0x33FFFFFF);
            graphics.method_25294(field_22789 - 5, barY, field_22789 - 3, barY + barH, 0xAAAABBCC);
        }
        // The region passed to method_44379 covers the list bounds, and method_25402 tests the
        // same bounds, so partly hidden rows react only where they show.
        graphics.method_44379(panelX + PAD, LIST_TOP_Y, field_22789 - PAD, footerY);
        for (int i = 0; i < elements.size(); i++) {
            int rowY = LIST_TOP_Y + i * LIST_ROW_HEIGHT - listScroll;
            // Rows entirely above or below the list area are skipped.
            if (rowY + LIST_ROW_HEIGHT <= LIST_TOP_Y || rowY >= footerY) continue;
            drawElementRow(graphics, panelX, contentX, rowY, i, mouseX, mouseY, show);
        }
        graphics.method_44380();
        if (editing) {
            if (!errorMessage.isEmpty()) {
                // The error line sits 10 px above the editor label, at the top of the 78 px editor
                // block.
                graphics.method_25303(field_22793, "§c" + errorMessage, contentX, field_22790 - FOOTER_H - EDGE_MARGIN, 0xFFFFFFFF);
            }
            graphics.method_25303(field_22793, StringDecoder.decodeString(918), contentX, field_22790 - FOOTER_H, 0xFFCCCCCC);
            // Two buttons share the width with a 4 px gap: (164 - 4) / 2 = 80 px each.
            int btnW = (contentW - PAD) / 2;
            drawDefaultButton(graphics, contentX, field_22790 - EDIT_BTN_OFFSET, btnW, BUTTON_H,
                    StringDecoder.decodeString(857), show && isInside(mouseX, mouseY, contentX, field_22790 - EDIT_BTN_OFFSET, btnW, BUTTON_H));
            drawDefaultButton(graphics, contentX + btnW + PAD, field_22790 - EDIT_BTN_OFFSET, btnW, BUTTON_H,
                    StringDecoder.decodeString(858), show && isInside(mouseX, mouseY, contentX + btnW + PAD, field_22790 - EDIT_BTN_OFFSET, btnW, BUTTON_H));
        }
    }

    private void drawToggle(class_332 graphics, int mouseX, int mouseY, int y, boolean enabled, boolean show) {
        // Toggles sit at a fixed offset from the right screen edge; method_25402 uses the same
        // formula to hit-test them.
        int x = field_22789 - 6 - TOGGLE_W;
        boolean hov = show && isInside(mouseX, mouseY, x, y, TOGGLE_W, 12);
        graphics.method_25294(x, y, x + TOGGLE_W, y + 12,
                enabled ? (hov ? 0xFF2A5A1A : 0xFF1A3A0A) : (hov ? 0xFF5A1A1A : 0xFF3A0A0A));
        graphics.method_25294(x, y, x + TOGGLE_W, y + 1, 0xFF555555);
        graphics.method_25294(x, y + 11, x + TOGGLE_W, y + 12, 0xFF555555);
        graphics.method_25294(x, y + 1, x + 1, y + 11, 0xFF555555);
        graphics.method_25294(x + TOGGLE_W - 1, y + 1, x + TOGGLE_W, y + 11, 0xFF555555);
        graphics.method_25300(field_22793, enabled ? StringDecoder.decodeString(117) : StringDecoder.decodeString(118),
                x + TOGGLE_W / 2, y + 2, 0xFFFFFFFF);
    }

    private void drawSectionHeader(class_332 g, int panelX, int y, String title) {
        int h = BUTTON_H;
        g.method_25294(panelX + PAD, y, field_22789 - PAD, y + h, 0x44334488);
        g.method_25294(panelX + PAD, y, panelX + PAD + 2, y + h, 0xFF4466BB);
        g.method_25303(field_22793, "§e" + title, panelX + PAD + 6, y + 3, 0xFFFFFFFF);
    }

    private void drawButton(class_332 graphics, int x, int y, int w, int h, String label, boolean active, boolean hov) {
        int bgFill = active ? 0xCC334488 : hov ? 0xCC223355 : 0x88182840;
        int border = active ? 0xFF6688FF : hov ? 0xFF5577CC : 0xFF334477;
        graphics.method_25294(x, y, x + w, y + h, bgFill);
        graphics.method_25294(x, y, x + w, y + 1, border);
        graphics.method_25294(x, y + h - 1, x + w, y + h, border);
        graphics.method_25294(x, y + 1, x + 1, y + h - 1, border);
        graphics.method_25294(x + w - 1, y + 1, x + w, y + h - 1, border);
        // (h - 8) / 2 centres the 8 px text line vertically, giving 3 px for 14 px buttons.
        graphics.method_25300(field_22793, label, x + w / 2, y + (h - 8) / 2, 0xFFCCDDFF);
    }

    private void drawDefaultButton(class_332 graphics, int x, int y, int w, int h, String label, boolean hov) {
        drawPlainButton(graphics, x, y, w, h, label, hov, false);
    }

    private void drawPlainButton(class_332 g, int x, int y, int w, int h, String label, boolean hov, boolean danger) {
        // danger selects the red colours; the blue colours match drawButton's inactive state.
        int bgFill = danger ? (hov ? 0xCC553322 : 0x88401818) : (hov ? 0xCC223355 : 0x88182840);
        int border = danger ? (hov ? 0xFFCC4422 : 0xFF882211) : (hov ? 0xFF5577CC : 0xFF334477);
        g.method_25294(x, y, x + w, y + h, bgFill);
        g.method_25294(x, y, x + w, y + 1, border);
        g.method_25294(x, y + h - 1, x + w, y + h, border);
        g.method_25294(x, y + 1, x + 1, y + h - 1, border);
        g.method_25294(x + w - 1, y + 1, x + w, y + h - 1, border);
        g.method_25300(field_22793, label, x + w / 2, y + (h - 8) / 2, 0xFFCCDDFF);
    }

    /**
     * 绘制元素列表的一行，包含编辑和删除按钮。
     */
    private void drawElementRow(class_332 graphics, int panelX, int contentX, int rowY, int i, int mouseX, int mouseY, boolean show) {
        GifConfig.GifEntry element = elements.get(i);
        // The whole row is highlighted on hover; only its two small buttons react to clicks.
        boolean hov = show && mouseX >= panelX + PAD && mouseX < field_22789 - PAD
                && mouseY >= rowY && mouseY < rowY + LIST_ROW_HEIGHT;
        graphics.method_25294(panelX + PAD, rowY, field_22789 - PAD, rowY + LIST_ROW_HEIGHT - 2,
                hov ? 0x55FFFFFF : 0x22FFFFFF);
        // Rows show a 1-based number and the URL cut to 13 characters.
        graphics.method_25303(field_22793, "§9G" + (i + 1) + " §7" + truncate(element.url, 13),
                contentX, rowY + 5, 0xFFCCCCCC);
        // Edit and delete buttons are 14 px squares, 38 and 20 px from the right edge, between
        // rowY + 3 and rowY + 17, the same area method_25402 tests.
        int editBtnX = field_22789 - 38;
        int delBtnX = field_22789 - 20;
        graphics.method_25294(editBtnX, rowY + 3, editBtnX + BUTTON_H, rowY + LIST_ROW_HEIGHT - 5, 0xFF1F4A1F);
        graphics.method_25294(delBtnX, rowY + 3, delBtnX + BUTTON_H, rowY + LIST_ROW_HEIGHT - 5, 0xFF4A1F1F);
        graphics.method_25300(field_22793, StringDecoder.decodeString(919), editBtnX + BUTTON_H / 2, rowY + 5, 0xFFFFFFFF);
        graphics.method_25300(field_22793, StringDecoder.decodeString(859), delBtnX + BUTTON_H / 2, rowY + 5, 0xFFFFFFFF);
    }

    private void drawSlots(class_332 graphics) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        // Clamped to 0..1 before it is used as the item alpha and the border alpha.
        float alpha = Math.max(0f, Math.min(1f, slotAlphaPercent / 100f));
        for (int i = 0; i < VfxConfig.SLOT_COUNT; i++) {
            int x = (int) slotX[i], y = (int) slotY[i], size = slotSize[i];
            // Background alpha scales with slotAlphaPercent. At 75 % it is 120 when enabled and 60
            // when disabled.
            graphics.method_25294(x, y, x + size, y + size, (enabled ? 160 * slotAlphaPercent / 100 : 80 * slotAlphaPercent / 100) << 24);
            // Slot i shows the stack at index i + 1 of method_31548; without a player, field_8037
            // is used and the slot stays empty.
            class_1799 stack = player != null ? player.method_31548().method_5438(i + 1)
                    : class_1799.field_8037;
            if (!stack.method_7960()) {
                float s = size / (float) ITEM_BASE_SIZE;
                Matrix3x2fStack matrices = graphics.method_51448();
                matrices.pushMatrix();
                // Translating to the slot centre, scaling, then drawing at -8,-8 centres the 16 px
                // item. A 32 px slot gives s = 2.
                matrices.translate(x + size * 0.5f, y + size * 0.5f);
                matrices.scale(s, s);
                ItemAlphaContext.runWithScale(alpha, () -> graphics.method_51427(stack, -8, -8));
                matrices.popMatrix();
            }
            // slotAlphaPercent also sets the alpha of the border, the number and the handle.
            int borderAlpha = (int) (alpha * 255);
            int borderBase;
            if (!enabled) {
                borderBase = 0x444444;
            } else if (stack.method_7960()) {
                borderBase = 0x888888;
            } else {
                // Colour priority: grey when disabled, lighter grey when empty, otherwise the
                // colour from ClientTickState.itemColor.
                borderBase = ClientTickState.itemColor(player != null ? player.method_7357() : null, stack);
            }
            int borderColor = (borderAlpha << 24) | borderBase;
            graphics.method_25294(x, y, x + size, y + 1, borderColor);
            graphics.method_25294(x, y + size - 1, x + size, y + size, borderColor);
            graphics.method_25294(x, y + 1, x + 1, y + size - 1, borderColor);
            graphics.method_25294(x + size - 1, y + 1, x + size, y + size - 1, borderColor);
            graphics.method_25303(client.field_1772, String.valueOf(i + 1), x + 3, y + 3,
                    (enabled ? 0xFFFFFF : 0x666666) | (borderAlpha << 24));
            graphics.method_25294(x + size - HANDLE_SIZE, y + size - HANDLE_SIZE,
                    x + size, y + size, (borderAlpha << 24) | (enabled ? 0xFF8800 : 0x664400));
        }
    }

    /**
     * 绘制自定义元素的预览和缩放手柄。
     */
    private void drawElements(class_332 graphics) {
        class_310 client = class_310.method_1551();
        for (int i = 0; i < elements.size(); i++) {
            GifConfig.GifEntry element = elements.get(i);
            // Float positions are truncated to whole pixels for drawing and hit testing.
            int x = (int) element.relX, y = (int) element.relY, w = (int) element.relWidth, h = (int) element.relHeight;
            graphics.method_25294(x, y, x + w, y + h,
                    elementsVisible ? 0x88000000 : 0xAA000000);
            ElementRenderer.ElementView texture = elementStore.getTexture(element.url);
            // An element without a texture yet shows a centred placeholder text instead.
            if (texture != null) {
                ElementRenderer.draw(graphics, texture, x, y, w, h);
            } else {
                graphics.method_25300(client.field_1772, StringDecoder.decodeString(920), x + w / 2, y + h / 2 - 4, 0xFFAAAAAA);
            }
            int borderColor;
            // Disabled display overrides the yellow selection colour.
            if (!elementsVisible) borderColor = 0xFF444444;
            else if (selectedElement == i) borderColor = 0xFFFFFF00;
            else borderColor = 0xFF4488FF;
            graphics.method_25294(x, y, x + w, y + 1, borderColor);
            graphics.method_25294(x, y + h - 1, x + w, y + h, borderColor);
            graphics.method_25294(x, y + 1, x + 1, y + h - 1, borderColor);
            graphics.method_25294(x + w - 1, y + 1, x + w, y + h - 1, borderColor);
            graphics.method_25303(client.field_1772, "G" + (i + 1), x + 2, y + 2,
                    elementsVisible ? 0xFF88CCFF : 0xFF666666);
            graphics.method_25294(x + w - HANDLE_SIZE, y + h - HANDLE_SIZE,
                    x + w, y + h, elementsVisible ? 0xFFFF8800 : 0xFF664400);
        }
    }

    private float snapPosition(float pos, float size) {
        // Either the start or the end is snapped, whichever needs the shorter move. With gridSize
        // 16, pos 30 and size 20: snapBegin is 32 and snapEnd is 48 - 20 + 1 = 29, which is
        // closer, so 29 is used and the last pixel column at 48 lies on the grid line.
        float snapBegin = (float) Math.round(pos / gridSize) * gridSize;
        float snapEnd = (float) Math.round((pos + size) / gridSize) * gridSize - (float) Math.floor(size) + 1;
        return Math.abs(pos - snapBegin) <= Math.abs(pos - snapEnd) ? snapBegin : snapEnd;
    }

    private static boolean isShiftHeld() {
        // Polls both shift keys on the window directly, so holding either one turns grid snapping
        // off while dragging.
        long handle = class_310.method_1551().method_22683().method_4490();
        return GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;
    }

    private static boolean isInside(double mx, double my, int x, int y, int w, int h) {
        // Right and bottom edges are excluded, so adjacent boxes never both match.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private static String truncate(String s, int n) {
        // With n = 13, a longer string keeps its first 11 characters plus "..", 13 in all.
        return s.length() <= n ? s : s.substring(0, n - 2) + "..";
    }

    @Override
    public boolean method_25401(double mx, double my, double hDelta, double vDelta) {
        // Scrolls reach the list only when the panel is at least half open and the pointer is over
        // it.
        if (panelAnimation < 0.5f) return super.method_25401(mx, my, hDelta, vDelta);
        if (mx < getPanelX()) return super.method_25401(mx, my, hDelta, vDelta);
        if (activeTab == TAB_ELEMENTS) {
            int footerY = getFooterY(editingElement >= -1);
            int listH = footerY - LIST_TOP_Y;
            if (listH > 0) {
                int maxScroll = Math.max(0, elements.size() * LIST_ROW_HEIGHT - listH);
                // Each wheel unit moves one row; positive vDelta lowers listScroll, and the result
                // is clamped to 0..maxScroll.
                listScroll = Math.max(0, Math.min(maxScroll, listScroll - (int) (vDelta * LIST_ROW_HEIGHT)));
            }
        }
        // Scrolls over the panel are consumed on either tab.
        return true;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        double mx = click.comp_4798(), my = click.comp_4799();
        // Panel controls react only above 0.95, the same threshold used for hover in drawPanel.
        boolean show = panelAnimation >= 0.95f;

        if (show) {
            int panelX = getPanelX();
            int contentX = panelX + PAD + PAD;
            int contentW = PANEL_WIDTH - PAD * 2 - PAD * 2;

            int footerY = field_22790 - PAD - BUTTON_H;
            int rightX = contentX + contentW - BOTTOM_BTN_W;
            int leftX = contentX;
            // Footer buttons are tested first, then tabs, presets and the active tab's controls.
            // The first match returns.
            if (isInside(mx, my, rightX, footerY, BOTTOM_BTN_W, BUTTON_H)) {
                method_25419();
                return true;
            }
            if (isInside(mx, my, leftX, footerY, BOTTOM_BTN_W, BUTTON_H)) {
                resetSlots();
                return true;
            }

            int halfW = (PANEL_WIDTH - PAD * 2 - PAD * 2) / 2;
            // Pressing the tab that is already active does nothing but still consumes the click.
            if (isInside(mx, my, contentX, TAB_ROW_Y, halfW, BUTTON_H)) {
                if (activeTab != TAB_SETTINGS) {
                    activeTab = TAB_SETTINGS;
                    // Switching tabs closes any open URL editor.
                    closeElementEditor();
                }
                return true;
            }
            if (isInside(mx, my, contentX + halfW, TAB_ROW_Y, halfW, BUTTON_H)) {
                if (activeTab != TAB_ELEMENTS) {
                    activeTab = TAB_ELEMENTS;
                    closeElementEditor();
                }
                return true;
            }

            // Must match drawPanel's preset geometry, or the clicks land on different buttons than
            // shown.
            int presetX = panelX + 30;
            int presetW = (field_22789 - PAD * 2 - presetX - 2 * (GRID_SIZES.length - 1)) / GRID_SIZES.length;
            for (int i = 0; i < GRID_SIZES.length; i++) {
                if (isInside(mx, my, presetX + i * (presetW + 2), PRESET_ROW_Y, presetW, BUTTON_H)) {
                    gridSize = GRID_SIZES[i];
                    return true;
                }
            }

            if (activeTab == TAB_SETTINGS) {
                int labelW = BIG_W;
                int sliderX = contentX + labelW;
                int sliderW = contentW - labelW;
                int toggleX = field_22789 - 6 - TOGGLE_W;
                if (isInside(mx, my,
                        toggleX, SECOND_ROW_Y + 1, TOGGLE_W, 12)) {
                    enabled = !enabled;
                    // Applied to both features and saved immediately, unlike the other settings.
                    FeatureToggles.setEnabled(tickState, elementStore, enabled);
                    return true;
                }
                if (isInside(mx, my, sliderX, THIRD_ROW_Y, sliderW, 12)) {
                    draggingAlpha = true;
                    alphaDragStartX = sliderX;
                    alphaDragWidth = sliderW;
                    // A press jumps straight to the pointer position and starts a drag. With
                    // sliderW 112, a click 56 px in gives 50 %.
                    slotAlphaPercent = Math.max(0, Math.min(100, (int) Math.round((mx - sliderX) * 100.0 / sliderW)));
                    return true;
                }
                if (isInside(mx, my, toggleX, TOGGLE_ROW_Y + 1, TOGGLE_W, 12)) {
                    buffDisplayEnabled = !buffDisplayEnabled;
                    return true;
                }
                if (isInside(mx, my, sliderX, SLIDER_ROW_Y, sliderW, 12)) {
                    draggingTextScale = true;
                    textScaleDragStartX = sliderX;
                    textScaleDragWidth = sliderW;
                    // A click 56 px into the 112 px slider gives 50 + 75 = 125 %.
                    textScalePercent = Math.max(50, Math.min(200, 50 + (int) Math.round((mx - sliderX) * 150.0 / sliderW)));
                    return true;
                }
                int mappingW = BIG_W;
                if (isInside(mx, my, contentX + contentW - mappingW, MAPPING_ROW_Y, mappingW, BUTTON_H)) {
                    // This screen is passed as the parent; on return, the initialized guard in
                    // method_25426 keeps the unsaved working copies.
                    this.field_22787.method_1507(new PairListScreen(mapEntries, this));
                    return true;
                }
            }

            if (activeTab == TAB_ELEMENTS) {
                boolean editing = editingElement >= -1;
                int listFooterY = getFooterY(editing);
                if (isInside(mx, my, field_22789 - 6 - TOGGLE_W, SECOND_ROW_Y + 1, TOGGLE_W, 12)) {
                    elementsVisible = !elementsVisible;
                    return true;
                }
                // The add button is live only while no editor is open, matching the draw code.
                if (!editing && isInside(mx, my, contentX, THIRD_ROW_Y, contentW, BUTTON_H)) {
                    openElementEditor(-1);
                    return true;
                }
                int listH = listFooterY - LIST_TOP_Y;
                // Row buttons are ignored while the editor is open; the editor's own buttons are
                // checked instead.
                if (!editing && listH > 0) {
                    for (int i = 0; i < elements.size(); i++) {
                        int rowY = LIST_TOP_Y + i * LIST_ROW_HEIGHT - listScroll;
                        if (rowY + LIST_ROW_HEIGHT <= LIST_TOP_Y || rowY >= listFooterY) continue;
                        int editBtnX = field_22789 - 38;
                        int delBtnX = field_22789 - 20;
                        // Only the part of the row inside the clipped list area reacts.
                        if (my >= Math.max(rowY, LIST_TOP_Y) && my < Math.min(rowY + LIST_ROW_HEIGHT, listFooterY)) {
                            if (isInside(mx, my, editBtnX, rowY + 3, BUTTON_H, BUTTON_H)) {
                                openElementEditor(i);
                                return true;
                            }
                            if (isInside(mx, my, delBtnX, rowY + 3, BUTTON_H, BUTTON_H)) {
                                removeElement(i);
                                return true;
                            }
                        }
                    }
                } else if (editing) {
                    // Confirm and cancel share the same geometry as in drawElementSection.
                    int btnW = (contentW - PAD) / 2;
                    if (isInside(mx, my, contentX, field_22790 - EDIT_BTN_OFFSET, btnW, BUTTON_H)) {
                        commitUrl();
                        return true;
                    }
                    if (isInside(mx, my, contentX + btnW + PAD,
                            field_22790 - EDIT_BTN_OFFSET, btnW, BUTTON_H)) {
                        closeElementEditor();
                        return true;
                    }
                }
            }
        }

        // Canvas picking handles only button 0. A click over the panel that hits no control still
        // reaches these checks, and so does every click while the panel is below 0.95.
        if (click.method_74245() == 0) {
            // Elements are scanned last to first, the reverse of draw order, so the one drawn on
            // top is picked; handles are tested before bodies.
            for (int i = elements.size() - 1; i >= 0; i--) {
                GifConfig.GifEntry el = elements.get(i);
                int x = (int) el.relX, y = (int) el.relY, w = (int) el.relWidth, h = (int) el.relHeight;
                if (isInside(mx, my, x + w - HANDLE_SIZE, y + h - HANDLE_SIZE, HANDLE_SIZE, HANDLE_SIZE)) {
                    selectedElement = i;
                    resizingElement = true;
                    elementDragStartX = mx;
                    elementDragStartY = my;
                    elementStartW = el.relWidth;
                    elementStartH = el.relHeight;
                    return true;
                }
                if (isInside(mx, my, x, y, w, h)) {
                    selectedElement = i;
                    resizingElement = false;
                    elementDragStartX = mx;
                    elementDragStartY = my;
                    elementStartX = el.relX;
                    elementStartY = el.relY;
                    return true;
                }
            }
            // Slots are tested after elements because elements are drawn over them.
            for (int i = VfxConfig.SLOT_COUNT - 1; i >= 0; i--) {
                int x = (int) slotX[i], y = (int) slotY[i], size = slotSize[i];
                if (isInside(mx, my, x + size - HANDLE_SIZE, y + size - HANDLE_SIZE, HANDLE_SIZE, HANDLE_SIZE)) {
                    selectedSlot = i;
                    resizingSlot = true;
                    dragStartMouseX = mx;
                    dragStartMouseY = my;
                    dragStartSize = size;
                    return true;
                }
                if (isInside(mx, my, x, y, size, size)) {
                    selectedSlot = i;
                    resizingSlot = false;
                    dragStartMouseX = mx;
                    dragStartMouseY = my;
                    dragStartSlotX = slotX[i];
                    dragStartSlotY = slotY[i];
                    return true;
                }
            }
        }
        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        double mx = click.comp_4798(), my = click.comp_4799();

        // Drags are handled in a fixed order: sliders, then the selected element, then the
        // selected slot; at most one of them applies.
        if (click.method_74245() == 0 && draggingAlpha) {
            // Uses the stored slider bounds, so a drag beyond the slider clamps to 0 or 100.
            slotAlphaPercent = Math.max(0, Math.min(100, (int) Math.round((mx - alphaDragStartX) * 100.0 / alphaDragWidth)));
            return true;
        }
        if (click.method_74245() == 0 && draggingTextScale) {
            textScalePercent = Math.max(50, Math.min(200, 50 + (int) Math.round((mx - textScaleDragStartX) * 150.0 / textScaleDragWidth)));
            return true;
        }

        // The selection is checked against the list size, since the list can change between press
        // and drag.
        if (click.method_74245() == 0 && selectedElement >= 0 && selectedElement < elements.size()) {
            GifConfig.GifEntry el = elements.get(selectedElement);
            if (resizingElement) {
                // The resize amount is the average of the x and y movement: dragging +20 and +10
                // gives 15.
                double delta = (mx - elementDragStartX + my - elementDragStartY) * 0.5;
                // Width is held between 16 and 512 px. Height follows the aspect ratio captured at
                // press time but never goes below 16.
                float w = (float) Math.max(16.0, Math.min(512.0, elementStartW + delta));
                float ratio = elementStartW > 0 ? elementStartH / elementStartW : 1f;
                el.relWidth = w;
                el.relHeight = Math.max(16f, w * ratio);
            } else {
                float newX = elementStartX + (float) (mx - elementDragStartX);
                float newY = elementStartY + (float) (my - elementDragStartY);
                // Snapping is to the grid only; the guide lines are cleared on each move.
                if (!isShiftHeld()) {
                    newX = snapPosition(newX, el.relWidth);
                    newY = snapPosition(newY, el.relHeight);
                }
                guideX = -1;
                guideY = -1;
                // Clamping runs after snapping, so the element stays fully on screen even when the
                // snap would push it off.
                el.relX = Math.max(0, Math.min(newX, field_22789 - el.relWidth));
                el.relY = Math.max(0, Math.min(newY, field_22790 - el.relHeight));
            }
            return true;
        }

        if (click.method_74245() == 0 && selectedSlot >= 0) {
            if (resizingSlot) {
                double delta = (mx - dragStartMouseX + my - dragStartMouseY) * 0.5;
                // The int cast truncates, and the size stays within 16..80. The resize is not
                // clamped to the screen edges.
                slotSize[selectedSlot] = (int) Math.max(16, Math.min(MAX_SLOT_SIZE, dragStartSize + delta));
            } else {
                float x = dragStartSlotX + (float) (mx - dragStartMouseX);
                float y = dragStartSlotY + (float) (my - dragStartMouseY);
                int sz = slotSize[selectedSlot];
                if (!isShiftHeld()) {
                    x = snapPosition(x, sz);
                    y = snapPosition(y, sz);
                }
                guideX = -1;
                guideY = -1;
                // Clamping after snapping keeps the whole slot on screen.
                slotX[selectedSlot] = Math.max(0, Math.min(x, field_22789 - sz));
                slotY[selectedSlot] = Math.max(0, Math.min(y, field_22790 - sz));
            }
            return true;
        }
        return super.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        if (click.method_74245() == 0) {
            // Releasing the button ends every drag, and clearing the selection also drops the
            // yellow highlight. resizingElement and resizingSlot are left unchanged because the
            // next press sets them again.
            selectedSlot = -1;
            selectedElement = -1;
            guideX = -1;
            guideY = -1;
            draggingAlpha = false;
            draggingTextScale = false;
        }
        return super.method_25406(click);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (editingElement >= -1) {
            // While the URL editor is open, Enter commits and Escape cancels the edit instead of
            // reaching the default key handling.
            if (input.comp_4795() == GLFW.GLFW_KEY_ENTER) {
                commitUrl();
                return true;
            }
            if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
                closeElementEditor();
                return true;
            }
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
