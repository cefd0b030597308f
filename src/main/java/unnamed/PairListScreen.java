/*
 * Edits a caller-supplied list of two-element String arrays, each holding a key and a value, in
 * place; nothing here writes the list to disk. The Add button opens an inline form. Save runs
 * confirmEdit, which validates, inserts, sorts by key and closes the form, while Cancel or Escape
 * closes it unchanged. Each row has a delete box, the list scrolls when it overflows, and Done or
 * Escape returns to parentScreen. Render, scroll and click handling each recompute one layout from
 * the screen height and the editing flag, so any change must be copied to all three.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Generic screen for managing a list of {@code [key, value]} entries.
 * Supports adding and removing entries via an inline form.
 */
@Environment(EnvType.CLIENT)
public class PairListScreen extends class_437 {
	/**
	 * The panel is centered, so on a 480-wide screen it spans x 80 to 400.
	 */
	private static final int PANEL_WIDTH    = 320;
	private static final int FIELD_HEIGHT   = 14;
	private static final int HEADER_HEIGHT  = 20;
	private static final int LIST_ROW_HEIGHT = 22;
	private static final int BUTTON_HEIGHT  = 14;
	private static final int PADDING        = 4;
	private static final int SPACING        = 6;
	private static final int CONFIRM_WIDTH = 56;

	/**
	 * Height reserved for Done at the panel bottom: 14 + 4 = 18 pixels.
	 */
	private static final int FOOTER_HEIGHT = BUTTON_HEIGHT + PADDING;

	/**
	 * The caller's own list; add, sort and remove change it directly, so the caller sees every
	 * edit.
	 */
	private final List<String[]> entries;
	private final class_437 parentScreen;

	/**
	 * Pixels the rows are shifted up; scrolling keeps it within 0..maxScroll, and render clamps it
	 * again each frame, which covers rows removed since.
	 */
	private int scrollOffset = 0;

	/**
	 * While true, the Add button is replaced by the form and the list bottom moves up 48 pixels;
	 * render, scroll and click handling all branch on it.
	 */
	private boolean editing = false;
	private String statusMessage = StringDecoder.decodeString(20);

	private class_342 keyField;
	private class_342 valueField;

	public PairListScreen(List<String[]> entries, class_437 parentScreen) {
		super(class_2561.method_43470(StringDecoder.decodeString(849)));
		this.entries = entries;
		this.parentScreen = parentScreen;
	}

	@Override
	protected void method_25426() {
		int panelX = (field_22789 - PANEL_WIDTH) / 2;
		// fieldWidth = 160 - 4 - 4 - 2 = 150, so the key field starts at panelX + 8 and the value
		// field at panelX + 162, ending 8 pixels short of the panel's right edge.
		int fieldWidth = PANEL_WIDTH / 2 - PADDING - PADDING - PADDING / 2;
		// Only a starting Y; while editing, render moves both fields to the form row each frame.
		int fieldY = field_22790 - FOOTER_HEIGHT - FIELD_HEIGHT - PADDING - BUTTON_HEIGHT - PADDING;

		keyField = new class_342(field_22793, panelX + PADDING + PADDING, fieldY, fieldWidth, FIELD_HEIGHT, class_2561.method_43473());
		keyField.method_1880(64);
		// Both fields start hidden; startEditing shows them and cancelEditing hides them again.
		keyField.method_1862(false);
		this.method_37063(keyField);

		valueField = new class_342(field_22793, panelX + PADDING + PADDING + fieldWidth + PADDING, fieldY, fieldWidth, FIELD_HEIGHT, class_2561.method_43473());
		valueField.method_1880(64);
		valueField.method_1862(false);
		this.method_37063(valueField);
	}

	private void close() {
		field_22787.method_1507(parentScreen);
	}

	/**
	 * Clears both fields and the message and focuses the key field, so typing goes straight to the
	 * key.
	 */
	private void startEditing() {
		editing = true;
		statusMessage = StringDecoder.decodeString(20);
		keyField.method_1852(StringDecoder.decodeString(20));
		valueField.method_1852(StringDecoder.decodeString(20));
		keyField.method_25365(true);
		keyField.method_1862(true);
		valueField.method_1862(true);
	}

