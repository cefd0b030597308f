// Stand-in for Brigadier's CommandSyntaxException.
package com.mojang.brigadier.exceptions;

/** A command that could not be parsed or run; the message names the position when known. */
public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String rawMessage;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.rawMessage = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** Position in the input where the error was found, or -1. */
    public int getCursor() { return cursor; }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return rawMessage;
        int c = Math.min(cursor, input.length());
        return rawMessage + " at position " + c + ": " + input.substring(0, c) + "<--[HERE]";
    }
}
