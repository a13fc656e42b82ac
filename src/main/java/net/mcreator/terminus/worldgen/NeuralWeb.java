package net.mcreator.terminus.worldgen;

/**
 * The Neural Web — a cave-system layer, generated as analytic field math
 * (no chunk state).
 *
 * <p>A lattice of jittered nodes is joined by capsules along the axes, the
 * sample point is domain-warped, and everything is smooth-max blended. Every
 * node also gets a sphere so junctions open into wider chambers, and a
 * "membrane" term widens the tubes around a wavy height so large vertical
 * chambers can form.
 *
 * <p>Each world position answers from the nearest grid cells plus a noise warp,
 * so it is smooth, stateless, and chunk-border free.
 */
public final class NeuralWeb {
	private NeuralWeb() {
	}

	/** Parameters of the cave-system field. */
	public static final class Preset {
		public static final double CELL = 46.0;
		public static final double JITTER = 0.4;
		public static final double Y_SQUASH = 1.15;
		public static final double SUB_RADIUS = 4.4;
		public static final double MAIN_RADIUS = 7.0;
		public static final double THICKNESS_SCALE = 0.0022;
		public static final double NODE_BOOST = 2.6;
		public static final double NODE_RANGE = 16.0;
		public static final double SMOOTH_K = 3.2;
		public static final double WARP_SCALE = 0.0065;
		public static final double WARP_AMP = 17.0;
		public static final double WARP_AMP_Y = 7.0;
		public static final double MEMBRANE_Y = 140.0;
		public static final double MEMBRANE_HALF = 24.0;
		public static final double MEMBRANE_BOOST = 8.6;
		/** Depth of the grass layer on an exposed top. */
		public static final int GRASS_DEPTH = 1;
		/** Depth down to which an exposed top is covered with dirt. */
		public static final int DIRT_DEPTH = 4;
		/** Min air blocks directly above the grass block. */
		public static final int OPEN_ABOVE = 4;

		private Preset() {
		}
	}

	/**
	 * Continuous cave-system density: positive inside the tube network, and
	 * roughly the distance to the nearest tube wall.
	 */
	public static double density(double wx, double wy, double wz, long seed) {
		// Domain warp: offset each axis by a smooth 3D noise sample.
		double du = Preset.WARP_SCALE;
		double dwx = wx + TerminusGen.perlin3D(wx * du, wy * du, wz * du, seed + 411L) * Preset.WARP_AMP;
		// The ±100 offsets and separate seeds keep the three axis warps uncorrelated. x and z
		// shift by up to 17 blocks, y by up to 7.
		double dwy = wy + TerminusGen.perlin3D((wx + 100.0) * du, wy * du, (wz + 100.0) * du, seed + 412L) * Preset.WARP_AMP_Y;
		double dwz = wz + TerminusGen.perlin3D((wx - 100.0) * du, wy * du, (wz - 100.0) * du, seed + 413L) * Preset.WARP_AMP;

		int xc = (int) Math.floor(dwx / Preset.CELL);
		int yc = (int) Math.floor(dwy / Preset.CELL);
		int zc = (int) Math.floor(dwz / Preset.CELL);
		final int NODE_COORDS = 4 * 4 * 4 * 3;

		// Jittered node position for each of the 4x4x4 cells around the sample,
		// packed as (x, y, z) triples.
		double[] nodes = new double[NODE_COORDS];
		for (int xi = 0; xi < 4; xi++)
			for (int yi = 0; yi < 4; yi++)
				for (int zi = 0; zi < 4; zi++) {
					int a = xc - 1 + xi;
					int b = yc - 1 + yi;
					int c = zc - 1 + zi;
					// The layout is x-major, then y, then z, with three doubles per node; capsule
					// must use the same formula.
					int base = ((xi * 4 + yi) * 4 + zi) * 3;
					// h3 lies in [-1, 1), so a node sits 0.1 to 0.9 of a cell from the cell's low
					// corner (4.6 to 41.4 blocks with CELL 46). Nodes never leave their own cell.
					nodes[base] = (a + 0.5 + Preset.JITTER * TerminusGen.h3(a, b, c, seed + 31L)) * Preset.CELL;
					nodes[base + 1] = (b + 0.5 + Preset.JITTER * TerminusGen.h3(a, b, c, seed + 32L)) * Preset.CELL;
					nodes[base + 2] = (c + 0.5 + Preset.JITTER * TerminusGen.h3(a, b, c, seed + 33L)) * Preset.CELL;
				}

		// --- subtle, low-frequency tube thickness --------------------------------
		double tn = TerminusGen.perlin3D(dwx * Preset.THICKNESS_SCALE, dwy * Preset.THICKNESS_SCALE, dwz * Preset.THICKNESS_SCALE, seed + 909L);
		// tn in [-1, 1) maps to [0, 1), so the radius stays between SUB_RADIUS 4.4 and MAIN_RADIUS
		// 7.0 before the membrane term.
		double t = smoothstep((tn + 1.0) * 0.5);
		double radius = Preset.SUB_RADIUS + (Preset.MAIN_RADIUS - Preset.SUB_RADIUS) * t;

		// --- membrane: widen tubes near a noisy height to open big chambers -------
		double membraneCenter = Preset.MEMBRANE_Y
				+ TerminusGen.perlin2D(wx * 0.0028, wz * 0.0028, seed + 4400L) * 14.0;
		double dm = (wy - membraneCenter) / Preset.MEMBRANE_HALF;
		double dm2 = dm * dm;
		// This applies only within MEMBRANE_HALF (24) blocks of the membrane height. At the centre
		// the radius grows by the full 8.6, e.g. 7.0 to 15.6.
		if (dm2 < 1.0)
			radius += Preset.MEMBRANE_BOOST * (1.0 - dm2);

		// --- union the capsule network --------------------------------------------
		// Capsules only along +X, +Y, +Z from each node, so each segment is
		// visited once. A sphere at every node enlarges junctions so chambers
		// form at intersections.
		double d = -1e9;
		// Start cells run 0..2 only, so the +1 neighbour index passed to capsule stays inside the
		// 4-wide node table. The fourth layer serves only as capsule endpoints.
		for (int xi = 0; xi < 3; xi++)
			for (int yi = 0; yi < 3; yi++)
				for (int zi = 0; zi < 3; zi++) {
					int a = ((xi * 4 + yi) * 4 + zi) * 3;
					double ax = nodes[a];
					double ay = nodes[a + 1];
					double az = nodes[a + 2];
					d = smax(d, radius + Preset.NODE_BOOST - dist(dwx, dwy, dwz, ax, ay, az));
					d = smax(d, radius - capsule(dwx, dwy, dwz, ax, ay, az, nodes, xi + 1, yi, zi));
					d = smax(d, radius - capsule(dwx, dwy, dwz, ax, ay, az, nodes, xi, yi + 1, zi));
					d = smax(d, radius - capsule(dwx, dwy, dwz, ax, ay, az, nodes, xi, yi, zi + 1));
				}
		return d;
	}

