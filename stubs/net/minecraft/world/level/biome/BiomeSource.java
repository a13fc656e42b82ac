// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeSource: plain, written for the Terminus host.
package net.minecraft.world.level.biome;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import org.spongepowered.asm.mixin.MixinRuntime;

/** Picks the biome of each quarter-resolution cell. Method names are those the mod's mixins target; they call the mixin runtime. */
public abstract class BiomeSource {
	private Set<Holder<Biome>> possible;

	protected abstract Stream<Holder<Biome>> collectPossibleBiomes();

	/** Every biome this source can give. */
	public Set<Holder<Biome>> possibleBiomes() {
		if (possible == null) {
			possible = collectPossibleBiomes().collect(Collectors.toCollection(LinkedHashSet::new));
		}
		return MixinRuntime.ret(BiomeSource.class, "possibleBiomes", possible);
	}

	/** The biome of a cell; x, y, z are block coordinates divided by 4. */
	public abstract Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler);
}
