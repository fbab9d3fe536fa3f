package com.altabex;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("altabex")
public class AltaBex {
    public static final Logger LOGGER = LogManager.getLogger();

    public AltaBex() {
        // Registers the spec built in BlockedCommandsConfig as a COMMON config named
        // altabex.toml, so the values can be read only after the config has loaded.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, BlockedCommandsConfig.SPEC, "altabex.toml");
        MinecraftForge.EVENT_BUS.register(this);
        // The class is registered rather than an instance, so only its static @SubscribeEvent
        // methods, such as onCommand, receive events.
        MinecraftForge.EVENT_BUS.register(CommandBlocker.class);
        
        // Config reload listener - invalidates cache when config changes
        FMLJavaModLoadingContext.get().getModEventBus().addListener((ModConfig.ModConfigEvent event) -> {
            // Without this, lookups would keep serving the list read before the reload.
            BlockedCommandsConfig.invalidateCache();
            LOGGER.info("[AltaBex] Config reloaded.");
        });
    }

    @SubscribeEvent
    public void onServerStarting(FMLServerStartingEvent event) {
        // Runs before any player command can be logged as blocked.
        CommandLogger.init();
        LOGGER.info("[AltaBex] Loaded! Blocking {} commands. Double-slash blocking: {}", 
                BlockedCommandsConfig.getBlockedCommands().size(),
                BlockedCommandsConfig.shouldBlockDoubleSlash());
    }
}
