package net.mcreator.terminus.network;

import java.util.function.Supplier;

import net.mcreator.terminus.TerminusMod;
import net.mcreator.terminus.client.WarningOverlay;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Makes the receiving client show the welcome of the WarningOverlay.
 */
public class WelcomePacket {

	public WelcomePacket() {
	}

	/** The packet carries no payload. */
	public static void encode(WelcomePacket msg, FriendlyByteBuf buf) {
	}

	/** The packet carries no payload. */
	public static WelcomePacket decode(FriendlyByteBuf buf) {
		return new WelcomePacket();
	}

	/** On the client, starts the welcome in WarningOverlay. */
	public static void handle(WelcomePacket msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> WarningOverlay::announceWelcome));
		ctx.get().setPacketHandled(true);
	}

	/** Sends the welcome to the given player only. */
	public static void sendTo(ServerPlayer player) {
		TerminusMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new WelcomePacket());
	}
}
