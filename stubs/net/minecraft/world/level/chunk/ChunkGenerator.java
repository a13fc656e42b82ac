// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator: plain, written for the Terminus host.
package net.minecraft.world.level.chunk;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import org.spongepowered.asm.mixin.MixinRuntime;

/**
 * Makes the terrain of new chunks: fill, surface, then decoration.
 * The method names are those the mod's mixins target; they call the mixin runtime at HEAD / RETURN.
 */
public abstract class ChunkGenerator {
	protected final BiomeSource biomeSource;

	protected ChunkGenerator(BiomeSource biomeSource) {
		this.biomeSource = biomeSource;
	}

	public BiomeSource getBiomeSource() {
		return biomeSource;
	}

	public abstract CompletableFuture<ChunkAccess> fillFromNoise(Executor executor, Blender blender, RandomState randomState,
			StructureManager structureManager, ChunkAccess chunk);

	public abstract void buildSurface(WorldGenRegion level, StructureManager structureManager, RandomState randomState, ChunkAccess chunk);

	/** Places the biomes' features; the plain world has none. */
	public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
		if (MixinRuntime.head(ChunkGenerator.class, "applyBiomeDecoration", level, chunk, structureManager).isCancelled()) {
			return;
		}
	}
}
