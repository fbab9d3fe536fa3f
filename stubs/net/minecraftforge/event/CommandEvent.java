// Stand-in for Forge's CommandEvent: posted before a parsed command runs; cancelling it stops the command.
package net.minecraftforge.event;

import com.mojang.brigadier.ParseResults;

import net.minecraft.command.CommandSource;
import net.minecraftforge.eventbus.api.Event;

public class CommandEvent extends Event {
    private final ParseResults<CommandSource> parseResults;

    public CommandEvent(ParseResults<CommandSource> parseResults) {
        this.parseResults = parseResults;
    }

    public ParseResults<CommandSource> getParseResults() {
        return parseResults;
    }
}
