// Stand-in for Brigadier's CommandDispatcher: a root of commands, and the parse of a typed line.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", source -> true);

    public CommandNode<S> getRoot() {
        return root;
    }

    public ParseResults<S> parse(String command, S source) {
        return new ParseResults<>(new CommandContextBuilder<>(this, source), new StringReader(command));
    }
}
