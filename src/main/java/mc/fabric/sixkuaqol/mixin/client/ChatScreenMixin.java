/*
 * Intercepts clicks and scrolls on the chat screen. Right clicks may be taken by ChatCopier, and
 * scrolling while a link is hovered adjusts LinkPreview's scale instead of scrolling chat. Setting
 * a return value cancels the vanilla handler.
 */
package mc.fabric.sixkuaqol.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_408;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import unnamed.ChatCopier;
import unnamed.LinkPreview;
import unnamed.FeatureRegistry;

@Environment(EnvType.CLIENT)
@Mixin(class_408.class)
public class ChatScreenMixin {

	@Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
	private void onMouseClicked(class_11909 click, boolean doubleClick, CallbackInfoReturnable<Boolean> returnable) {
		// Only the right button reaches the copier. Every other click goes to normal chat handling.
		if (click.method_74245() != GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
			return;
		}
		ChatCopier copier = FeatureRegistry.get(ChatCopier.class);
		if (copier == null) {
			return;
		}
		// Only a true result from onClick consumes the click. A false result lets the chat screen
		// handle the right click as usual.
		if (copier.onClick(click.comp_4798(), click.comp_4799())) {
			returnable.setReturnValue(true);
		}
	}

	@Inject(method = "method_25401", at = @At("HEAD"), cancellable = true)
	private void onMouseScrolled(double mouseX, double mouseY, double horizontal, double vertical, CallbackInfoReturnable<Boolean> returnable) {
		// With no hovered URL, chat scrolls normally.
		String url = LinkPreview.getHoveredUrl();
		if (url == null) {
			return;
		}
		LinkPreview preview = FeatureRegistry.get(LinkPreview.class);
		if (preview == null) {
			return;
		}
		// The vertical scroll amount is passed on unchanged. Once both a URL and the feature are
		// present, the scroll is always consumed.
		preview.adjustScale(url, vertical);
		returnable.setReturnValue(true);
	}
}
