// Stand-in for Forge's net.minecraftforge.event.server.ServerStoppedEvent: plain, written for the Terminus host.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

/** Fired once the server has stopped. */
public class ServerStoppedEvent extends Event {
	public ServerStoppedEvent(MinecraftServer server) {
	}
}
