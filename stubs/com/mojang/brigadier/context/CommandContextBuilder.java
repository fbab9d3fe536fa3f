// Stand-in for Brigadier's CommandContextBuilder: the source and dispatcher of a parsed command.
package com.mojang.brigadier.context;

import com.mojang.brigadier.CommandDispatcher;

public class CommandContextBuilder<S> {
    private final CommandDispatcher<S> dispatcher;
    private final S source;

    public CommandContextBuilder(CommandDispatcher<S> dispatcher, S source) {
        this.dispatcher = dispatcher;
        this.source = source;
    }

    public S getSource() {
        return source;
    }

    public CommandDispatcher<S> getDispatcher() {
        return dispatcher;
    }
}
