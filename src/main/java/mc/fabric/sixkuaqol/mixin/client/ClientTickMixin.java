/*
 * Runs every registered feature's tick once per client tick, from the tail of the client tick
 * method, so features see the state that tick leaves behind.
 */
package mc.fabric.sixkuaqol.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import unnamed.FeatureRegistry;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class ClientTickMixin {

	@Inject(method = "method_1574", at = @At("TAIL"))
	private void onTick(CallbackInfo info) {
		FeatureRegistry.tickAll();
	}
}
