package net.mcreator.terminus.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * Rewrites every column of a seeded-random subset of already-generated chunks
 * with one of a few glitch transforms: a vertical flip, torn bands, stone posts
 * and plates, or a vertical shift.
 */
public final class ChunkGlitch {
	private ChunkGlitch() {
	}

	private static final int NONE = 0;
	private static final int FLIP = 1;
	private static final int BANDS = 2;
	private static final int BARS = 3;
	private static final int SHIFT = 4;
	/**
	 * Rolls fall in 0..899 and SHIFT_MAX is 13, so 13 chunks in 900 glitch: 1 flips and 4 each get
	 * bands, bars or a shift. The other 887 are untouched.
	 */
	private static final int SPREAD = 900;

	// Cumulative thresholds that carve SPREAD into kinds; rolls at or above
	// SHIFT_MAX leave the chunk untouched.
	private static final int FLIP_MAX = 1;
	private static final int BANDS_MAX = FLIP_MAX + 4;
	private static final int BARS_MAX = BANDS_MAX + 4;
	private static final int SHIFT_MAX = BARS_MAX + 4;

	// Rows above the bottom of the build height that are never touched.
	private static final int FLOOR_KEEP = 4;
	private static final int BAND_PERIOD = 7;
	private static final int BAND_THICK = 2;
	private static final int BAND_SLIT_EVERY = 3;
	private static final int BAR_STEP = 5;
	private static final int BAR_PLATES = 2;
	private static final int BAR_PLATE_GAP = 23;
	private static final int SHIFT_MIN = 6;
	private static final int SHIFT_MAX_BLOCKS = 22;

	private static final BlockState AIR = Blocks.f_50016_.m_49966_();
	private static final BlockState STONE = Blocks.f_50069_.m_49966_();
	private static final BlockState[] STRATA = {
			Blocks.f_50730_.m_49966_(),
			Blocks.f_152496_.m_49966_(),
			Blocks.f_152550_.m_49966_()
	};

	/** Cheap reject: almost every chunk returns before touching a single column. */
	public static void apply(ChunkAccess chunk, long seed) {
		// The kind and every transform parameter come from this one hash, so all columns of a
		// chunk share them and a chunk glitches the same way for a given seed.
		long hash = hash(chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_, seed);
		int kind = kindOf(hash);
		if (kind == NONE) {
			return;
		}
		int bottom = chunk.m_141937_() + FLOOR_KEEP;
		int top = chunk.m_151558_() - 1;
		// Stops a build height no taller than FLOOR_KEEP from producing an empty or
		// negative-length column.
		if (top <= bottom) {
			return;
		}
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		// One buffer serves every column. read overwrites every slot before transform runs, so
		// nothing carries over between columns.
		BlockState[] column = new BlockState[top - bottom + 1];
		for (int lx = 0; lx < 16; lx++) {
			for (int lz = 0; lz < 16; lz++) {
				read(chunk, pos, lx, lz, bottom, column);
				transform(kind, hash, lx, lz, bottom, column);
				write(chunk, pos, lx, lz, bottom, column);
			}
		}
	}

	private static int kindOf(long hash) {
		// floorMod keeps the roll in 0..899 even when the hash is negative.
		int roll = Math.floorMod(hash, SPREAD);
		if (roll < FLIP_MAX) {
			return FLIP;
		}
		if (roll < BANDS_MAX) {
			return BANDS;
		}
		if (roll < BARS_MAX) {
			return BARS;
		}
		if (roll < SHIFT_MAX) {
			return SHIFT;
		}
		return NONE;
	}

	/**
	 * Each transform takes its parameters from a different bit range of the hash (>> 8, >> 16, >>
	 * 24, >> 32, >> 48).
	 */
	private static void transform(int kind, long hash, int lx, int lz, int bottom, BlockState[] column) {
		switch (kind) {
			case FLIP -> flip(column);
			case BANDS -> bands(hash, bottom, column);
			case BARS -> bars(hash, lx, lz, bottom, column);
			case SHIFT -> shift(hash, column);
			default -> {
			}
		}
	}