	/** Distance from a sample point to the capsule between node {@code a} and the node at grid index {@code (bx, by, bz)}. */
	private static double capsule(double wx, double wy, double wz,
			double ax, double ay, double az, double[] nodes, int bx, int by, int bz) {
		int base = ((bx * 4 + by) * 4 + bz) * 3;
		double bx2 = nodes[base];
		double by2 = nodes[base + 1];
		double bz2 = nodes[base + 2];
		// Vertical offsets are scaled by Y_SQUASH, so tubes reach about 1/1.15 of their radius
		// vertically; a radius of 7 becomes about 6.1 blocks.
		double ex = bx2 - ax, ey = (by2 - ay) * Preset.Y_SQUASH, ez = bz2 - az;
		double fx = wx - ax, fy = (wy - ay) * Preset.Y_SQUASH, fz = wz - az;
		double len2 = ex * ex + ey * ey + ez * ez;
		// If the endpoints coincided, len2 would be zero; h = 0 then measures the distance to node
		// a.
		double h = len2 > 0 ? clamp01((fx * ex + fy * ey + fz * ez) / len2) : 0.0;
		double ddx = fx - ex * h, ddy = fy - ey * h, ddz = fz - ez * h;
		return Math.sqrt(ddx * ddx + ddy * ddy + ddz * ddz);
	}

	private static double dist(double wx, double wy, double wz, double ax, double ay, double az) {
		double dx = wx - ax, dy = (wy - ay) * Preset.Y_SQUASH, dz = wz - az;
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/** Polynomial smooth max with blend width {@link Preset#SMOOTH_K}. */
	private static double smax(double a, double b) {
		double k = Preset.SMOOTH_K;
		// Blending happens only when the inputs are within k of each other. At a == b the result
		// is raised by k/4 = 0.8.
		double h = Math.max(k - Math.abs(a - b), 0.0) / k;
		return Math.max(a, b) + h * h * k * 0.25;
	}

	private static double clamp01(double v) {
		return v < 0 ? 0 : (v > 1 ? 1 : v);
	}

	private static double smoothstep(double t) {
		if (t <= 0) return 0;
		if (t >= 1) return 1;
		return t * t * (3 - 2 * t);
	}
}
