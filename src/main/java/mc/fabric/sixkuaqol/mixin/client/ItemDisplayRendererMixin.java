package mc.fabric.sixkuaqol.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10038;
import net.minecraft.class_11659;
import net.minecraft.class_8113;
import net.minecraft.class_8138;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import unnamed.VfxFeature;

@Environment(EnvType.CLIENT)
@Mixin(class_8138.class_8140.class)
public class ItemDisplayRendererMixin {

	/** Once the render state is filled from the entity, the matching rule's alpha is recorded for it. */
	@Inject(method = "method_62408", at = @At("TAIL"))
	private void sixkuaqol$recordAlpha(class_8113.class_8122 entity, class_10038 state, float tickDelta, CallbackInfo ci) {
		VfxFeature.applyEntityAlpha(entity, state);
	}

	/** The state's submits go through a queue that records its alpha for each queued item. */
	@ModifyVariable(method = "method_49055", at = @At("HEAD"), argsOnly = true)
	private class_11659 sixkuaqol$wrapQueue(class_11659 queue, class_10038 state) {
		return VfxFeature.wrapRenderState(state, queue);
	}
}
