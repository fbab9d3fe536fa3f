/*
 * Exercises the mod end to end through one shared StandInServer. Its run method takes "<sender>
 * <command>", rereads config/altabex.toml if the file's text changed, and returns the printed
 * lines. Those lines end in "Server ran ..." when no listener cancelled the command.
 */
package com.altabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.server.StandInServer;

// Runs in target/server, surefire's working directory.
class AltaBexTest {
    private static final Path CONFIG = Paths.get("config", "altabex.toml");
    private static final Path LOG = Paths.get("logs", "altabex-blocked.log");
    private static final String DISABLED = "Steve <- §c[AltaBex] §7This command has been disabled.";
    private static final String FOOTER = "Steve <- §7Use §e/help <page>§7 to see more";
    /**
     * Only Alex is an operator (level 2), which is the level the server requires for give,
     * gamemode and its other restricted commands.
     */
    private static final StandInServer SERVER = new StandInServer(Arrays.asList("Alex"));

    @BeforeAll
    static void start() throws IOException {
        // These files are deleted before start so that the server writes the defaults afresh and
        // the log holds only this run's lines.
        Files.deleteIfExists(CONFIG);
        Files.deleteIfExists(LOG);
        SERVER.start();
    }

    // The next line writes the defaults again.
    @AfterEach
    void restoreDefaults() throws IOException {
        Files.delete(CONFIG);
    }

    private static void assertPrints(String line, String... printed) throws IOException {
        // Compares whole lists, so extra, missing or reordered lines fail the test.
        assertEquals(Arrays.asList(printed), SERVER.run(line));
    }

    private static void writeConfig(String general) throws IOException {
        // Only the [general] section is written, and any key left out reads as its default.
        Files.write(CONFIG, ("[general]\n" + general).getBytes("UTF-8"));
    }

    @Test
    void blocksListedCommandInAnyCaseAndNamespaceAndLogsIt() throws IOException {
        for (String input : Arrays.asList("/give", "/GIVE @s dirt", "/minecraft:give")) {
            assertPrints("Steve " + input, DISABLED);
            List<String> log = Files.readAllLines(LOG);
            // \Q...\E takes the input literally, so "/GIVE @s dirt" needs no escaping, while the
            // timestamp part only checks its shape.
            assertTrue(log.get(log.size() - 1).matches("\\[[-\\d]{10} [:\\d]{8}] Steve: \\Q" + input + "\\E"));
        }
    }

    @Test
    void writesTheDefaultsAndBlocksDoubleSlashOnlyWhileSwitchedOn() throws IOException {
        assertPrints("Steve //wand", DISABLED);
        String toml = new String(Files.readAllBytes(CONFIG), "UTF-8");
        // The file must hold the defaults written at first read, so the switch is on and the list
        // begins with give and summon.
        assertTrue(toml.contains("blockDoubleSlashCommands = true") && toml.contains("\"give\", \"summon\""), toml);
        writeConfig("blockDoubleSlashCommands = false");
        assertPrints("Steve //wand", "Server ran //wand for Steve");
        // blockedCommands is missing: its default holds.
        assertPrints("Steve /give", DISABLED);
    }

    @Test
    void letsUnlistedAndConsoleCommandsRun() throws IOException {
        assertPrints("Steve /list", "Server ran /list for Steve");
        // The console gets through even with a listed command.
        assertPrints("console /give Steve", "Server ran /give Steve for console");
    }

    @Test
    void usesTheReloadedListFromTheNextCommandUnlessAnEntryIsNotAString() throws IOException {
        assertPrints("Steve /give", DISABLED);
        writeConfig("blockedCommands = [\"list\"]");
        assertPrints("Steve /list", DISABLED);
        assertPrints("Steve /give", "Server ran /give for Steve");
        writeConfig("blockedCommands = [\"list\", 5]");
        // A non-string entry fails the list's check, so the whole default list applies again and
        // /give is blocked once more.
        assertPrints("Steve /list", "Server ran /list for Steve");
        assertPrints("Steve /give", DISABLED);
    }

    @Test
    void helpPagesUsableCommandsAndGivesOneCommandsVerdict() throws IOException {
        // Steve, at level 0, sees only the nine commands anyone can use, eight to a page: eight on
        // page 1 and /w alone on page 2.
        assertPrints("Steve /help", "Steve <- §e--- Help (Page 1/2) ---", "Steve <- §a/help", "Steve <- §a/list",
                "Steve <- §a/me", "Steve <- §a/msg", "Steve <- §a/teammsg", "Steve <- §a/tell", "Steve <- §a/tm",
                "Steve <- §a/trigger", FOOTER);
        String[] lastPage = {"Steve <- §e--- Help (Page 2/2) ---", "Steve <- §a/w", FOOTER};
        assertPrints("Steve /help 2", lastPage);
        // A page number past the end shows the last page.
        assertPrints("Steve /help 9", lastPage);
        assertTrue(SERVER.run("Alex /help").contains("Alex <- §c[BLOCKED] §7/gamemode"));
        assertPrints("Steve /help give", "Steve <- §c[BLOCKED] §7/give - Disabled by AltaBex.");
        assertPrints("Steve /help list", "Steve <- §a/list §7- Available.");
    }
}
