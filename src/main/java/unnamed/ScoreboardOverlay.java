/*
 * Turns sidebar scoreboard lines into labelled timers and draws them as a box on the HUD. Once
 * onInit registers the tick handler, each client tick end rebuilds the entry list from team texts
 * on the sidebar objective and swaps it in whole. Each item render pass drops labels the config
 * hides, places the box at the config's relative screen position, and draws it through
 * renderEntries. computeSize repeats renderEntries' size arithmetic so the editor opened by the
 * command can work with the box's bounds. Each value is parsed as seconds or minutes:seconds to
 * pick its colour.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_8646;
import net.minecraft.class_9015;

@Environment(EnvType.CLIENT)
public class ScoreboardOverlay implements Feature, ItemRenderListener {
	/**
	 * Group 1 of each match becomes the label and group 2 the value; one line can yield several
	 * entries because updateEntries loops on find.
	 */
	private static final Pattern ENTRY_PATTERN = Pattern.compile(StringDecoder.decodeString(57));

	// Layout constants
	public static final int ROW_HEIGHT = 14;
	/**
	 * Pixel sizes shared by renderEntries and computeSize; changing one here changes both the
	 * drawn box and the reported size.
	 */
	private static final int PADDING = 6;
	private static final int ENTRY_HEIGHT = 13;
	private static final int ENTRY_SPACING = 1;
	private static final int BOTTOM_PADDING = 4;

	private boolean enabled = false;

	// Config
	private BuffHudConfig hudConfig;

	// Data
	private volatile List<HudElement> entries = Collections.emptyList();

	public ScoreboardOverlay() {
		// The config is captured once here; only reloadHudConfig replaces it afterwards.
		this.hudConfig = Modules.INSTANCE.buffHud;
	}

	@Override
	public String getName() {
		return StringDecoder.decodeString(55);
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

	public BuffHudConfig getHudConfig() {
		return this.hudConfig;
	}

	public void reloadHudConfig() {
		// Writing the fresh instance back into Modules keeps other readers of buffHud on the same
		// object as this overlay.
		Modules.INSTANCE.buffHud = BuffHudConfig.getInstance();
		this.hudConfig = Modules.INSTANCE.buffHud;
	}

	/**
	 * Returns a fresh list in the original order, leaving out labels the config hides.
	 */
	public List<HudElement> getFilteredEntries() {
		// The for-each reads this.entries once, so a tick swapping the list mid-loop cannot mix
		// old and new entries.
		List<HudElement> filtered = new ArrayList<>();
		for (HudElement entry : this.entries) {
			if (!this.hudConfig.isHidden(entry.getLabel())) {
				filtered.add(entry);
			}
		}
		return filtered;
	}

	public List<HudElement> getEntries() {
		return this.entries;
	}

	@Override
	public void onInit() {
		// Until onInit runs, entries stays the empty list and nothing is drawn.
		ClientTickEvents.END_CLIENT_TICK.register(client -> updateEntries());
	}

	@Override
	public void onTick() {
	}

	/** Adds the sub-command that opens the buff HUD editor on this overlay, hidden like the others. */
	@Override
	public void registerCommands(LiteralArgumentBuilder<FabricClientCommandSource> builder) {
		builder.then(ClientCommandManager.literal("buffhud")
				.requires(src -> CommandAccess.isUnlocked())
				.executes(context -> {
					class_310 client = class_310.method_1551();
					// The editor receives this overlay and client.field_1755, so it can call
					// renderEntries and computeSize on the same instance.
					client.method_1507(new HudEditScreen(this, client.field_1755));
					return 1;
				}));
	}

	private void updateEntries() {
		class_310 mc = class_310.method_1551();
		// Without field_1687 there is no scoreboard, so stale entries are cleared instead of kept.
		if (mc.field_1687 == null) {
			this.entries = Collections.emptyList();
			return;
		}

		class_269 scoreboard = mc.field_1687.method_8428();
		// Only the objective in the sidebar display slot is read; with none, the list is cleared.
		class_266 sidebarObjective = scoreboard.method_1189(class_8646.field_45157);
		if (sidebarObjective == null) {
			this.entries = Collections.emptyList();
			return;
		}

		List<HudElement> newEntries = new ArrayList<>();
		for (class_9015 holder : scoreboard.method_1178()) {
			// Holders with no score on the sidebar objective are not shown lines and are skipped.
			if (scoreboard.method_55430(holder, sidebarObjective) == null)
				continue;

			// The text comes from the holder's team, found by name; holders without a team or with
			// no text add nothing.
			class_268 team = scoreboard.method_1164(holder.method_5820());
			if (team == null)
				continue;

			class_2561 rawLine = team.method_1144();
			if (rawLine == null)
				continue;

			String content = rawLine.getString();
			Matcher m = ENTRY_PATTERN.matcher(content);
			while (m.find()) {
				newEntries.add(new HudElement(m.group(1), m.group(2)));
			}
		}

		// A single assignment to the volatile field means the renderer sees either the old list or
		// the finished new one.
		this.entries = newEntries;
	}

	@Override
	public void onItemRender(DrawEvent event) {
		class_310 mc = class_310.method_1551();
		// When the option field_1842 is set, nothing is drawn.
		if (mc.field_1690.field_1842)
			return;

		List<HudElement> visibleEntries = getFilteredEntries();
		if (visibleEntries.isEmpty())
			return;

		class_332 context = event.getDrawContext();
		class_327 textRenderer = mc.field_1772;

		int screenWidth = mc.method_22683().method_4486();
		int screenHeight = mc.method_22683().method_4502();
		// The config stores fractions of the screen; relativeX 0.5 on a 960-pixel-wide window
		// gives renderX 480.
		int renderX = Math.round(this.hudConfig.relativeX * screenWidth);
		int renderY = Math.round(this.hudConfig.relativeY * screenHeight);

		renderEntries(context, textRenderer, renderX, renderY, visibleEntries, false);
	}

	/** Renders the buff box at the given position. */
	public void renderEntries(class_332 context, class_327 textRenderer, int x, int y, List<HudElement> entries, boolean isDragging) {
		// The early return also keeps listHeight from going negative, since zero entries would
		// give 0 * 13 - 1.
		if (entries.isEmpty()) return;

		int maxNameWidth = 0;
		int maxValueWidth = 0;
		for (HudElement entry : entries) {
			maxNameWidth = Math.max(maxNameWidth, textRenderer.method_1727(entry.getLabel()));
			maxValueWidth = Math.max(maxValueWidth, textRenderer.method_1727(entry.getValue()));
		}

		// The 14 covers PADDING, the 4-pixel dot and a 4-pixel gap before the name; 8 separates
		// name from value. Names up to 40 and values up to 20 wide give 14 + 40 + 8 + 20 + 6 = 88.
		int bw = 14 + maxNameWidth + 8 + maxValueWidth + PADDING;
		// Three entries give 3 * 13 + 2 * 1 = 41, so bh = 14 + 41 + 4 = 59.
		int listHeight = entries.size() * ENTRY_HEIGHT + (entries.size() - 1) * ENTRY_SPACING;
		int bh = ROW_HEIGHT + (listHeight + BOTTOM_PADDING);

		int headerH = ROW_HEIGHT;
		int headerColor = 0xEE0D1A33;
		int rowBgColor = 0xCC111122;
		int borderColor = 0xFF3355AA;

		// Header
		context.method_25294(x, y, x + bw, y + headerH, headerColor);
		context.method_25294(x, y, x + bw, y + 1, borderColor);
		context.method_25294(x, y, x + 1, y + headerH, borderColor);
		context.method_25294(x + bw - 1, y, x + bw, y + headerH, borderColor);
		context.method_25303(textRenderer, StringDecoder.decodeString(56), x + PADDING, y + 3, 0xFFCCDDFF);

		// Entry rows
		int listY = y + headerH;
		int listRight = x + bw;

		// The header draws top, left and right borders and this part draws left, right and bottom,
		// so together they form one frame.
		context.method_25294(x, listY, listRight, y + bh, rowBgColor);
		context.method_25294(x, listY, x + 1, y + bh, borderColor);
		context.method_25294(listRight - 1, listY, listRight, y + bh, borderColor);
		context.method_25294(x, y + bh - 1, listRight, y + bh, borderColor);

		if (isDragging) {
			// The drag outline sits one pixel outside the box on every side.
			context.method_25294(x - 1, y - 1, x + bw + 1, y, 0xFFFFDD44);
			context.method_25294(x - 1, y + bh, x + bw + 1, y + bh + 1, 0xFFFFDD44);
			context.method_25294(x - 1, y, x, y + bh, 0xFFFFDD44);
			context.method_25294(listRight, y, listRight + 1, y + bh, 0xFFFFDD44);
		}

		int entryY = listY + 2;
		int innerLeft = x + PADDING;
		for (HudElement entry : entries) {
			int entryColor = ScoreboardOverlay.getTimeColor(entry.getValue());

			// With ENTRY_HEIGHT 13 the centre is entryY + 6, so the 4-pixel dot spans entryY + 4
			// to entryY + 8.
			int dotCenterY = entryY + ENTRY_HEIGHT / 2;
			int dotSize = 4;
			context.method_25294(innerLeft, dotCenterY - dotSize / 2, innerLeft + dotSize,
							dotCenterY + dotSize / 2, entryColor);

			int nameX = innerLeft + dotSize + 4;
			context.method_25303(textRenderer, entry.getLabel(), nameX, entryY + 2, 0xFFEEEEEE);

			// Values are right-aligned PADDING pixels from the right edge, whatever the name
			// width.
			int valueX = listRight - PADDING - textRenderer.method_1727(entry.getValue());
			context.method_25303(textRenderer, entry.getValue(), valueX, entryY + 2, entryColor);

			// Rows advance 14 pixels, matching the height counted in listHeight.
			entryY += ENTRY_HEIGHT + ENTRY_SPACING;
		}
	}

	/** Returns the panel width and height. */
	public int[] computeSize(class_327 textRenderer, List<HudElement> entries) {
		int maxNameWidth = 0;
		int maxValueWidth = 0;
		for (HudElement entry : entries) {
			maxNameWidth = Math.max(maxNameWidth, textRenderer.method_1727(entry.getLabel()));
			maxValueWidth = Math.max(maxValueWidth, textRenderer.method_1727(entry.getValue()));
		}
		// Unlike renderEntries there is no empty check; zero entries give width 20 and height 14 -
		// 1 + 4 = 17.
		int bw = 14 + maxNameWidth + 8 + maxValueWidth + PADDING;
		int bh = ROW_HEIGHT +
						entries.size() * ENTRY_HEIGHT + (entries.size() - 1) * ENTRY_SPACING + BOTTOM_PADDING;
		return new int[]{bw, bh};
	}

	private static int getTimeColor(String value) {
		int totalSeconds = parseTime(value);
		// Unparseable values (-1) are grey, 0 to 10 seconds red, 11 to 30 orange, longer green;
		// "0:25" gives 25 and so orange.
		if (totalSeconds < 0) return 0xFFAAAAAA;
		else if (totalSeconds <= 10) return 0xFFFF4444;
		else if (totalSeconds <= 30) return 0xFFFFAA00;
		else return 0xFF44FF44;
	}

	public static int parseTime(String str) {
		try {
			// Only the first colon splits: "1:05" gives 65 and "45" gives 45, while "1:2:3" fails
			// on "2:3" and "abc" fails, both returning -1.
			int colonIdx = str.indexOf(':');
			if (colonIdx < 0) {
				return Integer.parseInt(str);
			}
			int minutes = Integer.parseInt(str.substring(0, colonIdx));
			int secs = Integer.parseInt(str.substring(colonIdx + 1));
			return minutes * 60 + secs;
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
