// Stand-in for Minecraft's net.minecraft.util.RandomSource: plain, written for the Terminus host.
package net.minecraft.util;

import java.util.Random;

/** A seedable random source (java.util.Random underneath). */
public interface RandomSource {
	/** Where create() takes its seeds: the host seeds it with the world seed, so a game replays alike. */
	Random SEEDS = new Random();

	static RandomSource m_216327_() { // create
		return new Plain(new Random(SEEDS.nextLong()));
	}

	static RandomSource m_216335_(long seed) { // create
		return new Plain(new Random(seed));
	}

	boolean m_188499_(); // nextBoolean

	int m_188503_(int bound); // nextInt

	float m_188501_(); // nextFloat

	double m_188500_(); // nextDouble

	/** The stand-in's implementation. */
	final class Plain implements RandomSource {
		private final Random random;

		private Plain(Random random) {
			this.random = random;
		}

		@Override
		public boolean m_188499_() { // nextBoolean
			return random.nextBoolean();
		}

		@Override
		public int m_188503_(int bound) { // nextInt
			return random.nextInt(bound);
		}

		@Override
		public float m_188501_() { // nextFloat
			return random.nextFloat();
		}

		@Override
		public double m_188500_() { // nextDouble
			return random.nextDouble();
		}
	}
}
