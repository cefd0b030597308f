package mc.fabric.sixkuaqol.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11245;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

import unnamed.ItemAlphaContext;

@Environment(EnvType.CLIENT)
@Mixin(class_332.class)
public class DrawContextItemMixin {

	/**
	 * An item drawn inside ItemAlphaContext.runWithScale keeps that scale on its render state, so
	 * the GUI renderer can fade it when the state is prepared.
	 */
	@ModifyArg(method = "method_51425", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_11246;method_70920(Lnet/minecraft/class_11245;)V"))
	private class_11245 sixkuaqol$recordItemScale(class_11245 state) {
		if (ItemAlphaContext.isForced()) {
			ItemAlphaContext.setStateScale(state, ItemAlphaContext.getCurrentScale());
		}
		return state;
	}
}
