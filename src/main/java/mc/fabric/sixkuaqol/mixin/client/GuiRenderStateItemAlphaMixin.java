/*
 * Wraps the consumer passed to method_71064, so each item state is delivered while
 * ItemAlphaContext holds that state's alpha scale.
 */
package mc.fabric.sixkuaqol.mixin.client;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11245;
import net.minecraft.class_11246;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import unnamed.ItemAlphaContext;

@Environment(EnvType.CLIENT)
@Mixin(class_11246.class)
public class GuiRenderStateItemAlphaMixin {

	@ModifyVariable(method = "method_71064", at = @At("HEAD"), argsOnly = true, ordinal = 0)
	private Consumer<class_11245> sixkuaqol$wrapConsumer(Consumer<class_11245> consumer) {
		return state -> {
			float alpha = ItemAlphaContext.getStateScale(state);
			// Scales of 0.999 and above count as fully opaque and skip runWithScale, so ordinary
			// items pass straight through.
			if (alpha >= 0.999F) {
				consumer.accept(state);
			} else {
				ItemAlphaContext.runWithScale(
					alpha,
					() -> consumer.accept(state)
				);
			}
		};
	}
}
