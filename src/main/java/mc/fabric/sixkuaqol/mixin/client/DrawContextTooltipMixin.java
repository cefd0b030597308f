/*
 * Moves tooltips by ScreenScroll's offset. When TooltipRenderer has a copy request pending, it
 * also measures the drawn tooltip and passes padded bounds to TooltipRenderer. The head hook
 * stores the shifted Y in a field that the tail hook of the same call reads, so both hooks use one
 * value.
 */
package mc.fabric.sixkuaqol.mixin.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5684;
import net.minecraft.class_8000;

import org.joml.Vector2ic;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import unnamed.ScreenScroll;
import unnamed.TooltipRenderer;

@Environment(EnvType.CLIENT)
@Mixin(class_332.class)
public class DrawContextTooltipMixin {

	/**
	 * Holds the shifted Y of the tooltip call in progress. It is written at head and read at tail,
	 * so it only has meaning between the two.
	 */
	private int sixkuaqol_effectiveTooltipY = 0;

	private static final String METHOD = "drawTooltipImmediately(Lnet/minecraft/client/font/TextRenderer;Ljava/util/List;IILnet/minecraft/client/gui/tooltip/TooltipPositioner;Lnet/minecraft/util/Identifier;)V";

	/**
	 * Shifts the second int argument (mouse Y) by the hovered slot's scroll offset and keeps it, so
	 * the tooltip is drawn there and the tail hook uses the same value.
	 */
	@ModifyVariable(method = "method_51435", at = @At("HEAD"), argsOnly = true, ordinal = 1)
	private int shiftTooltipY(int mouseY) {
		// Example: a mouse Y of 100 with a scrollOffset of -30 gives 70.
		this.sixkuaqol_effectiveTooltipY = mouseY + ScreenScroll.scrollOffset;
		return this.sixkuaqol_effectiveTooltipY;
	}

	@Inject(method = "method_51435", at = @At("TAIL"))
	private void afterTooltipDraw(class_327 textRenderer, List<class_5684> lines, int mouseX, int mouseY, class_8000 position, class_2960 background, CallbackInfo ci) {
		if (TooltipRenderer.copyRequested) {
			int maxWidth = 0;
			int totalHeight = lines.size() == 1 ? -2 : 0;

			for (class_5684 line : lines) {
				maxWidth = Math.max(maxWidth, line.method_32664(textRenderer));
				totalHeight += line.method_32661(textRenderer);
			}

			// Empty lines or zero-size text still reach renderTooltip, but with a zero rectangle
			// instead of a positioned one.
			if (maxWidth <= 0 || totalHeight <= 0) {
				TooltipRenderer.renderTooltip(textRenderer, lines, mouseX, this.sixkuaqol_effectiveTooltipY, position, background, 0, 0, 0, 0);
				return;
			}

			class_310 client = class_310.method_1551();
			// The positioner is asked for the top-left corner, given the window's two scaled
			// dimensions, mouse X, the shifted Y and the measured size.
			Vector2ic tooltipPos = position.method_47944(client.method_22683().method_4486(), client.method_22683().method_4502(), mouseX, this.sixkuaqol_effectiveTooltipY, maxWidth, totalHeight);
			// The box grows by 12 on every side. A tooltip at (50, 40) measuring 100 by 30 becomes
			// a 124 by 54 rectangle at (38, 28).
			TooltipRenderer.renderTooltip(
				textRenderer,
				lines,
				mouseX,
				this.sixkuaqol_effectiveTooltipY,
				position,
				background,
				tooltipPos.x() - 12,
				tooltipPos.y() - 12,
				maxWidth + 24,
				totalHeight + 24
			);
		}
	}
}
