package net.mcreator.terminus.network;

import java.util.function.Supplier;

import net.mcreator.terminus.TerminusMod;
import net.mcreator.terminus.block.VoidTerminalBlock;
import net.mcreator.terminus.screen.VoidTerminalMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> server. The Terminal GUI's [Done] calls
 * {@link #sendToServer()}: the player is teleported to a fixed spot in the
 * overworld. A footing is reused if one already exists near the target
 * coordinates; otherwise a small one is built there.
 */
public class TeleportToTerminusPacket {

	/** Half-size of the laid pad (side = 2*radius+1). */
	private static final int PAD_RADIUS = 2;
	/** How far out from the center the ring search spreads before we build. */
	private static final int SEARCH_RADIUS = 64;
	private static final int SEARCH_STEP = 8;
	/** Vertical scan window for an existing footing. */
	private static final int SCAN_TOP = 190;
	private static final int SCAN_BOTTOM = 130;
	/** Non-air depth we require under a candidate footing block. */
	private static final int FOOTING_DEPTH = 3;

	/**
	 * The request carries no payload, so the client cannot pick the destination. The server always
	 * uses the TP_X/TP_Z constants.
	 */
	public static void encode(TeleportToTerminusPacket msg, FriendlyByteBuf buf) {}

	public static TeleportToTerminusPacket decode(FriendlyByteBuf buf) {
		return new TeleportToTerminusPacket();
	}

	public static void handle(TeleportToTerminusPacket msg, Supplier<NetworkEvent.Context> ctx) {
		// World edits and the teleport run on the server thread through enqueueWork, not on the
		// network thread that receives the packet.
		ctx.get().enqueueWork(() -> {
			ServerPlayer player = ctx.get().getSender();
			if (player == null)
				return;
			// The request is only honoured while the sender has this menu open. A stray packet
			// sent without the GUI does nothing.
			if (!(player.f_36096_ instanceof VoidTerminalMenu))
				return;

			ServerLevel overworld = player.f_8924_.m_129880_(Level.f_46428_);
			if (overworld == null)
				return;

			int x = VoidTerminalBlock.TP_X, z = VoidTerminalBlock.TP_Z;
			BlockPos spot = findFooting(overworld, x, z);
			// layFooting never returns null, so spot is always set below.
			if (spot == null)
				spot = layFooting(overworld, x, z);

			// Adding 0.5 puts the player in the middle of the block, not on its corner.
			player.m_8999_(overworld, spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5,
					player.m_146908_(), player.m_146909_());
			player.m_9158_(Level.f_46428_, spot, player.m_146908_(), true, false);
			// The world spawn is moved to the same spot.
			overworld.m_8733_(spot, player.m_146908_());
		});
		// This is marked handled right away. The queued work runs later.
		ctx.get().setPacketHandled(true);
	}

	/** Ask the server for the teleport (used by the [Done] button). */
	public static void sendToServer() {
		TerminusMod.PACKET_HANDLER.sendToServer(new TeleportToTerminusPacket());
	}

	/**
	 * Search outward from the center for a usable standing spot, scanning
	 * each tested column between SCAN_TOP and SCAN_BOTTOM.
	 * Returns the feet position, or null if nothing suitable was found.
	 */
	private static BlockPos findFooting(ServerLevel level, int cx, int cz) {
		// Ring search: the column itself first, then square rings outward in
		// SEARCH_STEP increments, testing every SEARCH_STEP-th column on each ring.
		BlockPos found;
		// The center column is tested first, so an existing footing exactly at the target wins
		// over any ring.
		if ((found = scanColumn(level, cx, cz)) != null)
			return found;
		// Rings run at r = 8, 16, ..., 64, which makes 8 rings. On the outermost ring, d takes 17
		// values per side.
		for (int r = SEARCH_STEP; r <= SEARCH_RADIUS; r += SEARCH_STEP) {
			for (int d = -r; d <= r; d += SEARCH_STEP) {
				if ((found = scanColumn(level, cx + d, cz - r)) != null)
					return found;
				if ((found = scanColumn(level, cx + d, cz + r)) != null)
					return found;
				if ((found = scanColumn(level, cx - r, cz + d)) != null)
					return found;
				if ((found = scanColumn(level, cx + r, cz + d)) != null)
					return found;
			}
		}
		// Nothing qualified on any ring, so the caller builds a pad.
		return null;
	}

	/**
	 * Look down a single column for the highest footing block that has two
	 * air blocks above it and no air in the FOOTING_DEPTH blocks below it.
	 * Returns the (x, y, z) where the player's feet would go, or null.
	 */
	private static BlockPos scanColumn(ServerLevel level, int cx, int cz) {
		BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
		// The scan goes top-down, so the highest qualifying block wins. The lowest candidate, y =
		// 130, still reads down to y = 127.
		for (int y = SCAN_TOP; y >= SCAN_BOTTOM; y--) {
			mpos.m_122178_(cx, y, cz);
			if (!isFooting(level.m_8055_(mpos)))
				continue;
			mpos.m_122178_(cx, y + 1, cz);
			if (!level.m_8055_(mpos).m_60795_())
				continue;
			mpos.m_122178_(cx, y + 2, cz);
			if (!level.m_8055_(mpos).m_60795_())
				continue;
			boolean deepEnough = true;
			// This rejects thin ledges. All FOOTING_DEPTH blocks below must be non-air, so for y =
			// 150 that is 149, 148 and 147.
			for (int d = 1; d <= FOOTING_DEPTH; d++) {
				mpos.m_122178_(cx, y - d, cz);
				if (level.m_8055_(mpos).m_60795_()) {
					deepEnough = false;
					break;
				}
			}
			if (deepEnough)
				return new BlockPos(cx, y + 1, cz);
		}
		return null;
	}

	private static boolean isFooting(BlockState state) {
		return state.m_204336_(BlockTags.f_144274_) || state.m_60713_(Blocks.f_152544_);
	}

	/**
	 * Lay a (2*PAD_RADIUS+1)-square floor at y=140 and clear the
	 * FOOTING_DEPTH blocks above it. Returns the feet position, same
	 * contract as findFooting.
	 */
	private static BlockPos layFooting(ServerLevel level, int cx, int cz) {
		int y = VoidTerminalBlock.TP_Y;
		BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
		for (int dx = -PAD_RADIUS; dx <= PAD_RADIUS; dx++) {
			for (int dz = -PAD_RADIUS; dz <= PAD_RADIUS; dz++) {
				mpos.m_122178_(cx + dx, y, cz + dz);
				// Flag 2 sends the change to clients without neighbour updates. The pad is 5x5 =
				// 25 blocks and overwrites whatever is there.
				level.m_7731_(mpos, Blocks.f_50440_.m_49966_(), 2);
				for (int dy = 1; dy <= FOOTING_DEPTH; dy++) {
					mpos.m_122178_(cx + dx, y + dy, cz + dz);
					// Only non-air blocks are rewritten. Three cleared blocks cover the two needed
					// for the player's body.
					if (!level.m_8055_(mpos).m_60795_())
						level.m_7731_(mpos, Blocks.f_50016_.m_49966_(), 2);
				}
			}
		}
		// This follows the same contract as scanColumn: the feet stand one above the pad's center
		// block.
		return new BlockPos(cx, y + 1, cz);
	}
}