	/**
	 * Leaves the field text in place; startEditing clears it the next time the form opens.
	 */
	private void cancelEditing() {
		editing = false;
		statusMessage = StringDecoder.decodeString(20);
		keyField.method_1862(false);
		valueField.method_1862(false);
	}

	private void confirmEdit() {
		// Inputs are trimmed, so keys that differ only in surrounding spaces count as duplicates.
		// On any failure only the message changes, and the form stays open with its text.
		String key = keyField.method_1882().trim();
		String value = valueField.method_1882().trim();

		if (key.isEmpty()) {
			statusMessage = StringDecoder.decodeString(850);
			return;
		}
		if (value.isEmpty()) {
			statusMessage = StringDecoder.decodeString(851);
			return;
		}
		// Prevent duplicate keys
		for (String[] existing : entries) {
			// equals is case-sensitive, so keys differing only in letter case can both exist.
			if (existing[0].equals(key)) {
				statusMessage = StringDecoder.decodeString(852);
				return;
			}
		}

		entries.add(new String[]{ key, value });
		// Keeps the list ordered by key in String natural order after each add; because keys are
		// unique, values never affect the order.
		entries.sort(Comparator.comparing(entry -> entry[0]));
		cancelEditing();
	}

	/**
	 * Out-of-range indexes are ignored; a scrollOffset left too large by a removal is pulled back
	 * by the next render.
	 */
	private void removeEntry(int index) {
		if (index >= 0 && index < entries.size()) {
			entries.remove(index);
		}
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		graphics.method_25294(0, 0, field_22789, field_22790, 0x88000000);

		int panelX = (field_22789 - PANEL_WIDTH) / 2;
		int panelY = 10;
		// Example with a 240-high screen: the panel spans y 10 to 230, doneY = 212, the list top
		// is 30, and the list bottom is 206, or 158 while editing.
		int panelHeight = field_22790 - HEADER_HEIGHT;

		graphics.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + panelHeight, 0xEE111111);
		graphics.method_25294(panelX, panelY, panelX + 2, panelY + panelHeight, 0xFF2244AA);

		int indentedX = panelX + PADDING + PADDING;
		int innerWidth = PANEL_WIDTH - PADDING - PADDING - PADDING - PADDING;

		// Title
		graphics.method_25300(field_22793, StringDecoder.decodeString(853), panelX + PANEL_WIDTH / 2, panelY + 5, 0xFFFFFFFF);

		// Done button (always pinned to bottom)
		int doneX = panelX + PANEL_WIDTH - PADDING - PADDING - CONFIRM_WIDTH;
		int doneY = panelY + panelHeight - FOOTER_HEIGHT;
		boolean doneHovered = isInside(mouseX, mouseY, doneX, doneY, CONFIRM_WIDTH, BUTTON_HEIGHT);
		drawButton(graphics, doneX, doneY, CONFIRM_WIDTH, BUTTON_HEIGHT, StringDecoder.decodeString(854), doneHovered);

		// Define list bounds
		int listCapacityTop = panelY + HEADER_HEIGHT;
		// The 48 pixels hold the form: label, fields, Save/Cancel row and status line, laid out
		// from listCapacityBottom + PADDING.
		int extraBottom = editing ? 48 : 0;
		int listCapacityBottom = doneY - SPACING - extraBottom;

		// Add button
		if (!editing) {
			boolean addHovered = isInside(mouseX, mouseY, indentedX, listCapacityTop, innerWidth, BUTTON_HEIGHT);
			drawButton(graphics, indentedX, listCapacityTop, innerWidth, BUTTON_HEIGHT, StringDecoder.decodeString(855), addHovered);
		}

		// Rows start below the Add button (30 + 18 = 48) when it shows, or at the list top while
		// editing.
		int entriesStartY = listCapacityTop + (editing ? 0 : BUTTON_HEIGHT + PADDING);
		int visibleHeight = listCapacityBottom - entriesStartY;

