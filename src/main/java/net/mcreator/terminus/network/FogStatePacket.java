package net.mcreator.terminus.network;

import java.util.function.Supplier;

import net.mcreator.terminus.TerminusMod;
import net.mcreator.terminus.client.FogRenderer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * The fog's state for the client's FogRenderer: the phase and its tick count,
 * whether it is hunting, the rite step and whether it is in beast form.
 */
public class FogStatePacket {
	private final int phase;
	private final int phaseTicks;
	private final boolean hunting;
	private final int riteStep;
	private final boolean beast;

	public FogStatePacket(int phase, int phaseTicks, boolean hunting, int riteStep, boolean beast) {
		this.phase = phase;
		this.phaseTicks = phaseTicks;
		this.hunting = hunting;
		this.riteStep = riteStep;
		this.beast = beast;
	}

	/** Writes the ints as varints and the flags as booleans. */
	public static void encode(FogStatePacket msg, FriendlyByteBuf buf) {
		// The order here is int, int, boolean, int, boolean, and decode must read in exactly this
		// order.
		buf.m_130130_(msg.phase);
		buf.m_130130_(msg.phaseTicks);
		buf.writeBoolean(msg.hunting);
		buf.m_130130_(msg.riteStep);
		buf.writeBoolean(msg.beast);
	}

	/** Reads the fields in the order encode wrote them. */
	public static FogStatePacket decode(FriendlyByteBuf buf) {
		// Java evaluates constructor arguments left to right, so the reads follow the order encode
		// wrote them.
		return new FogStatePacket(buf.m_130242_(), buf.m_130242_(), buf.readBoolean(), buf.m_130242_(), buf.readBoolean());
	}

	/** On the client, hands the state to FogRenderer. */
	public static void handle(FogStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
		// FogRenderer is only reached on the client. The work runs on the main thread, not the
		// network thread.
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
				() -> () -> FogRenderer.accept(msg.phase, msg.phaseTicks, msg.hunting, msg.riteStep, msg.beast)));
		ctx.get().setPacketHandled(true);
	}

	/** Sends the state to the given player only. */
	public static void sendTo(ServerPlayer player, int phase, int phaseTicks, boolean hunting, int riteStep, boolean beast) {
		TerminusMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
				new FogStatePacket(phase, phaseTicks, hunting, riteStep, beast));
	}
}
