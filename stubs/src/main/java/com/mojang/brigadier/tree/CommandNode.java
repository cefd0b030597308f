// Stand-in for Brigadier's CommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** A node of the command tree: a name, an optional command, a requirement and children. */
public abstract class CommandNode<S> {
    private final String name;
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    protected CommandNode(String name, Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.command = command;
        this.requirement = requirement;
    }

    public String getName() { return name; }
    public Command<S> getCommand() { return command; }

    public boolean canUse(S source) {
        return requirement == null || requirement.test(source);
    }

    /** Adds a child; a child with the same name replaces the earlier one. */
    public void addChild(CommandNode<S> child) {
        children.put(child.getName(), child);
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    /** Children in the order they are tried: literals first, then arguments, each in insertion order. */
    public List<CommandNode<S>> getChildrenInParseOrder() {
        List<CommandNode<S>> ordered = new ArrayList<>();
        for (CommandNode<S> c : children.values()) if (c instanceof LiteralCommandNode) ordered.add(c);
        for (CommandNode<S> c : children.values()) if (!(c instanceof LiteralCommandNode)) ordered.add(c);
        return ordered;
    }

    /**
     * Reads this node's token at the reader's cursor. Returns the argument value (null for a literal),
     * or throws if the input does not fit; a literal that does not match returns {@link #NO_MATCH}.
     */
    public abstract Object parse(StringReader reader) throws CommandSyntaxException;

    /** Returned by {@link #parse} when a literal does not match. */
    public static final Object NO_MATCH = new Object();
}
