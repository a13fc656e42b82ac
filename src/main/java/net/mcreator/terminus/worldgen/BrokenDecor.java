/*
 * Grows at most one upside-down tree per generated chunk. A random source seeded from the world
 * seed and the chunk coordinates makes a one-in-nine roll. On success it picks a column away from
 * the chunk edges and checks that the block under the surface is one of four soil blocks. Logs
 * then rise from the surface, a leaf crown wraps the trunk's foot, and diagonal log roots climb
 * from the trunk's top.
 */
package net.mcreator.terminus.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public final class BrokenDecor {

	private BrokenDecor() {
	}

	private static final BlockState LOG =
			Blocks.f_50004_.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y);

	private static final BlockState LEAVES =
			Blocks.f_50055_.m_49966_().m_61124_(LeavesBlock.f_54419_, true);

	private static final int ATTEMPTS = 1;

	private static final int CHANCE_ONE_IN = 9;

	private static final int MARGIN = 4;

	private static final int TRUNK_MIN = 7;
	private static final int TRUNK_MAX = 14;

	private static final int CROWN_RADIUS = 3;

	private static final int ROOT_LENGTH = 3;

	public static void decorate(WorldGenLevel level, ChunkAccess chunk, long seed) {
		int originX = chunk.m_7697_().m_45604_();
		int originZ = chunk.m_7697_().m_45605_();
		// Mixing both chunk coordinates into the seed gives each chunk its own repeatable stream,
		// so the same chunk always decorates the same way.
		RandomSource rnd = RandomSource.m_216335_(
				seed ^ chunk.m_7697_().f_45578_ * 794660379L ^ chunk.m_7697_().f_45579_ * 2048696119L);
		for (int i = 0; i < ATTEMPTS; i++) {
			if (rnd.m_188503_(CHANCE_ONE_IN) != 0) {
				continue;
			}
			// The offset is 4 plus a value from 0 to 7, giving local 4 to 11. A radius-3 crown or
			// a 3-step root then spans at most local 1 to 14 and stays inside this chunk.
			int x = originX + MARGIN + rnd.m_188503_(16 - 2 * MARGIN);
			int z = originZ + MARGIN + rnd.m_188503_(16 - 2 * MARGIN);
			int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
			// The heightmap gives the first free block above the surface, so the soil check looks
			// one block lower and the trunk starts at that free block.
			BlockPos ground = new BlockPos(x, y - 1, z);
			if (isSoil(level, ground)) {
				growInverted(level, new BlockPos(x, y, z), rnd);
			}
		}
	}

	private static boolean isSoil(WorldGenLevel level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		return state.m_60713_(Blocks.f_50440_)
				|| state.m_60713_(Blocks.f_50493_)
				|| state.m_60713_(Blocks.f_152544_)
				|| state.m_60713_(Blocks.f_152549_);
	}

	private static void growInverted(WorldGenLevel level, BlockPos base, RandomSource rnd) {
		// The random bound is 7, so heights run from 7 to 13; TRUNK_MAX itself is never reached.
		int height = TRUNK_MIN + rnd.m_188503_(TRUNK_MAX - TRUNK_MIN);
		// The trunk grows straight upward; the crown sits at its foot and the roots at its top.
		for (int i = 0; i < height; i++) {
			place(level, base.m_6630_(i), LOG);
		}
		// The crown wraps the bottom of the trunk, widest at the bottom and tapering upward.
		crown(level, base.m_6630_(1), rnd);
		roots(level, base.m_6630_(height - 1), rnd);
	}

	/**
	 * Layers of leaves that narrow as they climb; the corners of each layer are
	 * randomly left open.
	 */
	private static void crown(WorldGenLevel level, BlockPos centre, RandomSource rnd) {
		// Layers sit at the base and up to three blocks above it, with radii 3, 3, 2 and 1.
		for (int dy = -1; dy <= CROWN_RADIUS - 1; dy++) {
			int radius = CROWN_RADIUS - Math.max(0, dy); // narrow as it climbs
			for (int dx = -radius; dx <= radius; dx++) {
				for (int dz = -radius; dz <= radius; dz++) {
					// For radius 3, (3,1) gives 10 and is kept, while (3,2) gives 13 and is
					// skipped. Exact corners pass this test only at radius 1, where 2 is not above
					// 2.
					if (dx * dx + dz * dz > radius * radius + 1) {
						continue;
					}
					if (Math.abs(dx) == radius && Math.abs(dz) == radius && rnd.m_188499_()) {
						continue; // ragged rim
					}
					placeLeaves(level, centre.m_7918_(dx, dy, dz));
				}
			}
		}
	}

	/** Roots branch diagonally upward from the top of the trunk. */
	private static void roots(WorldGenLevel level, BlockPos top, RandomSource rnd) {
		int[][] dirs = {{1, 1}, {-1, 1}, {1, -1}, {-1, -1}};
		for (int[] dir : dirs) {
			// Each of the four roots is dropped with a one-in-five chance.
			if (rnd.m_188503_(5) == 0) {
				continue;
			}
			BlockPos cursor = top;
			// A root is 2 or 3 blocks long.
			int length = ROOT_LENGTH - rnd.m_188503_(2);
			for (int step = 0; step < length; step++) {
				cursor = cursor.m_7918_(dir[0], 1, dir[1]);
				place(level, cursor, LOG);
			}
		}
	}

	private static void place(WorldGenLevel level, BlockPos pos, BlockState state) {
		if (level.m_151570_(pos)) {
			return;
		}
		// Unlike leaves, logs overwrite whatever block is already there.
		level.m_7731_(pos, state, 4);
	}

	/** Leaves only fill air; they never overwrite existing blocks. */
	private static void placeLeaves(WorldGenLevel level, BlockPos pos) {
		if (level.m_151570_(pos)) {
			return;
		}
		if (!level.m_8055_(pos).m_60795_()) {
			return;
		}
		level.m_7731_(pos, LEAVES, 4);
	}
}
