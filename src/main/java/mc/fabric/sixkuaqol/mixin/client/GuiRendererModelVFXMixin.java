/*
 * Fades a prepared item by rewriting the color given to the class_11241 constructor inside
 * method_70887. The head hook stores the state's alpha scale in a field, the argument hook reads
 * it, and the return hook resets it to 1. The scale therefore applies to one call only.
 */
package mc.fabric.sixkuaqol.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11228;
import net.minecraft.class_11245;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import unnamed.ItemAlphaContext;

@Environment(EnvType.CLIENT)
@Mixin(class_11228.class)
public abstract class GuiRendererModelVFXMixin {

	@Unique
	private float sixkuaqol$currentPreparedItemAlpha = 1.0F;

	@Inject(
		method = "method_70887",
		at = @At("HEAD")
	)
	private void sixkuaqol$capturePreparedItemAlpha(class_11245 state, float itemWidth, float itemHeight, int textureWidth, int textureHeight, CallbackInfo ci) {
		sixkuaqol$currentPreparedItemAlpha = ItemAlphaContext.getStateScale(state);
	}

	@Inject(
		method = "method_70887",
		at = @At("RETURN")
	)
	private void sixkuaqol$clearPreparedItemAlpha(class_11245 state, float itemWidth, float itemHeight, int textureWidth, int textureHeight, CallbackInfo ci) {
		sixkuaqol$currentPreparedItemAlpha = 1.0F;
	}

	@ModifyArg(
		method = "method_70887",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_11241;<init>(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_11231;Lorg/joml/Matrix3x2f;IIIIFFFFILnet/minecraft/class_8030;Lnet/minecraft/class_8030;)V"
		),
		index = 11
	)
	private int sixkuaqol$applyPreparedItemAlpha(int color) {
		if (sixkuaqol$currentPreparedItemAlpha >= 0.999F) {
			return color;
		}
		// Converts the scale to a 0–255 byte with rounding, then clamps it. A scale of 0.5 gives
		// (int)(127.5 + 0.5) = 128, and any scale above 1 or below 0 is clamped.
		int alpha = Math.max(0, Math.min(255, (int) (sixkuaqol$currentPreparedItemAlpha * 255.0F + 0.5F)));
		// Replaces the alpha byte and multiplies each color channel by alpha/255, discarding the
		// incoming alpha. Example: 0xFFFF8000 at alpha 128 gives red 128, green 64 and blue 0, so
		// the result is 0x80804000.
		return (alpha << 24) | (((color >> 16) & 255) * alpha / 255) << 16 | (((color >> 8) & 255) * alpha / 255) << 8 | ((color & 255) * alpha / 255);
	}
}
