package net.mcreator.terminus.network;

import java.util.function.Supplier;

import net.mcreator.terminus.TerminusMod;
import net.mcreator.terminus.client.LiminalSky;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Tells a client whether a door is present at a position, so LiminalSky can watch or drop it. */
public class DoorSkyPacket {
	private final BlockPos pos;
	private final boolean present;

	public DoorSkyPacket(BlockPos pos, boolean present) {
		this.pos = pos;
		this.present = present;
	}

	/** Writes the position, then the present flag. */
	public static void encode(DoorSkyPacket msg, FriendlyByteBuf buf) {
		// The field order here must match decode.
		buf.m_130064_(msg.pos);
		buf.writeBoolean(msg.present);
	}

	/** Reads the position and present flag in the order encode wrote them. */
	public static DoorSkyPacket decode(FriendlyByteBuf buf) {
		return new DoorSkyPacket(buf.m_130135_(), buf.readBoolean());
	}

	/** On the client, passes the position and flag to LiminalSky. */
	public static void handle(DoorSkyPacket msg, Supplier<NetworkEvent.Context> ctx) {
		// enqueueWork moves this to the main thread. The nested lambda means LiminalSky is only
		// touched when running on the client.
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> LiminalSky.watch(msg.pos, msg.present)));
		// Marked handled at once; the real work runs later from the queue.
		ctx.get().setPacketHandled(true);
	}

	/** Sends the door state to the given player. */
	public static void sendTo(ServerPlayer player, BlockPos pos, boolean present) {
		TerminusMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new DoorSkyPacket(pos, present));
	}
}
