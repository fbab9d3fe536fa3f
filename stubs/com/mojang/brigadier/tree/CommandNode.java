// Stand-in for Brigadier's CommandNode: a named command with the requirement a source must meet.
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final Predicate<S> requirement;
    private final Collection<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, Predicate<S> requirement) {
        this.name = name;
        this.requirement = requirement;
    }

    public String getName() {
        return name;
    }

    /**
     * Mutable here; Brigadier's is a map's values view, filled through addChild.
     */
    public Collection<CommandNode<S>> getChildren() {
        return children;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }
}
