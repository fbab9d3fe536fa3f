// Stand-in for Forge's FMLServerStartingEvent: posted once the server is about to take commands.
package net.minecraftforge.fml.event.server;

import net.minecraftforge.eventbus.api.Event;

public class FMLServerStartingEvent extends Event {
}
