// Stand-in for Minecraft's net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator: plain, written for the Terminus host.
package net.minecraft.world.level.levelgen;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.blending.Blender;
import org.spongepowered.asm.mixin.MixinRuntime;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The overworld generator, plain: the "noise" is a flat world (bedrock at y -64, stone up to
 * y 63) and the surface turns the top four layers into dirt under grass (grass at y 63).
 * The method names are those the mod's mixins target; they call the mixin runtime at HEAD / RETURN.
 */
public class NoiseBasedChunkGenerator extends ChunkGenerator {
	/** The y of the top (grass) layer. */
	public static final int SURFACE_Y = 63;

	public NoiseBasedChunkGenerator(BiomeSource biomeSource) {
		super(biomeSource);
	}

	/** Fills the chunk's terrain on the executor: bedrock floor, stone up to the surface. */
	@Override
	public CompletableFuture<ChunkAccess> fillFromNoise(Executor executor, Blender blender, RandomState randomState,
			StructureManager structureManager, ChunkAccess chunk) {
		CallbackInfoReturnable<CompletableFuture<ChunkAccess>> cir = MixinRuntime.headReturnable(NoiseBasedChunkGenerator.class, "fillFromNoise",
				executor, blender, randomState, structureManager, chunk);
		if (cir.isCancelled()) {
			return cir.getReturnValue();
		}
		CompletableFuture<ChunkAccess> filled = CompletableFuture.supplyAsync(() -> {
			BlockState bedrock = Blocks.f_50752_.m_49966_();
			BlockState stone = Blocks.f_50069_.m_49966_();
			BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
			int bottom = chunk.m_141937_();
			for (int x = 0; x < 16; x++) {
				for (int z = 0; z < 16; z++) {
					pos.m_122178_(x, bottom, z);
					chunk.m_6978_(pos, bedrock, false);
					for (int y = bottom + 1; y <= SURFACE_Y; y++) {
						pos.m_122178_(x, y, z);
						chunk.m_6978_(pos, stone, false);
					}
				}
			}
			return chunk;
		}, executor);
		return MixinRuntime.ret(NoiseBasedChunkGenerator.class, "fillFromNoise", filled, executor, blender, randomState, structureManager, chunk);
	}

	/** Surface rule: the top stone of each column becomes grass over three dirt. */
	@Override
	public void buildSurface(WorldGenRegion level, StructureManager structureManager, RandomState randomState, ChunkAccess chunk) {
		if (MixinRuntime.head(NoiseBasedChunkGenerator.class, "buildSurface", level, structureManager, randomState, chunk).isCancelled()) {
			return;
		}
		BlockState grass = Blocks.f_50440_.m_49966_();
		BlockState dirt = Blocks.f_50493_.m_49966_();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int x = 0; x < 16; x++) {
			for (int z = 0; z < 16; z++) {
				int top = chunk.m_5885_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
				for (int depth = 0; depth < 4; depth++) {
					pos.m_122178_(x, top - depth, z);
					if (chunk.m_8055_(pos).m_60713_(Blocks.f_50069_)) {
						chunk.m_6978_(pos, depth == 0 ? grass : dirt, false);
					}
				}
			}
		}
	}
}
