// Stand-in for Minecraft's net.minecraft.world.level.levelgen.RandomState: plain, written for the Terminus host.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.biome.Climate;

/** The seeded noise state of world generation: here the seed and a climate sampler. */
public final class RandomState {
	private final Climate.Sampler sampler;

	private RandomState(long seed) {
		this.sampler = new Climate.Sampler(seed);
	}

	/**
	 * Unlike Minecraft's create, this takes only the seed, with no noise settings.
	 */
	public static RandomState create(long seed) {
		return new RandomState(seed);
	}

	public Climate.Sampler m_224579_() { // sampler
		return sampler;
	}
}
