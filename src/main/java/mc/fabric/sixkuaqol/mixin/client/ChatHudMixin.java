/*
 * Hooks chat rendering so the link hover state is rebuilt on each frame. The head clears the
 * stored style. The tail draws the scroll effect and, only while chat is focused, stores the style
 * under the mouse.
 */
package mc.fabric.sixkuaqol.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import unnamed.ChatScrollEffect;
import unnamed.LinkPreview;

@Environment(EnvType.CLIENT)
@Mixin(class_338.class)
public class ChatHudMixin {

	@Inject(method = "method_1805", at = @At("HEAD"))
	private void resetHoverStyle(class_332 graphics, int ticks, int mouseX, int mouseY, boolean focused, CallbackInfo info) {
		LinkPreview.clearHoveredStyle();
	}

	@Inject(method = "method_1805", at = @At("TAIL"))
	private void onRenderTail(class_332 graphics, int ticks, int mouseX, int mouseY, boolean focused, CallbackInfo info) {
		ChatScrollEffect.renderScrollEffect(graphics, (class_338) (Object) this, focused);
		// When chat is unfocused, the style stays as the head hook cleared it, so no hover from an
		// earlier frame survives.
		if (focused) {
			LinkPreview.setHoveredStyle(((class_338) (Object) this).method_1816(mouseX, mouseY));
		}
	}
}
