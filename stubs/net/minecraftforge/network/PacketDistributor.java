// Stand-in for Forge's net.minecraftforge.network.PacketDistributor: plain, written for the Terminus host.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

/** Says which clients a server-to-client message goes to. */
public class PacketDistributor<T> {
	/** One player's client. */
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

	public PacketTarget with(Supplier<T> input) {
		return new PacketTarget((ServerPlayer) input.get());
	}

	/** Where a message goes: the player whose client receives it. */
	public static class PacketTarget {
		private final ServerPlayer player;

		PacketTarget(ServerPlayer player) {
			this.player = player;
		}

		public ServerPlayer getPlayer() {
			return player;
		}
	}
}
