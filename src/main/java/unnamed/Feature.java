/*
 * Contract for a client-side feature with a name and an on/off state, plus optional hooks for
 * per-tick work, initialization and adding subcommands to a client command builder, all no-ops by
 * default.
 */
package unnamed;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

@Environment(EnvType.CLIENT)
public interface Feature {
    String getName();
    void enable();
    void disable();
    boolean isEnabled();
    default void onTick() {}
    default void onInit() {}
    default void registerCommands(LiteralArgumentBuilder<FabricClientCommandSource> builder) {}
}
