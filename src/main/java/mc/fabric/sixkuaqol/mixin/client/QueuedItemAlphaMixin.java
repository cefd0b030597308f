package mc.fabric.sixkuaqol.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11788;
import net.minecraft.class_4588;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import unnamed.AlphaVertexConsumer;
import unnamed.VfxFeature;

@Environment(EnvType.CLIENT)
@Mixin(class_11788.class_11789.class)
public class QueuedItemAlphaMixin {

	/**
	 * A queued item draws through a consumer that scales its alpha by the alpha recorded for it
	 * (the item itself is the key); with none recorded it draws as it is.
	 */
	@ModifyVariable(method = "method_73526", at = @At("HEAD"), argsOnly = true)
	private class_4588 sixkuaqol$fadeItem(class_4588 consumer) {
		float alpha = VfxFeature.getItemAlpha(this);
		return alpha >= 0.999F ? consumer : new AlphaVertexConsumer(consumer, alpha);
	}
}
