package net.mcreator.terminus.network;

import java.util.function.Supplier;

import net.mcreator.terminus.TerminusMod;
import net.mcreator.terminus.entity.FogArmEntity;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/** A struggle key press sent from the client to the server. If the sender is riding a FogArmEntity,
 * the press is passed to that arm; otherwise it does nothing.
 */
public class EscapeAttemptPacket {

	public EscapeAttemptPacket() {
	}

	/** The packet carries no payload. */
	public static void encode(EscapeAttemptPacket msg, FriendlyByteBuf buf) {
	}

	/** The packet carries no payload. */
	public static EscapeAttemptPacket decode(FriendlyByteBuf buf) {
		return new EscapeAttemptPacket();
	}

	/** On the server, passes the press to the FogArmEntity the sender is riding, if any. */
	public static void handle(EscapeAttemptPacket msg, Supplier<NetworkEvent.Context> ctx) {
		final NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> {
			// The sender is null when the packet is not handled on the server, and such a press is
			// dropped.
			final ServerPlayer sender = context.getSender();
			if (sender == null) {
				return;
			}
			final Entity vehicle = sender.m_20202_();
			// Only the arm the sender is riding gets the press, so a player cannot reach any other
			// arm.
			if (vehicle instanceof FogArmEntity arm) {
				arm.onStrugglePress(sender);
			}
		});
		context.setPacketHandled(true);
	}

	/** Client-side: report this key press to the server. */
	public static void send() {
		TerminusMod.PACKET_HANDLER.sendToServer(new EscapeAttemptPacket());
	}
}
