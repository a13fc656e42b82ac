package net.mcreator.terminus.network;

import java.util.function.Supplier;

import net.mcreator.terminus.Reaction;
import net.mcreator.terminus.TerminusMod;
import net.mcreator.terminus.client.HintOverlay;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Tells the client which Reaction to show in the HintOverlay.
 *
 * <p>Only the reaction's ordinal is sent; the client looks it up with Reaction.byId.
 */
public class ReactionPacket {
	/**
	 * The id is a Reaction ordinal.
	 */
	private final int id;

	public ReactionPacket(final int id) {
		this.id = id;
	}

	/** Writes the reaction id as a varint. */
	public static void encode(final ReactionPacket msg, final FriendlyByteBuf buf) {
		// Written as a varint, so small ordinals take one byte.
		buf.m_130130_(msg.id);
	}

	/** Reads the reaction id. */
	public static ReactionPacket decode(final FriendlyByteBuf buf) {
		return new ReactionPacket(buf.m_130242_());
	}

	/** On the client, shows the reaction for the id in the HintOverlay. */
	public static void handle(final ReactionPacket msg, final Supplier<NetworkEvent.Context> ctx) {
		// HintOverlay is only reached on the client, from the main thread.
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> HintOverlay.say(Reaction.byId(msg.id))));
		ctx.get().setPacketHandled(true);
	}

	/** Sends the reaction to the given player only. */
	public static void sendTo(final ServerPlayer player, final Reaction reaction) {
		// Sends the ordinal, so server and client must declare Reaction's constants in the same
		// order. Reordering them changes which reaction every id means.
		TerminusMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new ReactionPacket(reaction.ordinal()));
	}
}
