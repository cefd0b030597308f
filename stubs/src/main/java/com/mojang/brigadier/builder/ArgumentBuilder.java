// Stand-in for Brigadier's ArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Base of the fluent builders; T is the concrete builder type so chains keep their type. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public Command<S> getCommand() { return command; }
    public Predicate<S> getRequirement() { return requirement; }

    /** Builds this node and, recursively, its children as they are now. */
    public abstract CommandNode<S> build();

    protected <N extends CommandNode<S>> N addChildrenTo(N node) {
        for (ArgumentBuilder<S, ?> child : children) node.addChild(child.build());
        return node;
    }
}
