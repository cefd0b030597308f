package mc.fabric.sixkuaqol.mixin.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_303;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_338.class)
public interface ChatHudAccessor {

	/** The chat's visible lines, newest first. */
	@Accessor("field_2064")
	List<class_303.class_7590> getVisibleMessages();

	/** How many lines the chat is scrolled up. */
	@Accessor("field_2066")
	int getScrolledLines();
}
