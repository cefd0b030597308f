package mc.fabric.sixkuaqol.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11661;
import net.minecraft.class_11687;
import net.minecraft.class_4597;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import unnamed.AlphaVertexConsumer;
import unnamed.VfxFeature;

@Environment(EnvType.CLIENT)
@Mixin(class_11687.class)
public class QueuedItemAlphaMixin {

	@Unique
	private float sixkuaqol$itemAlpha = 1.0F;

	/** The alpha recorded for the queued item about to be drawn (the command itself is the key). */
	@ModifyVariable(method = "method_73010", at = @At("STORE"))
	private class_11661.class_11668 sixkuaqol$takeItemAlpha(class_11661.class_11668 command) {
		sixkuaqol$itemAlpha = VfxFeature.getItemAlpha(command);
		return command;
	}

	/**
	 * The item draws into buffers that scale its alpha by the alpha taken for it; with none recorded
	 * it draws as it is.
	 */
	@ModifyArg(
		method = "method_73010",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_918;method_62476(Lnet/minecraft/class_811;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;II[ILjava/util/List;Lnet/minecraft/class_1921;Lnet/minecraft/class_10444$class_10445;)V"
		),
		index = 2
	)
	private class_4597 sixkuaqol$fadeItem(class_4597 vertexConsumers) {
		float alpha = sixkuaqol$itemAlpha;
		return alpha >= 0.999F ? vertexConsumers : layer -> new AlphaVertexConsumer(vertexConsumers.method_73477(layer), alpha);
	}
}
