package net.mcreator.terminus.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * The Terminus — chunk generation written directly into the chunk: the
 * boundary wall, the cave-riddled world terrain, void chunks, and the shared
 * noise helpers.
 */
public final class TerminusGen {
	private TerminusGen() {
	}

	/** Block distance from origin where the Terminus ring begins. */
	public static final long WALL_START = 1_000_000L;
	/** Block distance from origin where the Terminus ring ends. */
	public static final long WALL_END   = 1_000_500L;
	/** Squared block distance from origin to the start/end of the Terminus ring. */
	public static final long WALL_START_SQ = WALL_START * WALL_START;         // 1e12
	/**
	 * Exactly 1,001,000,250,000.
	 */
	public static final long WALL_END_SQ   = WALL_END * WALL_END;      // ~1.001e12

	private static final int MIN_Y = -64;
	private static final int WALL_TOP = 200;

	/** Squared block distance from origin to the centre of a chunk. */
	public static long chunkDistSq(int chunkX, int chunkZ) {
		// Widening to long before the shift and the square avoids int overflow. Chunk 62500 gives
		// 1,000,008, whose square exceeds the int range.
		long bx = ((long) chunkX << 4) + 8L;
		long bz = ((long) chunkZ << 4) + 8L;
		return bx * bx + bz * bz;
	}

	/**
	 * True when an (x, z) position is at least 1,000,000 blocks from the world
	 * origin — the Far Lands.
	 */
	public static boolean isFarLands(double x, double z) {
		// Squared distances are compared in double; 1e12 is exactly representable.
		return x * x + z * z >= WALL_START_SQ;
	}

	/**
	 * Returns a random online, non-spectator player who has passed the Far Lands
	 * (1,000,000 blocks from origin), or {@code null} if none has. Uniform
	 * reservoir pick.
	 */
	public static ServerPlayer anyFarPlayer(ServerLevel level) {
		ServerPlayer chosen = null;
		int count = 0;
		for (ServerPlayer p : level.m_6907_()) {
			if (p.m_5833_())
				continue;
			if (!isFarLands(p.m_20185_(), p.m_20189_()))
				continue;
			count++;
			if (level.f_46441_.m_188503_(count) == 0)
				chosen = p;
		}
		return chosen;
	}

	/**
	 * Nearest qualifying player (at or beyond the Far Lands, non-spectator)
	 * to the given point, or null if none.
	 */
	public static ServerPlayer nearestFarPlayer(ServerLevel level,
			double x, double y, double z) {
		ServerPlayer best = null;
		double bestSq = Double.MAX_VALUE;
		for (ServerPlayer p : level.m_6907_()) {
			if (p.m_5833_())
				continue;
			if (!isFarLands(p.m_20185_(), p.m_20189_()))
				continue;
			double dsq = p.m_20275_(x, y, z);
			// Strict < keeps the earlier player when two are at equal distance.
			if (dsq < bestSq) {
				bestSq = dsq;
				best = p;
			}
		}
		return best;
	}

	// ===================================================================
	// The Truncation — void chunks
	// ===================================================================

	/** ~1 chunk in 320 generates as an empty (pure air) chunk. */
	private static final int VOID_CHUNK_ONE_IN = 320;

	/** Deterministic per-(seed, chunk) test: is this chunk a void chunk? */
	public static boolean isVoidChunk(int chunkX, int chunkZ, long seed) {
		// The long constants promote the int chunk coordinates to long. floorMod keeps the result
		// in 0..319 even for negative h, so residue 0 alone marks a void chunk.
		long h = seed * 0x9E3779B97F4A7C15L
				+ chunkX * 0xC2B2AE3D27D4EB4FL
				+ chunkZ * 0x165667B19E3779F9L;
		h ^= h >>> 31;
		h *= 0xD6E8FEB86659FD93L;
		h ^= h >>> 32;
		return Math.floorMod(h, VOID_CHUNK_ONE_IN) == 0;
	}

	/** Fills a chunk with either the boundary wall or the world terrain; void chunks stay empty. */
	public static void fillChunk(ChunkAccess chunk, long seed, boolean isWall) {
		// Void chunks are left untouched; wall chunks are never void.
		if (!isWall && isVoidChunk(chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_, seed))
			return;
		if (isWall)
			wallChunk(chunk, seed);
		else {
			worldChunk(chunk, seed);
			// This runs only on terrain chunks, after the terrain fill; wall and void chunks skip
			// it.
			ChunkGlitch.apply(chunk, seed);
		}
	}

	// ===================================================================
	// Boundary wall — bedrock base, columns broken by noise cracks,
	// top thinned out above y=160.
	// ===================================================================

