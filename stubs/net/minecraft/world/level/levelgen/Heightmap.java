// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap: plain, written for the Terminus host.
package net.minecraft.world.level.levelgen;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/** Per column of a chunk: one above the highest block of a kind. */
public class Heightmap {
	private final ChunkAccess chunk;
	private final Types type;
	private final int[] heights = new int[256];

	public Heightmap(ChunkAccess chunk, Types type) {
		this.chunk = chunk;
		this.type = type;
		Arrays.fill(heights, chunk.m_141937_());
	}

	/** Follows a block change at chunk-local x, z. */
	public void update(int x, int y, int z, BlockState state) {
		int i = (x & 15) + (z & 15) * 16;
		int first = heights[i];
		if (y < first - 1) {
			return;
		}
		if (type.isOpaque().test(state)) {
			if (y >= first) {
				heights[i] = y + 1;
			}
		} else if (y == first - 1) {
			int below = y - 1;
			while (below >= chunk.m_141937_() && !type.isOpaque().test(chunk.getBlockState(x, below, z))) {
				below--;
			}
			heights[i] = below + 1;
		}
	}

	/** One above the highest block of the kind (min build height when none). */
	public int getFirstAvailable(int x, int z) {
		return heights[(x & 15) + (z & 15) * 16];
	}

	/** The kinds of heightmap. */
	public enum Types {
		WORLD_SURFACE_WG(state -> !state.m_60795_()),
		WORLD_SURFACE(state -> !state.m_60795_()),
		OCEAN_FLOOR_WG(state -> state.m_280296_()),
		/**
		 * Minecraft also has OCEAN_FLOOR and MOTION_BLOCKING_NO_LEAVES; they are absent here.
		 */
		MOTION_BLOCKING(state -> state.m_280296_() || !state.m_60819_().m_76178_());

		private final Predicate<BlockState> isOpaque;

		Types(Predicate<BlockState> isOpaque) {
			this.isOpaque = isOpaque;
		}

		/** Whether a block counts for this heightmap. */
		public Predicate<BlockState> isOpaque() {
			return isOpaque;
		}
	}
}
