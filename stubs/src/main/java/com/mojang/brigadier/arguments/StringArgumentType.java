// Stand-in for Brigadier's StringArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A single word of [0-9A-Za-z_.+-], or the whole rest of the input. */
public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) { this.greedy = greedy; }

    public static StringArgumentType word() { return new StringArgumentType(false); }
    public static StringArgumentType greedyString() { return new StringArgumentType(true); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    static boolean isWordChar(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
                || c == '_' || c == '.' || c == '+' || c == '-';
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        if (greedy) {
            String rest = reader.getRemaining();
            reader.setCursor(reader.getString().length());
            return rest;
        }
        int start = reader.getCursor();
        while (reader.canRead() && isWordChar(reader.peek())) reader.skip();
        // Brigadier's word() returns whatever run it finds, even an empty one, and leaves the
        // check for a following space to the dispatcher; this stub throws here in both cases.
        if (reader.getCursor() == start || (reader.canRead() && reader.peek() != ' ')) {
            throw new CommandSyntaxException("Expected a word of [0-9A-Za-z_.+-]", reader.getString(), start);
        }
        return reader.getString().substring(start, reader.getCursor());
    }
}
