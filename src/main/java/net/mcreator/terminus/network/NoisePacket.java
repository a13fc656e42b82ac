package net.mcreator.terminus.network;

import java.util.function.Supplier;

import net.mcreator.terminus.TerminusMod;
import net.mcreator.terminus.client.NoiseMeter;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * A noise level for the client's NoiseMeter, sent as a single byte.
 */
public class NoisePacket {
	/** Special level sent when there is no noise to show. */
	public static final int GONE = -1;

	private final int level;

	public NoisePacket(int level) {
		this.level = level;
	}

	/** Writes the level as a byte. */
	public static void encode(NoisePacket msg, FriendlyByteBuf buf) {
		// Only the low 8 bits are written, so levels must stay within -128..127 to survive the
		// round trip.
		buf.writeByte(msg.level);
	}

	/** Reads the level byte. */
	public static NoisePacket decode(FriendlyByteBuf buf) {
		// readByte sign-extends, so -1 (GONE) comes back as -1, not 255.
		return new NoisePacket(buf.readByte());
	}

	/** On the client, shows the level on the NoiseMeter. */
	public static void handle(NoisePacket msg, Supplier<NetworkEvent.Context> ctx) {
		// NoiseMeter is only reached on the client, from the main thread.
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> NoiseMeter.show(msg.level)));
		ctx.get().setPacketHandled(true);
	}

	/** Sends the level to the given player only. */
	public static void sendTo(ServerPlayer player, int level) {
		TerminusMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new NoisePacket(level));
	}
}
