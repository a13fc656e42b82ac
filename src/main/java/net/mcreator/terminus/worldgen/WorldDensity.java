package net.mcreator.terminus.worldgen;

/**
 * The Terminus — terrain density of the world beyond the wall: stepped
 * ground with cliffs, the Neural Web carved out of it as caves, and the upper
 * islands held up by the same web around its membrane height.
 *
 * <p>The field is the union of two parts:
 * <ul>
 * <li><b>Ground</b>: solid below a 2D height {@code G(x, z)} (rolling noise
 * plus sharp terrace steps, so the ground rises and drops sharply), with the
 * {@link NeuralWeb} tubes carved out as caves. Caves are kept at least
 * 8 blocks under the column's own ground height, so they never
 * break the top of a column; they still open sideways in cliff faces (cave
 * mouths) and widen in the deep layers below y 30.</li>
 * <li><b>Islands</b>: the web's cross-section at its membrane height (the
 * same wavy height {@link NeuralWeb} widens its tubes around, y 140 ± 14) is
 * extruded into lens-shaped slabs: fat nodes become islands, thin tubes the
 * walkable strands between them. Tops sit a few blocks above the membrane
 * (mostly y 130-160), undersides hang down to about y 110, well clear of
 * the ground.</li>
 * </ul>
 *
 * <p>Islands above the ground would break the rule the event scans rely on
 * (the top solid block of a column lies within +8 / -12 of
 * {@link #surfaceY}), so {@link #surfaceY} does not report the ground
 * height: it reports the top of the very field {@link TerminusGen} builds,
 * i.e. the island top where an island is, the ground top elsewhere. It
 * samples {@link #at} on the same 4-block grid and interpolates it the same
 * way, so the two agree block for block (chunks rewritten by
 * {@link ChunkGlitch} and void chunks aside).
 *
 * <p>Pure functions of (seed, x, y, z): no shared state, safe on the world-gen
 * threads.
 */
public final class WorldDensity {
	private WorldDensity() {
	}

	// --- ground height -------------------------------------------------------
	private static final double BASE_Y = 58.0;
	private static final double ROLL_AMP = 14.0, ROLL_SCALE = 1.0 / 260.0;
	private static final double HILL_AMP = 7.0, HILL_SCALE = 1.0 / 70.0;
	private static final double BUMP_AMP = 2.0, BUMP_SCALE = 1.0 / 17.0;
	/** Terrace steps: {@code STEPS} risers of {@code STEP_RISE} blocks each. */
	private static final double STEPS = 3.0, STEP_RISE = 13.0, STEP_SCALE = 1.0 / 170.0;
	/** Fraction of each step taken by its cliff; the rest is (nearly) flat. */
	private static final double CLIFF = 0.2;

	// --- caves -----------------------------------------------------------------
	/** Minimum rock between a cave and the ground height of its own column. */
	private static final double ROOF = 8.0;
	/** Below this y the caves widen ("the deep layers"). */
	private static final double DEEP_Y = 30.0;
	private static final double DEEP_SPAN = 50.0, DEEP_BOOST = 3.0;

	// --- islands ---------------------------------------------------------------
	/** The web's cross-section must exceed this to form an island or strand. */
	private static final double ISLAND_CUT = 4.5;
	/** Slope of the island top (units per block above the membrane). */
	private static final double TOP_SLOPE = 1.6;
	/** Slope of the hanging underside (units per block below the membrane). */
	private static final double UNDER_SLOPE = 0.55;
	/** Upper bound of the cross-section minus the cut (NeuralWeb peaks near 16). */
	private static final double ISLAND_BOUND = 20.0;
	/** Where the bound is this far below zero the web is not sampled. */
	private static final double ISLAND_SKIP = -8.0;

	// --- TerminusGen's grid --------------------------------------------------
	private static final int CELL = 4, MIN_Y = -64, TOP_LEVEL = 92; // y -64..304
	static final int FLOOR_Y = -61; // bedrock floor, always solid

