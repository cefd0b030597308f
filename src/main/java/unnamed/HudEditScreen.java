/*
 * Lets the player move the scoreboard overlay's entry panel by dragging a live preview, and toggle
 * each entry's visibility from a side list. Init turns the saved fractional position into pixels
 * in panelX/panelY. Drag events move those pixels, and saveAndClose divides them back by the
 * window size, writes hudConfig and returns to parentScreen. Visibility toggles are saved the
 * moment they are clicked, while the position is saved only through Done or Escape. Render and
 * click handling each compute the same list and button geometry on their own, so both must change
 * together.
 */
package unnamed;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class HudEditScreen extends class_437 {
	/**
	 * Done button size, used both to draw the button and to hit-test it; on a 480-wide screen the
	 * button sits at x = (480 - 56) / 2 = 212, 10 pixels above the bottom edge.
	 */
	private static final int BUTTON_WIDTH  = 56;
	private static final int BUTTON_HEIGHT = 14;
	/**
	 * Row pitch of the visibility list; each row's background and hit box are one pixel shorter,
	 * leaving a 1-pixel gap between rows.
	 */
	private static final int ITEM_HEIGHT   = 14;
	private static final int PADDING       = 6;

	/**
	 * hudConfig is taken from overlay once. Visibility toggles and the saved position both go to
	 * that object.
	 */
	private final ScoreboardOverlay overlay;
	private final BuffHudConfig hudConfig;
	private final class_437 parentScreen;

	/**
	 * Set only by a button-0 press on the preview and cleared by a button-0 release; while set,
	 * drag events move the panel.
	 */
	private boolean dragging = false;
	/**
	 * Offset from the panel's top-left corner to the grab point, so the panel keeps its place
	 * under the cursor instead of snapping its corner to it.
	 */
	private double dragOffsetX;
	private double dragOffsetY;
	/**
	 * Panel top-left in screen pixels; hudConfig holds the same position as a fraction of the
	 * window, written back only by saveAndClose.
	 */
	private int panelX;
	private int panelY;

	public HudEditScreen(ScoreboardOverlay overlay, class_437 parentScreen) {
		super(class_2561.method_43470(StringDecoder.decodeString(860)));
		this.overlay = overlay;
		this.hudConfig = overlay.getHudConfig();
		this.parentScreen = parentScreen;
	}

	@Override
	protected void method_25426() {
		class_310 client = class_310.method_1551();
		// Uses the same two window dimensions that saveAndClose divides by, so relativeX 0.25 on a
		// 480-wide window gives panelX 120, and saving without moving writes 0.25 back.
		panelX = Math.round(hudConfig.relativeX * client.method_22683().method_4486());
		panelY = Math.round(hudConfig.relativeY * client.method_22683().method_4502());
	}

	/**
	 * Falls back to two placeholder elements when the overlay has no entries, so the preview and
	 * its drag area are never empty; the side list reads getEntries directly and so stays hidden
	 * in that case.
	 */
	private List<HudElement> getElements() {
		List<HudElement> list = overlay.getEntries();
		if (!list.isEmpty()) {
			return list;
		}
		return List.of(new HudElement(StringDecoder.decodeString(861), StringDecoder.decodeString(862)), new HudElement(StringDecoder.decodeString(863), StringDecoder.decodeString(864)));
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		graphics.method_25294(0, 0, field_22789, field_22790, 0x88000000);

		class_327 font = field_22787.field_1772;
		List<HudElement> list = getElements();

		// Draws the preview at the current pixel position; computeSize measures the same list that
		// the click handler uses for the drag area.
		overlay.renderEntries(graphics, font, panelX, panelY, list, true);
		overlay.computeSize(font, list);

		// Heading sits 12 pixels above the panel, so it follows the panel while dragging.
		graphics.method_25303(font, StringDecoder.decodeString(865), panelX, panelY - 12, 0xFFCCCCCC);

		drawElementList(graphics, font, mouseX, mouseY);

		int buttonX = (field_22789 - BUTTON_WIDTH) / 2;
		int buttonY = field_22790 - BUTTON_HEIGHT - 10;
		boolean doneButtonHovered = isInside(mouseX, mouseY, buttonX, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT);
		drawButton(graphics, buttonX, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT, StringDecoder.decodeString(854), doneButtonHovered);

		super.method_25394(graphics, mouseX, mouseY, delta);
	}

	private void drawElementList(class_332 graphics, class_327 font, int mouseX, int mouseY) {
		List<HudElement> list = overlay.getEntries();
		if (list.isEmpty()) return;

		// Geometry shared with the click handler: a 160-wide panel 8 pixels from the right and top
		// edges, with rows from listY + PADDING + headerHeight = 24, 14 apart, so row 2 spans y 52
		// to 64.
		int panelWidth = 160;
		int listX = this.field_22789 - panelWidth - 8;
		int listY = 8;
		int headerHeight = 10;
		// Header, padding, then one row per entry: 3 entries give 10 + 6 + 42 = 58 pixels.
		int totalHeight = headerHeight + PADDING + list.size() * ITEM_HEIGHT;

		graphics.method_25294(listX, listY, listX + panelWidth, listY + totalHeight, 0xBB111111);
		// Four 1-pixel strips along the top, bottom, left and right edges form the border over the
		// fill.
		graphics.method_25294(listX, listY, listX + panelWidth, listY + 1, 0xFF334477);
		graphics.method_25294(listX, listY + totalHeight - 1, listX + panelWidth, listY + totalHeight, 0xFF334477);
		graphics.method_25294(listX, listY, listX + 1, listY + totalHeight, 0xFF334477);
		graphics.method_25294(listX + panelWidth - 1, listY, listX + panelWidth, listY + totalHeight, 0xFF334477);

		graphics.method_25303(font, StringDecoder.decodeString(866), listX + PADDING, listY + 2, 0xFFFFFFFF);

		for (int i = 0; i < list.size(); i++) {
			HudElement element = list.get(i);
			int elementY = listY + PADDING + headerHeight + i * ITEM_HEIGHT;
			// Hidden state is keyed by label, so entries with equal labels share one toggle.
			boolean hidden = hudConfig.isHidden(element.getLabel());

			boolean hovered = isInside(mouseX, mouseY, listX + PADDING, elementY, panelWidth - PADDING * 2, ITEM_HEIGHT - 1);
			int bgColor = hovered ? 0x33FFFFFF : 0x1AFFFFFF;
			graphics.method_25294(listX + PADDING, elementY, listX + panelWidth - PADDING, elementY + ITEM_HEIGHT - 1, bgColor);

			String prefix = hidden ? StringDecoder.decodeString(867) : StringDecoder.decodeString(868);
			graphics.method_25303(font, prefix + element.getLabel(), listX + PADDING + 3, elementY + 2, 0xFFFFFFFF);
		}
	}

	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {
		double mouseX = click.comp_4798();
		double mouseY = click.comp_4799();

		int buttonX = (this.field_22789 - BUTTON_WIDTH) / 2;
		int buttonY = this.field_22790 - BUTTON_HEIGHT - 10;

		// Done is tested first, so a click on it never reaches the list or the drag test.
		if (isInside(mouseX, mouseY, buttonX, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT)) {
			saveAndClose();
			return true;
		}

		List<HudElement> list = overlay.getEntries();
		if (!list.isEmpty()) {
			int panelWidth = 160;
			int listX = this.field_22789 - panelWidth - 8;
			int listY = 8;
			int headerHeight = 10;

			// Same row geometry as drawElementList; a hit flips that label's hidden flag and saves
			// the config at once.
			for (int i = 0; i < list.size(); i++) {
				int itemY = listY + PADDING + headerHeight + i * ITEM_HEIGHT;
				if (isInside(mouseX, mouseY, listX + PADDING, itemY, panelWidth - PADDING * 2, ITEM_HEIGHT - 1)) {
					hudConfig.toggleHidden(list.get(i).getLabel());
					hudConfig.save();
					return true;
				}
			}
		}

		class_327 font = this.field_22787.field_1772;
		List<HudElement> elements = this.getElements();
		// The drag area is the size computeSize reports for the previewed elements, placeholders
		// included, anchored at panelX/panelY.
		int[] size = overlay.computeSize(font, elements);
		int width = size[0];
		int height = size[1];

		// Only button 0 starts a drag, as only its release ends one.
		if (click.method_74245() == 0 && isInside(mouseX, mouseY, panelX, panelY, width, height)) {
			dragging = true;
			dragOffsetX = mouseX - panelX;
			dragOffsetY = mouseY - panelY;
			return true;
		}

		return super.method_25402(click, doubled);
	}

	@Override
	public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
		if (dragging && click.method_74245() == 0) {
			// The new corner is the cursor minus the grab offset: grabbing at (130,50) with the
			// panel at (120,40) stores (10,10), and dragging to (200,100) puts the panel at
			// (190,90).
			panelX = (int)Math.round(click.comp_4798() - dragOffsetX);
			panelY = (int)Math.round(click.comp_4799() - dragOffsetY);
			return true;
		}
		return super.method_25403(click, deltaX, deltaY);
	}

	@Override
	public boolean method_25406(class_11909 click) {
		// Any button-0 release ends a drag; releases of other buttons leave it running.
		if (click.method_74245() == 0) {
			dragging = false;
		}
		return super.method_25406(click);
	}

	@Override
	public boolean method_25404(class_11908 keyInput) {
		// Escape saves and closes, the same as Done.
		if (keyInput.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
			saveAndClose();
			return true;
		}
		return super.method_25404(keyInput);
	}

	private void saveAndClose() {
		// Stores the pixel position as a fraction of the window, so panelX 120 on a 480-wide
		// window saves 0.25.
		hudConfig.relativeX = (float)panelX / this.field_22787.method_22683().method_4486();
		hudConfig.relativeY = (float)panelY / this.field_22787.method_22683().method_4502();
		hudConfig.save();
		this.field_22787.method_1507(parentScreen);
	}

	/**
	 * Fills the box, then draws a 1-pixel border whose side strips skip the top and bottom rows;
	 * hover changes both colors. The label is centered and placed (height - 8) / 2 down, 3 pixels
	 * for a 14-high button.
	 */
	private void drawButton(class_332 graphics, int x, int y, int width, int height, String label, boolean hovered) {
		int fill = hovered ? 0xCC223355 : 0x88182840;
		graphics.method_25294(x, y, x + width, y + height, fill);
		int border = hovered ? 0xFF5577CC : 0xFF334477;
		graphics.method_25294(x, y, x + width, y + 1, border);
		graphics.method_25294(x, y + height - 1, x + width, y + height, border);
		graphics.method_25294(x, y + 1, x + 1, y + height - 1, border);
		graphics.method_25294(x + width - 1, y + 1, x + width, y + height - 1, border);
		graphics.method_25300(this.field_22793, label, x + width / 2, y + (height - 8) / 2, 0xFFCCDDFF);
	}

	/**
	 * Half-open test: the left and top edges count as inside, the right and bottom edges do not,
	 * so boxes that touch never both match.
	 */
	private static boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
		return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
	}

	@Override
	public boolean method_25421() {
		return false;
	}
}
