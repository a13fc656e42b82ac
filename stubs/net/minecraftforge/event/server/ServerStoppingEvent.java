// Stand-in for Forge's net.minecraftforge.event.server.ServerStoppingEvent: plain, written for the Terminus host.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

/** Fired when the server begins to stop, before its players leave and its worlds are saved. */
public class ServerStoppingEvent extends Event {
	/**
	 * Drops the server, which Forge's getServer returns.
	 */
	public ServerStoppingEvent(MinecraftServer server) {
	}
}