	/**
	 * Terrain density at a block position: {@code > 0} is solid. Sampled by
	 * {@link TerminusGen} every 4 blocks over y -64..304 and interpolated.
	 *
	 * @param x    world x
	 * @param y    world y
	 * @param z    world z
	 * @param seed world seed
	 * @return the density, roughly the distance in blocks to the nearest surface
	 */
	public static double at(int x, int y, int z, long seed) {
		// Builds the column's 2D terms for one sample only; surfaceY keeps four Columns so the 2D
		// noise is not recomputed for every level.
		return new Column(x, z, seed).at(y);
	}

	/**
	 * Height of a column's surface: the y at which the interpolated density
	 * of {@link #at} turns from solid to air, searched from the top. The top
	 * solid block is the one just below it. Where an island floats over the
	 * ground this is the island top.
	 *
	 * @param x    world x (any position inside the column)
	 * @param z    world z
	 * @param seed world seed
	 * @return the surface height
	 */
	public static double surfaceY(double x, double z, long seed) {
		// floorDiv keeps the cell corner at or below x for negative positions: x -1.5 floors to
		// -2, floorDiv(-2, 4) is -1, so x0 is -4 and fx is 2.5 / 4 = 0.625.
		int x0 = Math.floorDiv((int) Math.floor(x), CELL) * CELL;
		int z0 = Math.floorDiv((int) Math.floor(z), CELL) * CELL;
		double fx = (x - x0) / CELL;
		double fz = (z - z0) / CELL;
		Column c00 = new Column(x0, z0, seed);
		Column c10 = new Column(x0 + CELL, z0, seed);
		Column c01 = new Column(x0, z0 + CELL, seed);
		Column c11 = new Column(x0 + CELL, z0 + CELL, seed);

		// Start one grid level above the highest place any corner can be solid.
		double high = Math.max(Math.max(c00.highest(), c10.highest()), Math.max(c01.highest(), c11.highest()));
		// Level index one above the highest corner: high 150 gives ceil((150 + 64) / 4) = 54, plus
		// 1 is 55, i.e. y 156. TOP_LEVEL 92 caps it at y -64 + 92 * 4 = 304.
		int top = Math.min(TOP_LEVEL, (int) Math.ceil((high - MIN_Y) / CELL) + 1);
		double above = lerp(fx, fz, c00, c10, c01, c11, MIN_Y + top * CELL);
		// Walks down until a level is solid; with no solid level at all the column reports the
		// block above the floor.
		for (int gy = top - 1; gy >= 0; gy--) {
			int y = MIN_Y + gy * CELL;
			double v = lerp(fx, fz, c00, c10, c01, c11, y);
			if (v > 0) {
				// Linear between the two levels, as TerminusGen interpolates.
				double cross = y + CELL * v / (v - above);
				// Never reported below the block above the bedrock floor.
				return Math.max(cross, FLOOR_Y + 1);
			}
			above = v;
		}
		return FLOOR_Y + 1;
	}

	/** Bilinear interpolation of one grid level, in TerminusGen's order (x, then z). */
	private static double lerp(double fx, double fz, Column c00, Column c10, Column c01, Column c11, int y) {
		// Corner order and x-before-z must match TerminusGen's interpolation, or surfaceY stops
		// agreeing with the placed blocks.
		double v00 = c00.at(y), v10 = c10.at(y), v01 = c01.at(y), v11 = c11.at(y);
		double x0 = v00 + fx * (v10 - v00);
		double x1 = v01 + fx * (v11 - v01);
		return x0 + fz * (x1 - x0);
	}

	/** Ground height: rolling noise plus sharp terrace steps. */
	private static double groundY(double x, double z, long seed) {
		double roll = TerminusGen.perlin2D(x * ROLL_SCALE, z * ROLL_SCALE, seed + 7001L) * ROLL_AMP;
		double hill = TerminusGen.perlin2D(x * HILL_SCALE, z * HILL_SCALE, seed + 7002L) * HILL_AMP;
		double bump = TerminusGen.perlin2D(x * BUMP_SCALE, z * BUMP_SCALE, seed + 7003L) * BUMP_AMP;
		// Terraces: flat treads, then a riser squeezed into the last CLIFF of each step.
		double t = (TerminusGen.perlin2D(x * STEP_SCALE, z * STEP_SCALE, seed + 7004L) * 0.5 + 0.5) * STEPS;
		// Terraces: t 1.9 gives tread 1 and riser smoothstep((0.9 - 0.8) / 0.2) = 0.5, so the step
		// adds (1 + 0.5) * 13 = 19.5 blocks; t 1.5 gives riser 0, a flat tread.
		double tread = Math.floor(t);
		double riser = smoothstep((t - tread - (1.0 - CLIFF)) / CLIFF);
		return BASE_Y + roll + hill + bump + (tread + riser) * STEP_RISE;
	}