	// Mirror the column top to bottom.
	private static void flip(BlockState[] column) {
		// With an odd length the middle entry stays where it is.
		int j = column.length - 1;
		for (int i = 0; i < j; i++, j--) {
			BlockState swap = column[i];
			column[i] = column[j];
			column[j] = swap;
		}
	}

	// Replace evenly spaced bands of solid blocks with air or one of the strata.
	private static void bands(long hash, int bottom, BlockState[] column) {
		int phase = Math.floorMod(hash >> 8, BAND_PERIOD);
		for (int i = 0; i < column.length; i++) {
			if (column[i].m_60795_()) {
				continue;
			}
			int y = bottom + i;
			// Bands follow world y rather than the array index. With phase 3, y 3–4 is band 0
			// (air), y 10–11 is band 1 (STRATA[1]), y 17–18 is band 2 (STRATA[2]), and y 24–25 is
			// air again. Air cells are skipped, so caves stay open.
			int step = Math.floorMod(y - phase, BAND_PERIOD);
			if (step < BAND_THICK) {
				int index = Math.floorDiv(y - phase, BAND_PERIOD);
				column[i] = Math.floorMod(index, BAND_SLIT_EVERY) == 0 ? AIR : STRATA[Math.floorMod(index, STRATA.length)];
			}
		}
	}

	// Full-height stone posts on a grid, and horizontal stone plates everywhere else.
	private static void bars(long hash, int lx, int lz, int bottom, BlockState[] column) {
		int offset = Math.floorMod(hash >> 16, BAR_STEP);
		// Posts fall every BAR_STEP columns on both axes at a shared offset, giving 3 or 4 per
		// axis across 16 columns.
		boolean post = Math.floorMod(lx - offset, BAR_STEP) == 0
				&& Math.floorMod(lz - offset, BAR_STEP) == 0;
		// plateBase is between bottom + 12 and bottom + 51. The second plate sits BAR_PLATE_GAP
		// (23) above it.
		int plateBase = bottom + 12 + Math.floorMod(hash >> 24, 40);
		for (int i = 0; i < column.length; i++) {
			int y = bottom + i;
			if (post) {
				column[i] = STONE;
				continue;
			}
			for (int p = 0; p < BAR_PLATES; p++) {
				if (y == plateBase + p * BAR_PLATE_GAP) {
					column[i] = STONE;
					break;
				}
			}
		}
	}

	// Move the column up or down; the vacated part is filled with air.
	private static void shift(long hash, BlockState[] column) {
		int span = SHIFT_MAX_BLOCKS - SHIFT_MIN;
		// The amount is 6..21 and never reaches SHIFT_MAX_BLOCKS. A positive amount moves blocks
		// up, because slot i takes column[i - amount].
		int amount = SHIFT_MIN + Math.floorMod(hash >> 32, span);
		if (Math.floorMod(hash >> 48, 2) == 0) {
			amount = -amount;
		}
		BlockState[] moved = new BlockState[column.length];
		for (int i = 0; i < column.length; i++) {
			int from = i - amount;
			moved[i] = from >= 0 && from < column.length ? column[from] : AIR;
		}
		System.arraycopy(moved, 0, column, 0, column.length);
	}

	private static void read(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int lx, int lz, int bottom, BlockState[] column) {
		for (int i = 0; i < column.length; i++) {
			pos.m_122178_(lx, bottom + i, lz);
			column[i] = chunk.m_8055_(pos);
		}
	}

	private static void write(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int lx, int lz, int bottom, BlockState[] column) {
		for (int i = 0; i < column.length; i++) {
			pos.m_122178_(lx, bottom + i, lz);
			chunk.m_6978_(pos, column[i], false);
		}
	}

	// A splitmix-style mix of the seed and the chunk coordinates.
	private static long hash(int chunkX, int chunkZ, long seed) {
		// Long products wrap on overflow, and only the resulting bits are used.
		long h = seed * -8119516157992263241L
				+ chunkX * 0x9E3779B97F4A7C15L
				+ chunkZ * 0xC2B2AE3D27D4EB4FL;
		h ^= h >>> 29;
		h *= 0xBF58476D1CE4E5B9L;
		h ^= h >>> 32;
		return h;
	}
}
