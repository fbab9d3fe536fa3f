// Stand-in for a Forge 1.16.5 dedicated server: loads the mod and its config, then takes typed commands.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.altabex.AltaBex;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class StandInServer {
    private static final List<String> PLAYER_COMMANDS = Arrays.asList(
            "help", "list", "me", "msg", "teammsg", "tell", "tm", "trigger", "w");
    private static final List<String> OPERATOR_COMMANDS = Arrays.asList(
            "give", "tp", "gamemode", "kill", "time", "reload", "stop", "/wand");

    private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();
    private final Map<String, String> readConfigs = new HashMap<>();
    private final Collection<String> operators;

    public StandInServer(Collection<String> operators) {
        this.operators = operators;
    }

    /** Each argument names an operator; each line of standard input is "<sender> <command as typed>". */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Arrays.asList(args));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.run(line).forEach(System.out::println);
        }
    }

    public void start() throws IOException {
        new AltaBex();
        loadConfigs();
        for (String name : PLAYER_COMMANDS) {
            dispatcher.getRoot().addChild(new CommandNode<>(name, source -> true));
        }
        for (String name : OPERATOR_COMMANDS) {
            dispatcher.getRoot().addChild(new CommandNode<>(name, source -> source.hasPermissionLevel(2)));
        }
        MinecraftForge.EVENT_BUS.post(new FMLServerStartingEvent());
    }

    /**
     * Reads config/<name> of each registered config that is new or changed since it was last read,
     * writing the defaults first when the file is missing, and posts the config event.
     */
    public void loadConfigs() throws IOException {
        for (Map.Entry<String, ForgeConfigSpec> entry : ModLoadingContext.get().getConfigs().entrySet()) {
            Path file = Paths.get("config", entry.getKey());
            if (!Files.exists(file)) {
                Files.createDirectories(file.getParent());
                new TomlWriter().write(entry.getValue().getDefaults(), file, WritingMode.REPLACE);
            }
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            if (!text.equals(readConfigs.put(entry.getKey(), text))) {
                entry.getValue().setConfig(new TomlParser().parse(text));
                FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfig.ModConfigEvent());
            }
        }
    }

    /** Runs one line from its sender, "console" or a player's name, and returns what it printed. */
    public List<String> run(String line) throws IOException {
        loadConfigs();
        String[] parts = line.split(" ", 2);
        String name = parts[0];
        String command = parts.length > 1 ? parts[1] : "";
        List<String> printed = new ArrayList<>();
        Consumer<String> output = message -> printed.add(name + " <- " + message);
        CommandSource source = name.equals("console") ? new CommandSource(null, 4, output)
                : new CommandSource(new ServerPlayerEntity(new GameProfile(name)), operators.contains(name) ? 2 : 0, output);
        if (!MinecraftForge.EVENT_BUS.post(new CommandEvent(dispatcher.parse(command, source)))) {
            printed.add("Server ran " + command + " for " + name);
        }
        return printed;
    }
}
