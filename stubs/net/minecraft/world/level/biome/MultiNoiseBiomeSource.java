// Stand-in for Minecraft's net.minecraft.world.level.biome.MultiNoiseBiomeSource: plain, written for the Terminus host.
package net.minecraft.world.level.biome;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import org.spongepowered.asm.mixin.MixinRuntime;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The overworld's biome source: one climate everywhere, so its first biome everywhere. */
public class MultiNoiseBiomeSource extends BiomeSource {
	private final List<Holder<Biome>> biomes;

	public MultiNoiseBiomeSource(List<Holder<Biome>> biomes) {
		this.biomes = List.copyOf(biomes);
	}

	@Override
	protected Stream<Holder<Biome>> collectPossibleBiomes() {
		return biomes.stream();
	}

	@Override
	public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
		CallbackInfoReturnable<Holder<Biome>> cir = MixinRuntime.headReturnable(MultiNoiseBiomeSource.class, "getNoiseBiome", x, y, z, sampler);
		if (cir.isCancelled()) {
			return cir.getReturnValue();
		}
		return MixinRuntime.ret(MultiNoiseBiomeSource.class, "getNoiseBiome", biomes.isEmpty() ? null : biomes.get(0), x, y, z, sampler);
	}
}
