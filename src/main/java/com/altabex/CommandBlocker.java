/*
 * Intercepts command events from players and either replaces /help with its own listing or cancels
 * the command when the config blocks it. onCommand splits the raw input, handles help first, then
 * applies the double-slash rule and the configured list after stripping any namespace. A blocked
 * attempt gets a disabled message and is recorded through CommandLogger and the mod logger. The
 * help helpers reuse the same blocking test to tag each listed command.
 */
package com.altabex;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CommandBlocker {
    /**
     * Page size for the replacement help listing.
     */
    private static final int COMMANDS_PER_PAGE = 8;

    @SubscribeEvent
    public static void onCommand(CommandEvent event) {
        ParseResults<CommandSource> parseResults = event.getParseResults();
        CommandSource source = parseResults.getContext().getSource();

        Entity entity = source.func_197022_f();
        // Only commands whose source entity is a player are examined; other sources, such as the
        // console, pass through untouched.
        if (!(entity instanceof ServerPlayerEntity)) return;

        String input = parseResults.getReader().getString();
        if (input.isEmpty()) return;

        // Strips one leading slash, so "//wand" becomes "/wand", and "/minecraft:give @p x" gives
        // parts[0] "minecraft:give".
        String commandInput = input.startsWith("/") ? input.substring(1) : input;
        String[] parts = commandInput.split("\\s+");
        String commandName = parts[0].toLowerCase();

        // Replace /help with a listing that marks blocked commands
        if (commandName.equals("help")) {
            // Help is handled before the block checks, so it is replaced even if "help" is in the
            // blocked list, and the original help command never runs.
            event.setCanceled(true);
            int page = 1;
            if (parts.length > 1) {
                try {
                    // A numeric argument selects a page; anything else, such as "/help tp", is
                    // looked up as a command name.
                    page = Integer.parseInt(parts[1]);
                } catch (NumberFormatException e) {
                    showCommandInfo(source, parts[1].toLowerCase());
                    return;
                }
            }
            showHelpPage(source, parseResults.getContext().getDispatcher(), page);
            return;
        }

        boolean blocked = false;

        // Check for double-slash commands (WorldEdit bypass prevention)
        if (input.startsWith("//") && BlockedCommandsConfig.shouldBlockDoubleSlash()) {
            // The prefix test uses the raw input, so "//wand" matches while "/wand" does not.
            blocked = true;
        }

        // Check if command is in blocked list
        if (!blocked) {
            // Keeps only the text after the first colon, so "minecraft:give" is checked as "give".
            if (commandName.contains(":")) {
                commandName = commandName.substring(commandName.indexOf(':') + 1);
            }
            if (BlockedCommandsConfig.isCommandBlocked(commandName)) {
                blocked = true;
            }
        }

        if (blocked) {
            // Cancelling stops the command from running; the player name and full raw input go to
            // CommandLogger, while the warning shows the input without its first slash.
            event.setCanceled(true);
            source.func_197021_a(new StringTextComponent(
                    "§c[AltaBex] §7This command has been disabled."
            ));
            ServerPlayerEntity player = (ServerPlayerEntity) entity;
            String playerName = player.func_146103_bH().getName();
            CommandLogger.log(playerName, input);
            AltaBex.LOGGER.warn("[AltaBex] {} tried to use: /{}", playerName, commandInput);
        }
    }

    private static void showHelpPage(CommandSource source, CommandDispatcher<CommandSource> dispatcher, int page) {
        // Lists only top-level nodes this source may use, sorted by name, so the listing follows
        // the player's permissions.
        List<String> commands = dispatcher.getRoot().getChildren().stream()
                .filter(node -> node.canUse(source))
                .map(CommandNode::getName)
                .sorted()
                .collect(Collectors.toList());

        // Ceiling division with a floor of one page: 20 commands give (20 + 7) / 8 = 3 pages, and
        // an empty list still yields one page.
        int totalPages = Math.max(1, (commands.size() + COMMANDS_PER_PAGE - 1) / COMMANDS_PER_PAGE);
        // Clamps out-of-range requests, so page 0 becomes 1 and page 5 of 3 becomes 3; with an
        // empty list start and end are both 0 and only the header prints.
        page = Math.max(1, Math.min(page, totalPages));

        int start = (page - 1) * COMMANDS_PER_PAGE;
        int end = Math.min(start + COMMANDS_PER_PAGE, commands.size());

        source.func_197030_a(new StringTextComponent("§e--- Help (Page " + page + "/" + totalPages + ") ---"), false);

        for (int i = start; i < end; i++) {
            String cmd = commands.get(i);
            if (isCommandEffectivelyBlocked(cmd)) {
                source.func_197030_a(new StringTextComponent("§c[BLOCKED] §7/" + cmd), false);
            } else {
                source.func_197030_a(new StringTextComponent("§a/" + cmd), false);
            }
        }

        if (totalPages > 1) {
            source.func_197030_a(new StringTextComponent("§7Use §e/help <page>§7 to see more"), false);
        }
    }

    /**
     * Reached for a non-numeric help argument, which the caller has already lowercased.
     */
    private static void showCommandInfo(CommandSource source, String cmd) {
        if (isCommandEffectivelyBlocked(cmd)) {
            source.func_197021_a(new StringTextComponent("§c[BLOCKED] §7/" + cmd + " - Disabled by AltaBex."));
        } else {
            source.func_197030_a(new StringTextComponent("§a/" + cmd + " §7- Available."), false);
        }
    }

    /**
     * A root node whose name begins with a slash is typed with two slashes, so it counts as
     * blocked whenever the double-slash rule is on.
     */
    private static boolean isCommandEffectivelyBlocked(String commandName) {
        // Check for double-slash
        if (commandName.startsWith("/") && BlockedCommandsConfig.shouldBlockDoubleSlash()) {
            return true;
        }

        // Check if in blocked list (with namespace stripping)
        String name = commandName.toLowerCase();
        // Same namespace stripping as onCommand, so help tags match what executing the command
        // would do.
        if (name.contains(":")) {
            name = name.substring(name.indexOf(':') + 1);
        }
        return BlockedCommandsConfig.isCommandBlocked(name);
    }
}
