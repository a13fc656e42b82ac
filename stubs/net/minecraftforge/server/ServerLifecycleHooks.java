// Stand-in for Forge's net.minecraftforge.server.ServerLifecycleHooks: plain, written for the Terminus host.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

/** Knows the running server; posts the server lifecycle events. */
public final class ServerLifecycleHooks {
	private static MinecraftServer currentServer;

	/** The running server, or null. */
	public static MinecraftServer getCurrentServer() {
		return currentServer;
	}

	/**
	 * Only records the server; Forge also posts ServerAboutToStartEvent.
	 */
	public static void handleServerAboutToStart(MinecraftServer server) {
		currentServer = server;
	}

	/** Posts ServerStoppingEvent: the server begins to stop. */
	public static void handleServerStopping(MinecraftServer server) {
		MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
	}

	/** Posts ServerStoppedEvent and forgets the server. */
	public static void handleServerStopped(MinecraftServer server) {
		MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
		currentServer = null;
	}
}