		// How far all rows overrun the visible area: 10 rows of 22 pixels in 158 pixels give
		// maxScroll 62; the value is zero when everything fits.
		int maxScroll = Math.max(0, entries.size() * LIST_ROW_HEIGHT - visibleHeight);
		if (scrollOffset > maxScroll) scrollOffset = maxScroll;

		// Draw scrollbar
		if (maxScroll > 0) {
			int sbWidth = 2;
			int sbX = panelX + PANEL_WIDTH - 5;
			// Thumb length is the visible share of the track, with a 12-pixel floor: 158 * 158 /
			// 220 = 113. Its position scales with scrollOffset / maxScroll, so at offset 31 thumbY
			// = 48 + (int)(45 * 0.5) = 70.
			int thumbHeight = Math.max(12, visibleHeight * visibleHeight / (visibleHeight + maxScroll));
			int thumbY = entriesStartY + (int) ((visibleHeight - thumbHeight) * ((float) scrollOffset / maxScroll));

			graphics.method_25294(sbX, entriesStartY, sbX + sbWidth, listCapacityBottom, 0x33FFFFFF);
			graphics.method_25294(sbX, thumbY, sbX + sbWidth, thumbY + thumbHeight, 0xAAAABBCC);
		}

		// Render list items with proper clipping
		graphics.method_44379(panelX + PADDING, entriesStartY, panelX + PANEL_WIDTH - PADDING, listCapacityBottom);
		for (int i = 0; i < entries.size(); i++) {
			int rowY = entriesStartY + i * LIST_ROW_HEIGHT - scrollOffset;
			// Skips rows wholly above or below the list area; partly visible rows are drawn and
			// trimmed by the clip region that method_44379 opens and method_44380 closes.
			if (rowY + LIST_ROW_HEIGHT <= entriesStartY || rowY >= listCapacityBottom) continue;
			drawEntryRow(graphics, panelX, indentedX, rowY, i, mouseX, mouseY);
		}
		graphics.method_44380();

		// Editing form
		if (editing) {
			// In the example formY is 162: fields at formY, Save/Cancel at formY + 18, the status
			// line at formY + 36, and the label 10 pixels above the fields.
			int formY = listCapacityBottom + PADDING;

			if (!statusMessage.isEmpty()) {
				// Drawn below the Save/Cancel row, clear of the form label above the fields.
				graphics.method_25303(field_22793, "\u00a7c" + statusMessage, indentedX, formY + FIELD_HEIGHT + PADDING + BUTTON_HEIGHT + PADDING, 0xFFFFFFFF);
			}
			graphics.method_25303(field_22793, StringDecoder.decodeString(856), indentedX, formY - 10, 0xFFCCCCCC);

			// Repositioned every frame so the fields follow the form row when the screen size
			// changes.
			keyField.method_46419(formY);
			keyField.method_1862(true);
			valueField.method_46419(formY);
			valueField.method_1862(true);

			int saveCancelY = formY + FIELD_HEIGHT + PADDING;
			// Save and Cancel split the inner width around a 4-pixel gap: (304 - 4) / 2 = 150
			// each.
			int saveCancelWidth = (innerWidth - PADDING) / 2;

			boolean saveHovered = isInside(mouseX, mouseY, indentedX, saveCancelY, saveCancelWidth, BUTTON_HEIGHT);
			drawButton(graphics, indentedX, saveCancelY, saveCancelWidth, BUTTON_HEIGHT, StringDecoder.decodeString(857), saveHovered);

			boolean cancelHovered = isInside(mouseX, mouseY, indentedX + saveCancelWidth + PADDING, saveCancelY, saveCancelWidth, BUTTON_HEIGHT);
			drawButton(graphics, indentedX + saveCancelWidth + PADDING, saveCancelY, saveCancelWidth, BUTTON_HEIGHT, StringDecoder.decodeString(858), cancelHovered);
		}

