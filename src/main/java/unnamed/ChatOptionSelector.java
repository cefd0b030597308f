/*
 * Watches chat for numbered option lines that carry a click event and lets the player pick one by
 * pressing the matching key instead of clicking. parseMessage builds the set of pending option
 * numbers: an empty line arms collection, and option 1 starts a fresh set. onClientTick checks
 * each key whose number is pending and, on a press, sends the matching useoption command and
 * clears the set. onTick drops the set after a timeout, or while options are pending and the
 * world, player or connection object changes; captureContext records those objects so the next
 * tick can compare.
 */
package unnamed;

import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2588;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class ChatOptionSelector implements Feature {
    private static final Logger LOGGER = LoggerFactory.getLogger(StringDecoder.decodeString(243));
    private static final Pattern optionPattern = Pattern.compile(StringDecoder.decodeString(244));
    private static final Pattern normalizePattern = Pattern.compile(StringDecoder.decodeString(51));
    private static String lastMessage;

    /**
     * Countdown that onTick lowers by one per call. When it reaches zero, the collected options
     * are dropped.
     */
    private static final int TIMEOUT_TICKS = 240;

    /**
     * TreeSet keeps the numbers sorted and unique, so a repeated option line adds nothing.
     */
    private final Set<Integer> pendingOptions = new TreeSet<>();
    private boolean enabled = true;
    /**
     * Set by an empty normalized line and cleared by any other line that is not an option; while
     * false and the set is empty, only option 1 can start a list.
     */
    private boolean awaitingNumbers = false;
    private int ticksRemaining = 0;
    /**
     * Kept as plain Object and compared by identity, so a new world, player or connection instance
     * counts as a change.
     */
    private Object lastWorld = null;
    private Object lastPlayer = null;
    private Object lastConnection = null;

    @Override
    public String getName() {
        return StringDecoder.decodeString(241);
    }

    @Override
    public void enable() {
        enabled = true;
    }

    @Override
    public void disable() {
        enabled = false;
        reset();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void onChatMessage(class_2561 message, boolean overlay) {
        if (overlay) {
            return;
        }

        parseMessage(message);
    }

    /**
     * Unlike onChatMessage, this has no overlay filter and parses every message it is given.
     */
    public void processMessage(class_2561 message) {
        parseMessage(message);
    }

    public static void onClientTick(class_310 client) {
        ChatOptionSelector selector = FeatureRegistry.get(ChatOptionSelector.class);

        if (selector != null) {
            selector.selectOption(client);
        }
    }

    @Override
    public void onTick() {
        class_310 client = class_310.method_1551();

        // The check has to run before captureContext; otherwise the current objects would be
        // recorded first and a change could never be seen.
        if (hasContextChanged(client)) {
            reset();
        }

        captureContext(client);

        // ticksRemaining is set to TIMEOUT_TICKS (240) on each accepted option, so the set is
        // cleared on the 240th tick after the last option line unless a selection clears it
        // sooner.
        if (ticksRemaining > 0) {
            ticksRemaining--;

            if (ticksRemaining == 0) {
                clearState();
            }
        }
    }

    private void parseMessage(class_2561 message) {
        if (!enabled) {
            return;
        }

        String normalized = normalize(message.getString());

        // An empty line arms collection, so a list that begins above number 1 can still be picked
        // up.
        if (normalized.isEmpty()) {
            awaitingNumbers = true;
            return;
        }

        // A line containing this decoded marker cancels the pending list and disarms.
        if (normalized.contains(StringDecoder.decodeString(242))) {
            reset();
            return;
        }

        Matcher matcher = optionPattern.matcher(normalized);

        // Only a line that fully matches optionPattern and carries a click event counts as an
        // option. Any other line disarms.
        if (!matcher.matches() || !hasClickEvent(message, class_2583.field_24360)) {
            awaitingNumbers = false;
            return;
        }

        int value = Integer.parseInt(matcher.group(1));

        if (!awaitingNumbers && pendingOptions.isEmpty() && value != 1) {
            return;
        }

        if (value == 1) {
            pendingOptions.clear();
        }

        pendingOptions.add(value);
        ticksRemaining = TIMEOUT_TICKS;
        awaitingNumbers = false;
        // Recording the context here means a later onTick resets only if the objects differ from
        // those present when the option arrived.
        captureContext(class_310.method_1551());
    }

    private void selectOption(class_310 client) {
        if (!enabled || !canSelect(client)) {
            return;
        }

        // The key at index i stands for option i + 1, so only numbers up to this array's length
        // can be picked; higher ones stay pending until the timeout.
        class_304[] hotbarKeys = client.field_1690.field_1852;

        for (int i = 0; i < hotbarKeys.length; i++) {
            int option = i + 1;

            if (!pendingOptions.contains(option)) {
                continue;
            }

            boolean pressed = false;

            // The loop repeats until method_1436 returns false, so a press reported several times
            // still sends only one command.
            while (hotbarKeys[i].method_1436()) {
                pressed = true;
            }

            if (!pressed) {
                continue;
            }

            if (client.method_1562() != null) {
                String command = "interactions useoption " + option;
                client.method_1562().method_45730(command);
            }

            // The set is cleared even when there is no connection to send through, so one press
            // ends the selection either way.
            clearState();
            return;
        }
    }

    private boolean canSelect(class_310 client) {
        return client.field_1724 != null
                && client.field_1755 == null
                && !pendingOptions.isEmpty();
    }

    private boolean hasContextChanged(class_310 client) {
        if (pendingOptions.isEmpty()) {
            return false;
        }

        class_638 world = client.field_1687;
        class_746 player = client.field_1724;
        class_634 connection = client.method_1562();

        // Losing any of the three objects while options are pending counts as a change and forces
        // a reset.
        if (world == null || player == null || connection == null) {
            return true;
        }

        // A null last value, as before the first capture, never counts as a change by itself.
        return (lastWorld != null && world != lastWorld)
                || (lastPlayer != null && player != lastPlayer)
                || (lastConnection != null && connection != lastConnection);
    }

    private void captureContext(class_310 client) {
        lastWorld = client.field_1687;
        lastPlayer = client.field_1724;
        lastConnection = client.method_1562();
    }

    private void reset() {
        clearState();
        awaitingNumbers = false;
    }

    private void clearState() {
        pendingOptions.clear();
        ticksRemaining = 0;
    }

    private boolean hasClickEvent(class_2561 text, class_2583 style) {
        // The component's style is combined with the one passed down, and that combined style is
        // handed to translatable arguments and siblings, so a click event found at any depth makes
        // the whole line count; the search stops at the first hit.
        class_2583 combined = text.method_10866().method_27702(style);

        if (combined.method_10970() != null) {
            return true;
        }

        if (text.method_10851() instanceof class_2588 translatable) {
            for (Object arg : translatable.method_11023()) {
                if (arg instanceof class_2561 argComponent && hasClickEvent(argComponent, combined)) {
                    return true;
                }
            }
        }

        for (class_2561 sibling : text.method_10855()) {
            if (hasClickEvent(sibling, combined)) {
                return true;
            }
        }

        return false;
    }

    private String normalize(String s) {
        return normalizePattern.matcher(s).replaceAll(StringDecoder.decodeString(20)).trim();
    }
}
