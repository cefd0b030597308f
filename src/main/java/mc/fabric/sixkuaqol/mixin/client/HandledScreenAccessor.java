/*
 * Mixin invoker interface that lets client code call the handled screen's method_64240 to find
 * which slot, if any, lies under a screen position.
 */
package mc.fabric.sixkuaqol.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public interface HandledScreenAccessor {

	/** The slot under the given screen position, or null. */
	@Invoker("method_64240")
	class_1735 sixkuaqol_getSlotAt(double x, double y);
}