	private static void wallChunk(ChunkAccess chunk, long seed) {
		int bx = chunk.m_7697_().f_45578_ << 4;
		int bz = chunk.m_7697_().f_45579_ << 4;
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int lx = 0; lx < 16; lx++)
			for (int lz = 0; lz < 16; lz++)
				wallColumn(bx + lx, bz + lz, lx, lz, chunk, pos, seed);
	}

	private static void wallColumn(int wx, int wz, int lx, int lz, ChunkAccess chunk,
			BlockPos.MutableBlockPos pos, long seed) {
		for (int y = MIN_Y; y <= WorldDensity.FLOOR_Y; y++) {
			pos.m_122178_(lx, y, lz);
			chunk.m_6978_(pos, BEDROCK, false);
		}
		double c1 = perlin2D(wx * 0.005, wz * 0.005, seed + 100);
		double c2 = perlin2D(wx * 0.015, wz * 0.015, seed + 200);
		double n = Math.abs(c1 * 0.7 + c2 * 0.3);
		// Where the blended noise is within 0.04 of zero the column is a crack, and only the
		// bedrock base is placed.
		if (n < 0.04)
			return;
		// Taper near the crack edge, combined with the fade towards the wall
		// top, decides which blocks are skipped.
		double taper = Math.min(1.0, (n - 0.04) / 0.12);
		for (int y = -60; y <= WALL_TOP; y++) {
			// Above y 160 the wall fades as (200 - y) / 40, giving 0.5 at y 180. For a thin crack
			// edge such as n = 0.05 (taper about 0.083), blocks stop at y 195.
			double vt = y > 160 ? Math.max(0.0, (WALL_TOP - y) / 40.0) : 1.0;
			if (taper * vt <= 0.01)
				continue;
			pos.m_122178_(lx, y, lz);
			chunk.m_6978_(pos, wallBlock(y), false);
		}
	}

	private static BlockState wallBlock(int y) {
		if (y < -20) return DEEPSLATE;
		if (y >= 199) return GRASS;
		// y 193 to 198 is dirt; 199 and up is grass.
		if (y > 192) return DIRT;
		return STONE;
	}

	// ===================================================================
	// World terrain — density grid, interpolated per block
	// ===================================================================

	private static final int CELL_XZ = 4, CELL_Y = 4, GRID_XZ = 16 / CELL_XZ + 1, GRID_Y = 368 / CELL_Y + 1;

	private static int gridIndex(int gx, int gy, int gz) {
		// gy varies fastest, so one column's samples are contiguous.
		return (gx * GRID_XZ + gz) * GRID_Y + gy;
	}

	/** Trilinear density lookup into the column grid. */
	private static double interpolate(double[] g, int gx, int gy, int gz,
			double fx, double fy, double fz) {
		double c000 = g[gridIndex(gx, gy, gz)];
		double c100 = g[gridIndex(gx + 1, gy, gz)];
		double c001 = g[gridIndex(gx, gy, gz + 1)];
		double c101 = g[gridIndex(gx + 1, gy, gz + 1)];
		double c010 = g[gridIndex(gx, gy + 1, gz)];
		double c110 = g[gridIndex(gx + 1, gy + 1, gz)];
		double c011 = g[gridIndex(gx, gy + 1, gz + 1)];
		double c111 = g[gridIndex(gx + 1, gy + 1, gz + 1)];
		double x00 = c000 + fx * (c100 - c000);
		double x01 = c001 + fx * (c101 - c001);
		double x10 = c010 + fx * (c110 - c010);
		double x11 = c011 + fx * (c111 - c011);
		double y0 = x00 + fz * (x01 - x00);
		double y1 = x10 + fz * (x11 - x10);
		return y0 + fy * (y1 - y0);
	}

	private static void worldChunk(ChunkAccess chunk, long seed) {
		int bx = chunk.m_7697_().f_45578_ << 4;
		int bz = chunk.m_7697_().f_45579_ << 4;

		double[] g = new double[GRID_XZ * GRID_XZ * GRID_Y];
		for (int gx = 0; gx < GRID_XZ; gx++)
			for (int gz = 0; gz < GRID_XZ; gz++)
				for (int gy = 0; gy < GRID_Y; gy++)
					g[gridIndex(gx, gy, gz)] =
							WorldDensity.at(bx + gx * CELL_XZ, MIN_Y + gy * CELL_Y, bz + gz * CELL_XZ, seed);

		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int lx = 0; lx < 16; lx++)
			for (int lz = 0; lz < 16; lz++)
				worldColumn(chunk, pos, g, lx, lz, bx + lx, bz + lz, seed);
	}

	private static void worldColumn(ChunkAccess chunk, BlockPos.MutableBlockPos pos, double[] g,
			int lx, int lz, int wx, int wz, long seed) {
		// lx and lz in 0..15 give cell 0..3 and a fraction of 0, 0.25, 0.5 or 0.75.
		int cgx = lx / CELL_XZ, cgz = lz / CELL_XZ;
		double fx = (lx % CELL_XZ) / (double) CELL_XZ;
		double fz = (lz % CELL_XZ) / (double) CELL_XZ;
		// Whole-column surface estimate.
		double surf = WorldDensity.surfaceY(wx, wz, seed);
		// air starts at OPEN_ABOVE, so a solid block met at the very top of the scan counts as
		// exposed.
		int air = NeuralWeb.Preset.OPEN_ABOVE;
		int solid = 0;
		int spike = 0;
		boolean exposedTop = false;
		boolean wasSolid = false;
		// Starting at 300 keeps cgy + 1 inside the grid: (300 + 64) / 4 = 91, and the last sample
		// index is 92 (y = 304).
		for (int y = 300; y >= MIN_Y; y--) {
			boolean isSolid;
			if (y <= WorldDensity.FLOOR_Y) {
				isSolid = true; // bedrock floor
			} else {
				int cgy = (y - MIN_Y) / CELL_Y;
				double fy = ((y - MIN_Y) % CELL_Y) / (double) CELL_Y;
				isSolid = interpolate(g, cgx, cgy, cgz, fx, fy, fz) > 0;
			}
			if (!isSolid) {
				// First air block below rock, well under the surface: maybe
				// hang a stone spike down from the ceiling.
				if (wasSolid && spike == 0 && y < surf - 10) {
					double sp = perlin2D(wx * 0.12, wz * 0.12, seed + 6120);
					if (sp > 0.3)
						spike = (int) ((sp - 0.3) * 26); // spike length
				}
				wasSolid = false;
				// Spike blocks leave air and solid unchanged, so they add nothing to the open air
				// counted above the next floor.
				if (spike > 0) {
					spike--;
					pos.m_122178_(lx, y, lz);
					chunk.m_6978_(pos, y < 0 ? DEEPSLATE : STONE, false);
					continue;
				}
				air++;
				solid = 0;
				continue;
			}
			wasSolid = true;
			// Reaching solid rock ends any unfinished spike.
			spike = 0;
			solid++;
			// Sky-visibility flag, decided on the first solid block below open
			// air: it needs at least OPEN_ABOVE air blocks above it. The flag holds
			// for the rest of this solid run, so the blocks below get the dirt.
			if (solid == 1)
				exposedTop = air >= NeuralWeb.Preset.OPEN_ABOVE;
			pos.m_122178_(lx, y, lz);
			chunk.m_6978_(pos, worldBlock(wx, y, wz, solid, exposedTop, seed, surf), false);
			air = 0;
		}
	}

	private static BlockState worldBlock(int wx, int y, int wz, int depth, boolean grassCol, long seed, double surf) {
		if (y <= WorldDensity.FLOOR_Y)
			return BEDROCK; // world floor bedrock
		// Well below the surface estimate: cave rock and ores.
		if (y <= 120 && surf - y > 4.5)
			return caveBlock(wx, y, wz, seed);
		if (grassCol) {
			if (depth <= NeuralWeb.Preset.GRASS_DEPTH)
				return h3(wx, y, wz, seed + 91) > 0.45 ? MOSS : GRASS; // moss or grass top
			if (depth <= NeuralWeb.Preset.DIRT_DEPTH)
				return DIRT; // 3-deep dirt under the top
			return STONE; // stone below the dirt
		}
		// Unexposed rock: a mossy / rooted skin near the top of the solid run.
		if (depth <= 2) {
			double r = h3(wx, y, wz, seed + 77);
			if (r > 0.55)
				return MOSSY;
			if (r > 0.20)
				return ROOTED;
		}
		return STONE;
	}

	/** Deep rock: stone or deepslate with tuff and blackstone patches and rare ore. */
	private static BlockState caveBlock(int wx, int y, int wz, long seed) {
		// This uses the same seed offset as the skin in worldBlock, so a block's r is the same
		// draw in both.
		double r = h3(wx, y, wz, seed + 77);
		if (r > 0.955) { // rare ore
			// A separate seed and tripled y keep the ore type independent of the rarity draw r.
			double o = h3(wx, y * 3, wz, seed + 88);
			if (y < 0)
				return o > 0.50 ? D_DIAMOND : (o > -0.20 ? D_GOLD : D_REDSTONE);
			return o > 0.45 ? COPPER : (o > -0.25 ? IRON : COAL);
		}
		if (r > 0.86) return TUFF; // grey stone patches
		if (r > 0.80) return BLACKSTONE;
		return y < 0 ? DEEPSLATE : STONE;
	}

	// ===================================================================
	// Noise helpers (value noise)
	// ===================================================================

	static double perlin2D(double x, double z, long seed) {
		int ix = (int) Math.floor(x), iz = (int) Math.floor(z);
		double fx = x - ix, fz = z - iz;
		// The smoothstep fade has zero slope at lattice lines, so the noise has no creases there.
		fx = fx * fx * (3 - 2 * fx);
		fz = fz * fz * (3 - 2 * fz);
		double v00 = h2(ix, iz, seed), v10 = h2(ix + 1, iz, seed);
		double v01 = h2(ix, iz + 1, seed), v11 = h2(ix + 1, iz + 1, seed);
		// The bilinear blend of the four corners is expanded into one expression. The faded
		// weights stay in [0, 1], so the result stays within the corner range [-1, 1).
		return v00 + fz * (v01 - v00) + fx * (v10 - v00 + fz * (v00 - v10 - v01 + v11));
	}

	static double perlin3D(double x, double y, double z, long seed) {
		int ix = (int) Math.floor(x), iy = (int) Math.floor(y), iz = (int) Math.floor(z);
		double fx = x - ix, fy = y - iy, fz = z - iz;
		fx = fx * fx * (3 - 2 * fx);
		fy = fy * fy * (3 - 2 * fy);
		fz = fz * fz * (3 - 2 * fz);
		double v000 = h3(ix, iy, iz, seed), v100 = h3(ix + 1, iy, iz, seed);
		double v010 = h3(ix, iy + 1, iz, seed), v110 = h3(ix + 1, iy + 1, iz, seed);
		double v001 = h3(ix, iy, iz + 1, seed), v101 = h3(ix + 1, iy, iz + 1, seed);
		double v011 = h3(ix, iy + 1, iz + 1, seed), v111 = h3(ix + 1, iy + 1, iz + 1, seed);
		double x1 = v000 + fx * (v100 - v000), x2 = v010 + fx * (v110 - v010);
		double x3 = v001 + fx * (v101 - v001), x4 = v011 + fx * (v111 - v011);
		double y1 = x1 + fy * (x2 - x1), y2 = x3 + fy * (x4 - x3);
		return y1 + fz * (y2 - y1);
	}

	private static double h2(int x, int z, long s) {
		// The int coordinates are promoted to long before multiplying, so large coordinates do not
		// overflow int.
		long h = x * 1664525L + z * 22695477L + s;
		h = (h ^ (h >>> 16)) * 0x45D9F3BL;
		h = (h ^ (h >>> 16)) * 0x45D9F3BL;
		// The low 24 bits scaled by 1/2^23 give [-1, 1 - 2^-23]: 0 maps to -1, and 0xFFFFFF to
		// just under 1.
		return ((h ^ (h >>> 16)) & 0xFFFFFFL) * (1.0 / 0x800000) - 1.0;
	}

	static double h3(int x, int y, int z, long s) {
		long h = x * 1664525L + y * 22695477L + z * 1442695040888963407L + s;
		h = (h ^ (h >>> 16)) * 0x45D9F3BL;
		h = (h ^ (h >>> 16)) * 0x45D9F3BL;
		return ((h ^ (h >>> 16)) & 0xFFFFFFL) * (1.0 / 0x800000) - 1.0;
	}

	// cached state constants
	private static final BlockState STONE = Blocks.f_50069_.m_49966_();
	private static final BlockState COBBLE = Blocks.f_50652_.m_49966_();
	private static final BlockState MOSSY = Blocks.f_50079_.m_49966_();
	private static final BlockState DEEPSLATE = Blocks.f_152550_.m_49966_();
	private static final BlockState TUFF = Blocks.f_152496_.m_49966_();
	private static final BlockState BLACKSTONE = Blocks.f_50730_.m_49966_();
	private static final BlockState DIRT = Blocks.f_50493_.m_49966_();
	private static final BlockState ROOTED = Blocks.f_152549_.m_49966_();
	private static final BlockState MOSS = Blocks.f_152544_.m_49966_();
	private static final BlockState GRASS = Blocks.f_50440_.m_49966_();
	private static final BlockState BEDROCK = Blocks.f_50752_.m_49966_();
	private static final BlockState COAL = Blocks.f_49997_.m_49966_();
	private static final BlockState IRON = Blocks.f_49996_.m_49966_();
	private static final BlockState COPPER = Blocks.f_152505_.m_49966_();
	private static final BlockState D_REDSTONE = Blocks.f_152473_.m_49966_();
	private static final BlockState D_GOLD = Blocks.f_152467_.m_49966_();
	private static final BlockState D_DIAMOND = Blocks.f_152474_.m_49966_();

}
