package net.mcreator.terminus.network;

import java.util.function.Supplier;

import net.mcreator.terminus.TerminusMod;
import net.mcreator.terminus.client.Quake;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Camera shake of a given strength for the receiving client.
 */
public class QuakePacket {
	private final float strength;

	public QuakePacket(float strength) {
		this.strength = strength;
	}

	/** Writes the strength as a float. */
	public static void encode(QuakePacket msg, FriendlyByteBuf buf) {
		buf.writeFloat(msg.strength);
	}

	/** Reads the strength. */
	public static QuakePacket decode(FriendlyByteBuf buf) {
		return new QuakePacket(buf.readFloat());
	}

	/** On the client, adds the strength to Quake. */
	public static void handle(QuakePacket msg, Supplier<NetworkEvent.Context> ctx) {
		// Quake.add is only reached on the client, from the main thread.
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> Quake.add(msg.strength)));
		ctx.get().setPacketHandled(true);
	}

	/** Sends the shake to each player within range; strength falls off with the square of the
	 * remaining distance fraction, and shakes below 0.02 are not sent. */
	public static void sendAround(ServerLevel level, Vec3 at, float strength, double range) {
		// Squared distances are compared first so players out of range cost no sqrt.
		final double rangeSq = range * range;
		for (ServerPlayer player : level.m_6907_()) {
			final double awaySq = player.m_20182_().m_82557_(at);
			if (awaySq > rangeSq) {
				continue;
			}
			// near is 1 at the source and 0 at the edge of range. With range 10 and the player 5
			// blocks away, near is 0.5.
			final float near = (float) (1.0D - Math.sqrt(awaySq) / range);
			// With strength 1 and near 0.5, felt is 0.25. At about 8.6 of 10 blocks, felt drops
			// under 0.02.
			final float felt = strength * near * near;
			if (felt < 0.02F) {
				continue;
			}
			TerminusMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new QuakePacket(felt));
		}
	}
}
