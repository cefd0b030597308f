/*
 * Keeps an instance-level enabled flag for the feature and a separate static debug flag that every
 * instance shares and that isDebugMode reads. A client command subcommand, offered only while
 * CommandAccess.isUnlocked() holds, calls toggleDebugMode, which flips the flag and then posts the
 * new status through class_310.method_1551().field_1724.
 */
package unnamed;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class DebugModule implements Feature {

    private boolean enabled = true;
    /**
     * Static, so the toggle is shared by every instance, and disable() does not affect it, since
     * toggleDebugMode never consults enabled.
     */
    private static boolean debugMode = false;

    @Override
    public String getName() {
        return StringDecoder.decodeString(116);
    }

    @Override
    public void enable() {
        this.enabled = true;
    }

    @Override
    public void disable() {
        this.enabled = false;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public static void toggleDebugMode() {
        debugMode = !debugMode;

        class_310 client = class_310.method_1551();
        // When field_1724 is null the flag still flips and only the status message is skipped.
        if (client.field_1724 != null) {
            String status = debugMode ? StringDecoder.decodeString(117) : StringDecoder.decodeString(118);
            client.field_1724.method_7353(class_2561.method_43470("[6kua] Debug mode: " + status), false);
        }
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    @Override
    public void registerCommands(LiteralArgumentBuilder<FabricClientCommandSource> commandBuilder) {
        // The subcommand is available only while CommandAccess reports the commands unlocked. Returning 1 reports
        // a single success to Brigadier.
        commandBuilder.then(
                ClientCommandManager.literal(StringDecoder.decodeString(119))
                        .requires(source -> CommandAccess.isUnlocked())
                        .executes(context -> {
                            toggleDebugMode();
                            return 1;
                        })
        );
    }
}
