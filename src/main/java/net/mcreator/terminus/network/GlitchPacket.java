package net.mcreator.terminus.network;

import java.util.function.Supplier;

import net.mcreator.terminus.TerminusMod;
import net.mcreator.terminus.client.GlitchOverlay;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Makes the receiving client show a burst of the glitch overlay.
 */
public class GlitchPacket {

	public GlitchPacket() {
	}

	/** The packet carries no payload. */
	public static void encode(GlitchPacket msg, FriendlyByteBuf buf) {
	}

	/** The packet carries no payload. */
	public static GlitchPacket decode(FriendlyByteBuf buf) {
		return new GlitchPacket();
	}

	/** On the client, triggers GlitchOverlay's burst. */
	public static void handle(GlitchPacket msg, Supplier<NetworkEvent.Context> ctx) {
		// The method reference is the Runnable that DistExecutor runs only on the client.
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> GlitchOverlay::burst));
		ctx.get().setPacketHandled(true);
	}

	/** Sends the burst to each player within {@code range} blocks of {@code at}. */
	public static void sendAround(ServerLevel level, Vec3 at, double range) {
		// Comparing squared distances avoids a sqrt per player.
		final double rangeSq = range * range;
		for (ServerPlayer player : level.m_6907_()) {
			// A player exactly at range still gets the burst; only players strictly beyond it are
			// skipped.
			if (player.m_20238_(at) > rangeSq) {
				continue;
			}
			// Each player gets a separate packet instance.
			TerminusMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new GlitchPacket());
		}
	}
}
