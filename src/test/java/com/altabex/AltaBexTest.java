package com.altabex;

import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.server.StandInServer;

/** Runs the mod through the stand-in server in target/server, surefire's working directory. */
class AltaBexTest {
    private static final Path CONFIG = Paths.get("config", "altabex.toml");
    private static final Path LOG = Paths.get("logs", "altabex-blocked.log");
    private static final List<String> DISABLED = singletonList("Steve <- §c[AltaBex] §7This command has been disabled.");
    private static final String FOOTER = "Steve <- §7Use §e/help <page>§7 to see more";
    private static StandInServer server;

    @BeforeAll
    static void start() throws IOException {
        Files.deleteIfExists(CONFIG);
        Files.deleteIfExists(LOG);
        server = new StandInServer(Collections.singleton("Alex"));
        server.start();
    }

    /** The next command finds the file missing and brings back the defaults. */
    @AfterEach
    void restoreDefaults() throws IOException {
        Files.delete(CONFIG);
    }

    private static List<String> run(String line) throws IOException {
        return server.run(line);
    }

    private static List<String> ran(String command) {
        return singletonList("Server ran " + command + " for Steve");
    }

    private static void writeConfig(String toml) throws IOException {
        Files.write(CONFIG, toml.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void writesTheDefaultConfigAndUsesIt() throws IOException {
        assertEquals(DISABLED, run("Steve /give @s diamond"));
        String toml = new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8);
        assertTrue(toml.contains("blockDoubleSlashCommands = true"), toml);
        assertTrue(toml.contains("blockedCommands = [\"give\", \"summon\""), toml);
    }

    @Test
    void blocksListedCommandInAnyCaseAndNamespaceAndLogsIt() throws IOException {
        List<String> inputs = Arrays.asList("/give", "/GIVE @s dirt", "/minecraft:give");
        for (String input : inputs) {
            assertEquals(DISABLED, run("Steve " + input));
        }
        List<String> log = Files.readAllLines(LOG);
        for (int i = 0; i < inputs.size(); i++) {
            String line = log.get(log.size() - inputs.size() + i);
            assertTrue(line.matches("\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d] Steve: \\Q" + inputs.get(i) + "\\E"), line);
        }
    }

    @Test
    void blocksDoubleSlashOnlyWhileSwitchedOn() throws IOException {
        assertEquals(DISABLED, run("Steve //wand"));
        writeConfig("[general]\nblockDoubleSlashCommands = false\n");
        assertEquals(ran("//wand"), run("Steve //wand"));
        // The missing blockedCommands key falls back to its default.
        assertEquals(DISABLED, run("Steve /give"));
    }

    @Test
    void letsUnlistedAndConsoleCommandsRun() throws IOException {
        assertEquals(ran("/list"), run("Steve /list"));
        assertEquals(singletonList("Server ran /give Steve diamond for console"), run("console /give Steve diamond"));
    }

    @Test
    void usesTheReloadedListFromTheNextCommand() throws IOException {
        assertEquals(DISABLED, run("Steve /give"));
        writeConfig("[general]\nblockedCommands = [\"list\"]\n");
        assertEquals(DISABLED, run("Steve /list"));
        assertEquals(ran("/give"), run("Steve /give"));
    }

    @Test
    void rejectsListWithNonStringEntry() throws IOException {
        writeConfig("[general]\nblockedCommands = [\"list\", 5]\n");
        assertEquals(ran("/list"), run("Steve /list"));
        assertEquals(DISABLED, run("Steve /give"));
    }

    @Test
    void helpPagesUsableCommandsAndMarksBlockedOnes() throws IOException {
        assertEquals(Arrays.asList("Steve <- §e--- Help (Page 1/2) ---", "Steve <- §a/help", "Steve <- §a/list",
                "Steve <- §a/me", "Steve <- §a/msg", "Steve <- §a/teammsg", "Steve <- §a/tell", "Steve <- §a/tm",
                "Steve <- §a/trigger", FOOTER), run("Steve /help"));
        List<String> lastPage = Arrays.asList("Steve <- §e--- Help (Page 2/2) ---", "Steve <- §a/w", FOOTER);
        assertEquals(lastPage, run("Steve /help 2"));
        assertEquals(lastPage, run("Steve /help 9"));
        assertTrue(run("Alex /help").contains("Alex <- §c[BLOCKED] §7/gamemode"));
    }

    @Test
    void helpWithANameGivesItsVerdict() throws IOException {
        assertEquals(singletonList("Steve <- §c[BLOCKED] §7/give - Disabled by AltaBex."), run("Steve /help give"));
        assertEquals(singletonList("Steve <- §a/list §7- Available."), run("Steve /help list"));
    }
}
