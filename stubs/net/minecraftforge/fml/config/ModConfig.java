// Stand-in for Forge's ModConfig: the config types and the event posted when a config is read.
package net.minecraftforge.fml.config;

import net.minecraftforge.eventbus.api.Event;

public class ModConfig {
    public enum Type {
        COMMON
    }

    public static class ModConfigEvent extends Event {
    }
}