	/** Height of the web's membrane, as {@link NeuralWeb} places it. */
	private static double membraneY(double x, double z, long seed) {
		return NeuralWeb.Preset.MEMBRANE_Y
				+ TerminusGen.perlin2D(x * 0.0028, z * 0.0028, seed + 4400L) * 14.0;
	}

	/**
	 * Clamped Hermite curve 3t² - 2t³: 0 at or below 0, 1 at or above 1, 0.5 at 0.5.
	 */
	private static double smoothstep(double t) {
		if (t <= 0) return 0;
		if (t >= 1) return 1;
		return t * t * (3 - 2 * t);
	}

	/**
	 * The 2D terms of one column, with the web's cross-section fetched only
	 * when a sample comes near an island. Local to one call, never shared.
	 */
	private static final class Column {
		private final int x, z;
		private final long seed;
		private final double ground;
		private final double membrane;
		/**
		 * NaN marks the web as not fetched yet; it is fetched once per column and reused for every
		 * y.
		 */
		private double web = Double.NaN;

		Column(int x, int z, long seed) {
			this.x = x;
			this.z = z;
			this.seed = seed;
			this.ground = groundY(x, z, seed);
			this.membrane = membraneY(x, z, seed);
		}

		/** Highest y at which this column can be solid. */
		double highest() {
			// The island part falls to zero at ISLAND_BOUND / TOP_SLOPE = 12.5 blocks above the
			// membrane, so a membrane at 140 allows solid up to 152.5; the ground part is never
			// positive above the ground height.
			return Math.max(ground, membrane + ISLAND_BOUND / TOP_SLOPE);
		}

		double at(int y) {
			return Math.max(ground(y), island(y));
		}

		/** Solid below the ground height, minus the caves under the roof. */
		private double ground(int y) {
			// Near the top: with ground 70 and y 67, top is 3 and roof is 5, so min(top, max(...,
			// roof)) can only be top.
			double top = ground - y;
			// Near the top the roof term is larger than the distance to the
			// top, so the caves cannot matter there.
			if (y >= ground - ROOF * 0.5)
				return top;
			// roof is positive within ROOF blocks below the ground height, keeping that rock solid
			// whatever the web does.
			double roof = y - (ground - ROOF);
			// Widening: zero at y 30, full DEEP_BOOST below y -20, and 0.5 * 3 = 1.5 at y 5.
			double deep = smoothstep((DEEP_Y - y) / DEEP_SPAN) * DEEP_BOOST;
			double cave = NeuralWeb.density(x, y, z, seed) + deep;
			// Inside a web tube the cave term is positive, so -cave is negative and the block is
			// air unless the roof keeps it solid.
			return Math.min(top, Math.max(-cave, roof));
		}

		/** A lens around the membrane: flat-ish top, deep hanging underside. */
		private double island(int y) {
			double dy = y - membrane;
			// Asymmetric lens: a cross-section 8 over the cut reaches 8 / 1.6 = 5 blocks above the
			// membrane but 8 / 0.55 ≈ 14.5 below it.
			double fall = dy >= 0 ? dy * TOP_SLOPE : -dy * UNDER_SLOPE;
			double bound = ISLAND_BOUND - fall;
			// Past 17.5 blocks above or about 51 below the membrane the island part stays below
			// -8, so the web is not fetched.
			if (bound < ISLAND_SKIP)
				return bound; // far from any island: the bound is all that matters
			if (Double.isNaN(web))
				web = NeuralWeb.density(x, membrane, z, seed) - ISLAND_CUT;
			return web - fall;
		}
	}
}
