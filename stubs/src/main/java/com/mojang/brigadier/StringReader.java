// Stand-in for Brigadier's StringReader (a cursor over the typed command).
package com.mojang.brigadier;

/** A cursor over the command input; argument types read from it. */
public class StringReader {
    private final String input;
    private int cursor;

    public StringReader(String input, int cursor) {
        this.input = input;
        this.cursor = cursor;
    }

    public String getString() { return input; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < input.length(); }
    public char peek() { return input.charAt(cursor); }
    public void skip() { cursor++; }
    public String getRemaining() { return input.substring(cursor); }

    /** Reads up to (not including) the next space or the end of input. */
    public String readToken() {
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return input.substring(start, cursor);
    }
}
