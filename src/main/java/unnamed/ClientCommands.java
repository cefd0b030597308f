/*
 * Registers a client key binding and a Brigadier command tree. The root literal requests a toggle,
 * a passcode argument unlocks access through CommandAccess, and two gated sub-commands either dump
 * the sidebar scoreboard to the log and chat or post a clickable link. Both the key binding and
 * the root command set one shared pending flag, and a caller drains it with consumeToggle, so each
 * burst of requests is seen once. The key is only observed after registerKeyBinding has run.
 * FeatureRegistry adds its own sub-commands before the finished builder is registered.
 */
package unnamed;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_267;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_5250;
import net.minecraft.class_8646;
import net.minecraft.class_9013;
import net.minecraft.class_9015;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class ClientCommands {
    private static final Logger LOGGER = LoggerFactory.getLogger(StringDecoder.decodeString(28));
    private static String cachedValue = null;
    /**
     * Both the key press and the command write to this flag, and consumeToggle reads and clears it
     * with getAndSet. Because that is a single atomic step, a request set from another thread
     * between the read and the clear is not lost.
     */
    private static final AtomicBoolean pendingToggle = new AtomicBoolean(false);
    /**
     * This stays null until registerKeyBinding runs, which is why consumeToggle checks it before
     * polling.
     */
    private static class_304 keyBinding;

    public static void registerKeyBinding() {
        class_304.class_11900 category = class_304.class_11900.method_74698(
                class_2960.method_60655(StringDecoder.decodeString(2), StringDecoder.decodeString(3)));
        keyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                StringDecoder.decodeString(4), class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, category));
    }

    public static void requestToggle() { pendingToggle.set(true); }

    public static boolean consumeToggle() {
        // A press reported by the key binding's method_1436 is folded into the same flag as
        // command requests, so callers only need this one method.
        if (keyBinding != null && keyBinding.method_1436()) {
            pendingToggle.set(true);
        }
        // Returns true at most once per batch. For example, two command requests plus a key press
        // between calls all collapse into a single true.
        return pendingToggle.getAndSet(false);
    }

    @SuppressWarnings("unchecked")
    public static void registerCommands(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        // The raw cast through Object lets the builder be typed for the Fabric source. The root
        // literal alone requests a toggle and returns 1 as its success count.
        LiteralArgumentBuilder<FabricClientCommandSource> builder = (LiteralArgumentBuilder)(Object) ClientCommandManager.literal(StringDecoder.decodeString(5))
                .executes(context -> { requestToggle(); return 1; });

        // Passcode verification; the sub-commands below are gated by .requires()
        builder.then(ClientCommandManager.argument(StringDecoder.decodeString(6), StringArgumentType.word())
                .suggests((ctx, sb) -> sb.buildFuture())
                .executes(context -> {
                    String input = StringArgumentType.getString(context, StringDecoder.decodeString(6));
                    // A wrong word only sends feedback and returns 0, so CommandAccess is never
                    // asked to unlock.
                    if (!StringDecoder.decodeString(24).equals(input)) {
                        context.getSource().sendFeedback(class_2561.method_43470(StringDecoder.decodeString(25)));
                        return 0;
                    }
                    // The boolean from unlock picks between two different feedback messages, and
                    // both paths still count as success.
                    if (CommandAccess.unlock()) {
                        context.getSource().sendFeedback(class_2561.method_43470(StringDecoder.decodeString(26)));
                    } else {
                        context.getSource().sendFeedback(class_2561.method_43470(StringDecoder.decodeString(27)));
                    }
                    return 1;
                }));

        // Scoreboard sidebar dump — requires authentication
        builder.then(((LiteralArgumentBuilder)(Object) ClientCommandManager.literal(StringDecoder.decodeString(7))
                .requires(src -> CommandAccess.isUnlocked()))
                .executes(context -> {
                    class_310 client = class_310.method_1551();
                    // Both the world and the player must be present, because the scoreboard comes
                    // from the world and the chat lines go to the player.
                    if (client.field_1687 == null || client.field_1724 == null) {
                        ((FabricClientCommandSource) context.getSource()).sendFeedback(class_2561.method_43470(StringDecoder.decodeString(12)));
                        return 0;
                    }

                    class_269 scoreboard = client.field_1687.method_8428();
                    LOGGER.info(StringDecoder.decodeString(13));

                    // Every objective is logged first, even when no sidebar objective exists.
                    for (class_266 obj : scoreboard.method_1151()) {
                        LOGGER.info(StringDecoder.decodeString(14), obj.method_1113(), obj.method_1114().getString());
                    }

                    class_266 sidebar = scoreboard.method_1189(class_8646.field_45157);
                    // A missing sidebar objective still returns 1: it is reported, not treated as
                    // a failure.
                    if (sidebar == null) {
                        LOGGER.info(StringDecoder.decodeString(15));
                        LOGGER.info(StringDecoder.decodeString(16));
                        ((FabricClientCommandSource) context.getSource()).sendFeedback(class_2561.method_43470(StringDecoder.decodeString(17)));
                        return 1;
                    }

                    LOGGER.info(StringDecoder.decodeString(18), sidebar.method_1113(), sidebar.method_1114().getString());

                    int count = 0;
                    // Only holders that have a score in the sidebar objective are counted, so
                    // count numbers the printed rows 1, 2, 3 and so on.
                    for (class_9015 holder : scoreboard.method_1178()) {
                        class_9013 score = scoreboard.method_55430(holder, sidebar);
                        if (score == null) continue;
                        count++;
                        String playerName = holder.method_5820();
                        int value = score.method_55397();

                        // The default is kept unless the score is a class_267 whose method_55407
                        // is non-null.
                        String realName = StringDecoder.decodeString(19);
                        if (score instanceof class_267 detailed) {
                            if (detailed.method_55407() != null) {
                                realName = detailed.method_55407().getString();
                            }
                        }

                        // The team is looked up by the holder's name. A missing team, prefix or
                        // suffix falls back to the same default string.
                        class_268 team = scoreboard.method_1164(playerName);
                        String prefix = team != null && team.method_1144() != null ? team.method_1144().getString() : StringDecoder.decodeString(20);
                        String suffix = team != null && team.method_1136() != null ? team.method_1136().getString() : StringDecoder.decodeString(20);

                        LOGGER.info(StringDecoder.decodeString(21), playerName, value, realName, prefix, suffix);

                        // The argument order count, value, prefix, suffix, realName must match the
                        // placeholders in the decoded format string.
                        String chatMsg = String.format(StringDecoder.decodeString(22), count, value, prefix, suffix, realName);
                        client.field_1724.method_7353(class_2561.method_43470(chatMsg), false);
                    }

                    LOGGER.info(StringDecoder.decodeString(23).formatted(count));
                    LOGGER.info(StringDecoder.decodeString(16));

                    // The summary gives the sidebar title and the row count, while the per-holder
                    // details stay in the log.
                    client.field_1724.method_7353(class_2561.method_43470(
                            "[6kua] Sidebar: §b" + sidebar.method_1114().getString() + "§r  (" + count + " entries) — full detail in logs"), false);
                    return 1;
                }));

        // Clickable link command — requires authentication
        builder.then(((LiteralArgumentBuilder)(Object) ClientCommandManager.literal(StringDecoder.decodeString(8))
                .requires(src -> CommandAccess.isUnlocked()))
                .then(ClientCommandManager.argument(StringDecoder.decodeString(9), StringArgumentType.greedyString())
                .executes(context -> {
                    // The greedy argument takes the rest of the input, spaces included.
                    String value = StringArgumentType.getString(context, StringDecoder.decodeString(9));
                    try {
                        // A malformed value makes URI.create throw. The catch below reports the
                        // message as feedback, yet the command still returns 1.
                        URI uri = URI.create(value);
                        class_5250 msg = class_2561.method_43470(StringDecoder.decodeString(10))
                                .method_10852(class_2561.method_43470(StringDecoder.decodeString(11))
                                        .method_27694(s -> s.method_10958(new class_2558.class_10608(uri))
                                                .method_10977(class_124.field_1075).method_30938(true)));
                        class_310.method_1551().field_1724.method_7353(msg, false);
                    } catch (Exception e) {
                        context.getSource().sendFeedback(class_2561.method_43470("\u79aec?\u22a5? URL: " + e.getMessage()));
                    }
                    return 1;
                })));

        // Register feature sub-commands
        FeatureRegistry.registerCommands(builder);

        // Registration builds the tree from the builder at this point, so every then call,
        // including FeatureRegistry's, must come before it.
        dispatcher.register(builder);
    }
}
