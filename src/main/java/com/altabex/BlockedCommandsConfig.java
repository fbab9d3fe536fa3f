/*
 * Defines the mod's config schema under a general section: a boolean that turns on blocking of
 * every input starting with a double slash, and a list of command names seeded with defaults. SPEC
 * must be registered and loaded before any getter runs, since each getter reads its ConfigValue.
 * The list is copied into a lazily built set that invalidateCache discards, so the next lookup
 * rebuilds it from the current config values.
 */
package com.altabex;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.common.ForgeConfigSpec;

public class BlockedCommandsConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    static {
        // Keys defined between this push and the matching pop are placed under general, so the
        // list lives at the path general.blockedCommands.
        BUILDER.comment("AltaBex Configuration").push("general");
        
        BLOCK_DOUBLE_SLASH = BUILDER
                .comment("Block ALL // (double-slash) commands. This catches all WorldEdit commands.",
                         "If WorldEdit is installed, this should be true.")
                .define("blockDoubleSlashCommands", true);
        
        // The validator accepts only String entries, and the default list applies when the key is
        // absent. Entries are compared as written while lookups lowercase the queried name, so an
        // entry matches only when stored in lowercase.
        BLOCKED_COMMANDS = BUILDER
                .comment("List of command names to block (without the leading /).",
                         "Namespace prefixes (e.g. minecraft:give) are stripped automatically.",
                         "Add or remove entries to customize which commands are blocked.")
                .defineList("blockedCommands", getDefaultBlockedCommands(), entry -> entry instanceof String);
        
        BUILDER.pop();
        SPEC = BUILDER.build();
    }

    /**
     * Assigned in the static block above; Java allows that earlier assignment because it uses the
     * simple field name.
     */
    private static final ForgeConfigSpec.BooleanValue BLOCK_DOUBLE_SLASH;
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLOCKED_COMMANDS;

    /**
     * Order has no effect on blocking, since the values end up in a HashSet.
     */
    private static List<String> getDefaultBlockedCommands() {
        return Arrays.asList(
            "give",
            "summon",
            "loot",
            "fill",
            "setblock",
            "clone",
            "spreadplayers",
            "forceload",
            "gamemode",
            "defaultgamemode",
            "tp",
            "teleport",
            "spawnpoint",
            "setworldspawn",
            "enchant",
            "effect",
            "experience",
            "xp",
            "clear",
            "replaceitem",
            "item",
            "kill",
            "attribute",
            "op",
            "deop",
            "stop",
            "publish",
            "whitelist",
            "pardon",
            "pardon-ip",
            "save-all",
            "save-on",
            "save-off",
            "reload",
            "weather",
            "time",
            "difficulty",
            "gamerule",
            "worldborder",
            "execute",
            "data",
            "function",
            "schedule",
            "datapack",
            "debug",
            "title",
            "bossbar",
            "particle",
            "playsound",
            "stopsound",
            "scoreboard",
            "tag",
            "team",
            // WorldEdit commands
            "worldedit",
            "we",
            "brush",
            "br",
            "tool",
            "superpickaxe",
            "sp",
            "mask",
            "gmask",
            "toggleplace",
            "farwand",
            "wand",
            "none",
            "searchitem",
            "biomelist",
            "biomeinfo",
            "schem",
            "schematic",
            "snap",
            "snapshot",
            "restore",
            "sel",
            "desel",
            "pos1",
            "pos2",
            "hpos1",
            "hpos2",
            "chunk",
            "cs"
        );
    }

    // Cached set for faster lookups
    private static volatile Set<String> cachedBlockedCommands = null;

    /**
     * Setting null makes the next getBlockedCommands call rebuild the set from the config; the
     * mod's config load and reload listener calls this.
     */
    public static void invalidateCache() {
        cachedBlockedCommands = null;
    }

    /**
     * Reads the volatile field once into a local, so the null check and the return see the same
     * set. If two threads both find null, each builds a copy from the same config list and the
     * last write wins with equal contents. Callers get the cached set itself, so any change they
     * make alters later lookups.
     */
    public static Set<String> getBlockedCommands() {
        Set<String> blocked = cachedBlockedCommands;
        if (blocked == null) {
            cachedBlockedCommands = blocked = new HashSet<>(BLOCKED_COMMANDS.get());
        }
        return blocked;
    }

    /**
     * Lowercases the query, so "GIVE" is checked as "give"; namespace stripping is left to
     * callers. A null name throws NullPointerException.
     */
    public static boolean isCommandBlocked(String commandName) {
        return getBlockedCommands().contains(commandName.toLowerCase());
    }

    /**
     * Reads the config on every call without caching, so a reload takes effect at once.
     */
    public static boolean shouldBlockDoubleSlash() {
        return BLOCK_DOUBLE_SLASH.get();
    }
}
