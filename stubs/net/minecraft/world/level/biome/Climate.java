// Stand-in for Minecraft's net.minecraft.world.level.biome.Climate: plain, written for the Terminus host.
package net.minecraft.world.level.biome;

/** Climate noise; the plain world has one climate everywhere. */
public class Climate {
	/** Samples the climate at a position (seeded; every position alike here). */
	public static final class Sampler {
		public Sampler(long seed) {
		}
	}
}
