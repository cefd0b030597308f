package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes the plain text of received chat and game messages to the log while enabled.
 */
@Environment(EnvType.CLIENT)
public class ChatMessageLogger extends ToggleFeature {
    private static final Logger LOGGER = LoggerFactory.getLogger("ChatMessageLogger");

    /** Logs a game message; action-bar (overlay) messages are marked as such. */
    public void logMessage(class_2561 message, boolean overlay) {
        if (!isEnabled()) return;
        LOGGER.info(overlay ? "[overlay] {}" : "{}", message.getString());
    }

    /** Logs a player chat message. */
    public void logMessage(class_2561 message) {
        logMessage(message, false);
    }
}
