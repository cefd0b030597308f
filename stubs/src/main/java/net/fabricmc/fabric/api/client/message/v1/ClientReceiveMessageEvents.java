// Stand-in for Fabric API's ClientReceiveMessageEvents: game messages may be rewritten
// (MODIFY_GAME, each listener gets the previous one's result); player chat may be blocked
// (ALLOW_CHAT, any false blocks).
package net.fabricmc.fabric.api.client.message.v1;

import com.mojang.authlib.GameProfile;
import java.time.Instant;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_7471;

public final class ClientReceiveMessageEvents {
    public static final Event<ModifyGame> MODIFY_GAME = new Event<>(listeners -> (message, overlay) -> {
        for (ModifyGame l : listeners) message = l.modifyReceivedGameMessage(message, overlay);
        return message;
    });

    public static final Event<AllowChat> ALLOW_CHAT = new Event<>(listeners -> (message, signed, sender, params, time) -> {
        for (AllowChat l : listeners) {
            if (!l.allowReceiveChatMessage(message, signed, sender, params, time)) return false;
        }
        return true;
    });

    private ClientReceiveMessageEvents() {}

    @FunctionalInterface
    public interface ModifyGame {
        class_2561 modifyReceivedGameMessage(class_2561 message, boolean overlay);
    }

    @FunctionalInterface
    public interface AllowChat {
        boolean allowReceiveChatMessage(class_2561 message, class_7471 signedMessage, GameProfile sender,
                                        class_2556.class_7602 params, Instant receptionTimestamp);
    }
}
