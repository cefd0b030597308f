/*
 * On each frame of this screen, calls ReminderToast.show before the screen draws. After it draws,
 * the same graphics context goes to the client's method_1566 component, so that component's output
 * lands above the screen.
 */
package mc.fabric.sixkuaqol.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_412;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import unnamed.ReminderToast;

@Environment(EnvType.CLIENT)
@Mixin(class_412.class)
public class ConnectScreenMixin {

	@Inject(method = "method_25394", at = @At("HEAD"))
	private void onRenderHead(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo info) {
		// Runs on every frame rather than once per screen, so show is called repeatedly while the
		// screen stays open.
		ReminderToast.show();
	}

	@Inject(method = "method_25394", at = @At("TAIL"))
	private void onRenderTail(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo info) {
		class_310.method_1551().method_1566().method_1996(graphics);
	}
}
