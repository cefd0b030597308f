// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the command tree and runs typed commands. Tokens are separated by single spaces; at each node
 * literal children are tried before argument children, children the source may not use are skipped,
 * and a failed branch falls back to the next sibling.
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public CommandDispatcher() {
    }

    public RootCommandNode<S> getRoot() { return root; }

    /** Builds the builder's tree now and adds it under the root (replacing a root literal of the same name). */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses and runs {@code input} (no leading '/'); returns the command's result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parsed<S> parsed = descend(root, input, 0, source, new HashMap<>());
        return parsed.node.getCommand().run(new CommandContext<>(source, parsed.arguments));
    }

    private record Parsed<S>(CommandNode<S> node, Map<String, Object> arguments) {
    }

    /** Matches the input from {@code pos} (the start of a token) against the children of {@code node}. */
    private Parsed<S> descend(CommandNode<S> node, String input, int pos, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandSyntaxException best = null;
        for (CommandNode<S> child : node.getChildrenInParseOrder()) {
            if (!child.canUse(source)) continue;
            StringReader reader = new StringReader(input, pos);
            try {
                Object value = child.parse(reader);
                if (value == CommandNode.NO_MATCH) continue;
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected a space after the argument", input, reader.getCursor());
                }
                Map<String, Object> args = new HashMap<>(arguments);
                if (child instanceof ArgumentCommandNode) args.put(child.getName(), value);
                if (!reader.canRead()) {
                    if (child.getCommand() == null) {
                        throw new CommandSyntaxException("Unknown or incomplete command", input, reader.getCursor());
                    }
                    return new Parsed<>(child, args);
                }
                reader.skip();
                return descend(child, input, reader.getCursor(), source, args);
            } catch (CommandSyntaxException e) {
                if (best == null || e.getCursor() > best.getCursor()) best = e;
            }
        }
        if (best != null) throw best;
        throw new CommandSyntaxException(pos == 0 ? "Unknown command" : "Incorrect argument for command", input, pos);
    }
}
