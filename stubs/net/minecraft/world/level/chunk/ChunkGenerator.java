// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator: plain, written for the Terminus host.
package net.minecraft.world.level.chunk;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import org.spongepowered.asm.mixin.MixinRuntime;

/**
 * Makes the terrain of new chunks: structure starts, fill, surface, then decoration (structure
 * pieces and features).
 * The method names are those the mod's mixins target; they call the mixin runtime at HEAD / RETURN.
 */
public abstract class ChunkGenerator {
	/** The plain world's one vanilla structure: a small ruin, a mossy cobblestone pillar. */
	public static final Structure RUIN = new Structure() {
	};

	protected final BiomeSource biomeSource;

	protected ChunkGenerator(BiomeSource biomeSource) {
		this.biomeSource = biomeSource;
	}

	public BiomeSource getBiomeSource() {
		return biomeSource;
	}

	/** Structure starts: about one chunk in six, chosen from the world seed and the chunk position, starts a ruin. */
	public void createStructures(ChunkAccess chunk, long seed) {
		ChunkPos pos = chunk.m_7697_();
		if (RandomSource.m_216335_(seed + pos.f_45578_ * 341873128712L + pos.f_45579_ * 132897987541L).m_188503_(6) == 0) {
			chunk.setStartForStructure(RUIN, new StructureStart(RUIN, pos));
		}
	}

	public abstract CompletableFuture<ChunkAccess> fillFromNoise(Executor executor, Blender blender, RandomState randomState,
			StructureManager structureManager, ChunkAccess chunk);

	public abstract void buildSurface(WorldGenRegion level, StructureManager structureManager, RandomState randomState, ChunkAccess chunk);

	/**
	 * Places the structure pieces whose start is valid, then the biomes' one feature: a few grass
	 * plants on the grass, placed from the chunk's seed.
	 */
	public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
		if (MixinRuntime.head(ChunkGenerator.class, "applyBiomeDecoration", level, chunk, structureManager).isCancelled()) {
			return;
		}
		ChunkPos pos = chunk.m_7697_();
		StructureStart start = structureManager.getStartForStructure(SectionPos.m_123173_(pos.f_45578_, chunk.m_141937_() >> 4, pos.f_45579_), RUIN, chunk);
		if (start != null && start.m_73603_()) {
			int top = chunk.m_5885_(Heightmap.Types.WORLD_SURFACE_WG, 8, 8);
			for (int y = 1; y <= 3; y++) {
				chunk.m_6978_(new BlockPos(8, top + y, 8), Blocks.f_50079_.m_49966_(), false);
			}
		}
		RandomSource random = RandomSource.m_216335_(level.m_7328_() ^ pos.toLong());
		for (int i = 0; i < 4; i++) {
			int x = random.m_188503_(16), z = random.m_188503_(16);
			int top = chunk.m_5885_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
			if (chunk.getBlockState(x, top, z).m_60713_(Blocks.f_50440_)) {
				chunk.m_6978_(new BlockPos(x, top + 1, z), Blocks.f_50034_.m_49966_(), false);
			}
		}
	}
}
