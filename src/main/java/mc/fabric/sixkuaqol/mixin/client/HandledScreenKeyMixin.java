/*
 * Extends container screens in two ways. On each frame it reports a change of hovered slot to
 * ScreenScroll and draws the slot highlight. On a matching key press it takes the hovered item's
 * tooltip lines and either joins them for the client's field_1774 or asks TooltipRenderer to copy
 * the tooltip. It then starts the resize notice and slot highlight and consumes the key.
 */
package mc.fabric.sixkuaqol.mixin.client;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import unnamed.SlotHighlighter;
import unnamed.ScreenScroll;
import unnamed.StringDecoder;
import unnamed.FeatureRegistry;
import unnamed.TooltipRenderer;
import unnamed.ResizeNotice;
import unnamed.HudToggle;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class HandledScreenKeyMixin {

	@Shadow
	@Nullable
	protected class_1735 field_2787;

	@Shadow
	protected int field_2776;

	@Shadow
	protected int field_2800;

	/**
	 * Holds the last slot given to ScreenScroll. It is compared by reference, so setHoveredSlot
	 * runs only when the hovered slot changes, including changes to or from null.
	 */
	private class_1735 sixkuaqol_prevSlot = null;

	@Shadow
	protected abstract List<class_2561> method_51454(class_1799 item);

	@Inject(method = "method_25394", at = @At("TAIL"))
	private void onRender(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo info) {
		if (this.field_2787 != this.sixkuaqol_prevSlot) {
			this.sixkuaqol_prevSlot = this.field_2787;
			ScreenScroll.setHoveredSlot(this.field_2787);
		}
		SlotHighlighter.render(graphics, this.field_2776, this.field_2800);
	}

	@Inject(method = "method_25404", at = @At("HEAD"), cancellable = true)
	private void onKeyPressed(class_11908 input, CallbackInfoReturnable<Boolean> returnable) {
		// Both modifier checks read their bit mask from comp_4797.
		boolean isShiftDown = (input.comp_4797() & GLFW.GLFW_MOD_SHIFT) != 0;
		boolean isCtrlDown = (input.comp_4797() & GLFW.GLFW_MOD_CONTROL) != 0;
		// Text copy requires the C key with shift held and ctrl not held. Tooltip copy requires
		// the input's own check to pass and shift not held, so both can never match at once.
		boolean shouldCopyText = input.comp_4795() == GLFW.GLFW_KEY_C && isShiftDown && !isCtrlDown;
		boolean shouldCopyTooltip = input.method_74242() && !isShiftDown;

		if (!shouldCopyText && !shouldCopyTooltip) {
			return;
		}

		HudToggle toggle = FeatureRegistry.get(HudToggle.class);
		// Both copy actions require HudToggle to be present and enabled.
		if (toggle == null || !toggle.isEnabled()) {
			return;
		}

		// Requires a hovered slot for which method_7681 holds.
		if (this.field_2787 == null || !this.field_2787.method_7681()) {
			return;
		}

		// An empty line list returns early, so the key then reaches the screen as usual.
		List<class_2561> texts = this.method_51454(this.field_2787.method_7677());
		if (texts.isEmpty()) {
			return;
		}

		if (shouldCopyText) {
			// Lines are joined with a separator taken from StringDecoder index 137.
			String text = texts.stream()
				.map(class_2561::getString)
				.collect(Collectors.joining(StringDecoder.decodeString(137)));

			class_310.method_1551().field_1774.method_1455(text);
			ResizeNotice.start();
			SlotHighlighter.start(this.field_2787);
		} else {
			TooltipRenderer.copyTooltip();
			ResizeNotice.start();
			SlotHighlighter.start(this.field_2787);
		}

		// Returning true cancels the screen's own key handling for this press.
		returnable.setReturnValue(true);
	}
}
