// Stand-in for Forge's net.minecraftforge.network.NetworkEvent: plain, written for the Terminus host.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

/** Network events; Context is what a message handler gets about the message's arrival. */
public class NetworkEvent extends Event {
	/** The receiving side of a message: the sender on the server, null on the client. */
	public static class Context {
		private final ServerPlayer sender;

		public Context(ServerPlayer sender) {
			this.sender = sender;
		}

		/** Runs the work on the receiving side's thread: at once (one thread here). */
		public CompletableFuture<Void> enqueueWork(Runnable work) {
			work.run();
			return CompletableFuture.completedFuture(null);
		}

		/** The handler says it handled the message (nothing else would). */
		public void setPacketHandled(boolean packetHandled) {
		}

		/** The player who sent a client-to-server message; null for server-to-client ones. */
		public ServerPlayer getSender() {
			return sender;
		}
	}
}
