/*
 * Before ChunkGenerator.applyBiomeDecoration, chunks whose chunkDistSq reaches WALL_END_SQ are
 * decorated by BrokenDecor and the vanilla step is cancelled. Chunks in the wall band, between
 * WALL_START_SQ and WALL_END_SQ, and those inside the border keep vanilla decoration.
 */
package net.mcreator.terminus.mixin;

import net.mcreator.terminus.worldgen.BrokenDecor;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Beyond the wall, vanilla biome decoration is skipped entirely and
 * BrokenDecor decorates the chunk instead.
 */
@Mixin(ChunkGenerator.class)
public abstract class TerminusFeatureMixin {

    @Inject(method = "applyBiomeDecoration", at = @At("HEAD"), cancellable = true)
    private void terminus_blockFeatures(
            final WorldGenLevel level, final ChunkAccess chunk, final StructureManager structureManager,
            final CallbackInfo ci) {
        if (TerminusGen.chunkDistSq(chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_) >= TerminusGen.WALL_END_SQ) {
            // Decoration runs before cancel, seeded from the level passed in rather than from the
            // server.
            BrokenDecor.decorate(level, chunk, level.m_7328_());
            ci.cancel();
        }
    }
}
