// Stand-in for a Forge 1.16.5 dedicated server: loads the mod and its config, then takes typed commands.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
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
    private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();
    private final Map<String, String> readConfigs = new HashMap<>();
    private final Collection<String> operators;

    public StandInServer(Collection<String> operators) {
        this.operators = operators;
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        StandInServer server = new StandInServer(Arrays.asList(args));
        server.start();
        Scanner in = new Scanner(System.in, "UTF-8");
        while (in.hasNextLine()) {
            server.run(in.nextLine()).forEach(System.out::println);
        }
    }

    public void start() throws IOException {
        new AltaBex();
        loadConfigs();
        for (String name : "help list me msg teammsg tell tm trigger w".split(" ")) {
            dispatcher.getRoot().getChildren().add(new CommandNode<>(name, source -> true));
        }
        for (String name : "give tp gamemode kill time reload stop /wand".split(" ")) {
            dispatcher.getRoot().getChildren().add(new CommandNode<>(name, source -> source.hasPermissionLevel(2)));
        }
        MinecraftForge.EVENT_BUS.post(new FMLServerStartingEvent());
    }

    /**
     * Rereads every config on each command and posts a plain ModConfigEvent only when the text
     * changed. Forge instead reloads on file-change notices and posts its Loading or Reloading
     * subclasses.
     */
    public void loadConfigs() throws IOException {
        for (Map.Entry<String, ForgeConfigSpec> entry : ModLoadingContext.get().getConfigs().entrySet()) {
            Path file = Paths.get("config", entry.getKey());
            if (!Files.exists(file)) {
                Files.createDirectories(file.getParent());
                // Writes bare defaults, without the comments Forge puts in its files.
                new TomlWriter().write(entry.getValue().getDefaults(), file, WritingMode.REPLACE);
            }
            String text = new String(Files.readAllBytes(file), "UTF-8");
            if (!text.equals(readConfigs.put(entry.getKey(), text))) {
                entry.getValue().setConfig(new TomlParser().parse(text));
                FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfig.ModConfigEvent());
            }
        }
    }

    /** Runs "<sender> <command as typed>" and returns what it printed. */
    public List<String> run(String line) throws IOException {
        loadConfigs();
        String[] parts = line.split(" ", 2);
        String name = parts[0];
        String command = parts.length > 1 ? parts[1] : "";
        List<String> printed = new ArrayList<>();
        Consumer<String> output = message -> printed.add(name + " <- " + message);
        CommandSource source = name.equals("console") ? new CommandSource(null, 4, output)
                : new CommandSource(new ServerPlayerEntity(new GameProfile(name)), operators.contains(name) ? 2 : 0, output);
        // Nothing runs here: an uncancelled command only adds the "Server ran" line.
        if (!MinecraftForge.EVENT_BUS.post(new CommandEvent(dispatcher.parse(command, source)))) {
            printed.add("Server ran " + command + " for " + name);
        }
        return printed;
    }
}