		super.method_25394(graphics, mouseX, mouseY, delta);
	}

	private void drawEntryRow(class_332 graphics, int panelX, int indentedX, int rowY, int index, int mouseX, int mouseY) {
		String[] entry = entries.get(index);

		// Hover background
		boolean hovered = mouseX >= panelX + PADDING && mouseX < panelX + PANEL_WIDTH - PADDING
			&& mouseY >= rowY && mouseY < rowY + LIST_ROW_HEIGHT;
		// The hover test spans the full 22-pixel row while the fill stops 2 pixels short, so the
		// gap below a row still counts as hovering it.
		int bgColor = hovered ? 0x55FFFFFF : 0x22FFFFFF;
		graphics.method_25294(
			panelX + PADDING, rowY,
			panelX + PANEL_WIDTH - PADDING, rowY + LIST_ROW_HEIGHT - 2,
			bgColor
		);

		// Key and value are each cut to 14 characters by truncate, with formatting prefixes around
		// the arrow.
		String label = "\u00a7b" + truncate(entry[0], 14) + " \u00a77\u2192 \u00a7e" + truncate(entry[1], 14);
		graphics.method_25303(field_22793, label, indentedX, rowY + 7, 0xFFCCCCCC);

		// Delete box at panelX + 300, 14 by 14 from rowY + 3, the same box the click handler
		// tests.
		int delX = panelX + PANEL_WIDTH - 20;
		graphics.method_25294(
			delX, rowY + 3,
			delX + 14, rowY + LIST_ROW_HEIGHT - 5,
			0xFF4A1F1F
		);
		graphics.method_25300(field_22793, StringDecoder.decodeString(859), delX + 7, rowY + 5, 0xFFFFFFFF);
	}

	private static boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
		return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
	}

	/**
	 * Longer text keeps maxLength - 2 characters plus "..", so the result is exactly maxLength
	 * long: a 16-character key becomes 12 characters and "..". maxLength must be at least 2.
	 */
	private static String truncate(String text, int maxLength) {
		return text.length() <= maxLength ? text : text.substring(0, maxLength - 2) + "..";
	}

	/**
	 * Fills the box, then draws a 1-pixel border whose side strips skip the top and bottom rows;
	 * the label is centered, 3 pixels down on a 14-high button.
	 */
	private void drawButton(class_332 graphics, int x, int y, int width, int height, String label, boolean hovered) {
		int fill = hovered ? 0xCC223355 : 0x88182840;
		int border = hovered ? 0xFF5577CC : 0xFF334477;
		graphics.method_25294(x, y, x + width, y + height, fill);
		graphics.method_25294(x, y, x + width, y + 1, border);
		graphics.method_25294(x, y + height - 1, x + width, y + height, border);
		graphics.method_25294(x, y + 1, x + 1, y + height - 1, border);
		graphics.method_25294(x + width - 1, y + 1, x + width, y + height - 1, border);
		graphics.method_25300(field_22793, label, x + width / 2, y + (height - 8) / 2, 0xFFCCDDFF);
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		// Recomputes maxScroll with render's formulas; one notch moves 22 pixels, one row, and a
		// positive amount scrolls toward the top. From offset 30, an amount of -1 gives 52, and
		// the clamp keeps the result within 0..maxScroll. The event always counts as handled.
		int panelY = 10;
		int panelHeight = field_22790 - HEADER_HEIGHT;
		int listCapacityTop = panelY + HEADER_HEIGHT;
		int extraBottom = editing ? 48 : 0;
		int doneY = panelY + panelHeight - FOOTER_HEIGHT;
		int listCapacityBottom = doneY - SPACING - extraBottom;
		int entriesStartY = listCapacityTop + (editing ? 0 : BUTTON_HEIGHT + PADDING);
		int visibleHeight = listCapacityBottom - entriesStartY;
		int maxScroll = Math.max(0, entries.size() * LIST_ROW_HEIGHT - visibleHeight);
		scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) (verticalAmount * LIST_ROW_HEIGHT)));
		return true;
	}

	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {
		double mouseX = click.comp_4798();
		double mouseY = click.comp_4799();

		// Repeats render's layout. The tests run Done, then Save/Cancel while editing, then Add
		// otherwise, then the delete boxes, and the first hit wins.
		int panelX = (field_22789 - PANEL_WIDTH) / 2;
		int panelY = 10;
		int panelHeight = field_22790 - HEADER_HEIGHT;
		int indentedX = panelX + PADDING + PADDING;
		int innerWidth = PANEL_WIDTH - PADDING - PADDING - PADDING - PADDING;

		// Done (pinned to bottom)
		int doneX = panelX + PANEL_WIDTH - PADDING - PADDING - CONFIRM_WIDTH;
		int doneY = panelY + panelHeight - FOOTER_HEIGHT;
		if (isInside(mouseX, mouseY, doneX, doneY, CONFIRM_WIDTH, BUTTON_HEIGHT)) {
			close();
			return true;
		}

		// Bounds
		int listCapacityTop = panelY + HEADER_HEIGHT;
		int extraBottom = editing ? 48 : 0;
		int listCapacityBottom = doneY - SPACING - extraBottom;

		// Save / Cancel (only in edit mode)
		if (editing) {
			// Same form geometry as render, so the Save and Cancel hit boxes line up with the
			// drawn buttons.
			int formY = listCapacityBottom + PADDING;
			int saveCancelY = formY + FIELD_HEIGHT + PADDING;
			int saveCancelWidth = (innerWidth - PADDING) / 2;
			if (isInside(mouseX, mouseY, indentedX, saveCancelY, saveCancelWidth, BUTTON_HEIGHT)) {
				confirmEdit();
				return true;
			}
			if (isInside(mouseX, mouseY, indentedX + saveCancelWidth + PADDING, saveCancelY, saveCancelWidth, BUTTON_HEIGHT)) {
				cancelEditing();
				return true;
			}
		}

		// Add button (only in non-edit mode)
		if (!editing) {
			if (isInside(mouseX, mouseY, indentedX, listCapacityTop, innerWidth, BUTTON_HEIGHT)) {
				startEditing();
				return true;
			}
		}

		// Entry delete buttons
		int entriesStartY = listCapacityTop + (editing ? 0 : BUTTON_HEIGHT + PADDING);
		// This loop also runs while the form is open, so rows can be deleted during editing.
		for (int i = 0; i < entries.size(); i++) {
			int rowY = entriesStartY + i * LIST_ROW_HEIGHT - scrollOffset;
			// Only rows currently visible can be deleted, using the same visibility test as
			// render, and only inside the list area that render clips the rows to.
			if (rowY + LIST_ROW_HEIGHT <= entriesStartY || rowY >= listCapacityBottom) continue;
			int delX = panelX + PANEL_WIDTH - 20;
			// The extra Y test rejects the clipped-off part of a partly visible row's delete box.
			if (isInside(mouseX, mouseY, delX, rowY + 3, 14, 14) && mouseY >= entriesStartY && mouseY < listCapacityBottom) {
				removeEntry(i);
				return true;
			}
		}

		return super.method_25402(click, doubled);
	}

	@Override
	public boolean method_25404(class_11908 keyInput) {
		// While editing, three keys are handled before super: Enter saves, Escape closes only the
		// form, and Tab swaps between the two fields. All other keys go to super.
		if (editing) {
			if (keyInput.comp_4795() == GLFW.GLFW_KEY_ENTER) {
				confirmEdit();
				return true;
			}
			if (keyInput.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
				cancelEditing();
				return true;
			}
			if (keyInput.comp_4795() == GLFW.GLFW_KEY_TAB) {
				// If neither field has focus, the else branch focuses the key field.
				if (keyField.method_25370()) {
					keyField.method_25365(false);
					valueField.method_25365(true);
				} else {
					valueField.method_25365(false);
					keyField.method_25365(true);
				}
				return true;
			}
		}
		// Outside editing, Escape returns to the parent screen.
		if (keyInput.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
			close();
			return true;
		}
		return super.method_25404(keyInput);
	}

	@Override
	public boolean method_25421() {
		return false;
	}
}
