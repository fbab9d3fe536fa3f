/*
 * Appends a timestamped "player: input" line to logs/altabex-blocked.log, relative to the working
 * directory, on each call to log. init must run first so that the logs folder exists, and I/O
 * errors in either step are logged on AltaBex.LOGGER rather than thrown.
 */
package com.altabex;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class CommandLogger {
    private static final Path LOG_FILE = Paths.get("logs", "altabex-blocked.log");
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static void init() {
        try {
            Files.createDirectories(LOG_FILE.getParent());
        } catch (IOException e) {
            AltaBex.LOGGER.error("[AltaBex] Could not create {}", LOG_FILE.getParent(), e);
        }
    }

    public static void log(String playerName, String input) {
        // The time is local, so the line reads like "[yyyy-MM-dd HH:mm:ss] Steve: /give", followed
        // by the platform line separator.
        String line = "[" + LocalDateTime.now().format(TIME_FORMAT) + "] " + playerName + ": " + input + System.lineSeparator();
        try {
            // CREATE with APPEND makes the file on first use and keeps the earlier lines.
            Files.write(LOG_FILE, line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            AltaBex.LOGGER.error("[AltaBex] Could not write to {}", LOG_FILE, e);
        }
    }
}
