// Stand-in for Brigadier's RootCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;

/** The nameless root of a dispatcher's tree; it consumes no input. */
public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super("", null, null);
    }

    @Override
    public Object parse(StringReader reader) {
        return null;
    }
}
