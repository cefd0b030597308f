// Stand-in for Brigadier's LiteralCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import java.util.function.Predicate;

/** A node matched by a fixed word (any characters except space). */
public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(literal, command, requirement);
    }

    @Override
    public Object parse(StringReader reader) {
        int start = reader.getCursor();
        if (reader.readToken().equals(getName())) return null;
        reader.setCursor(start);
        return NO_MATCH;
    }
}
