/*
 * Before StructureManager.getStartForStructure looks anything up, sections whose chunkDistSq
 * reaches WALL_START_SQ are answered with the StructureStart.f_73561_ constant, so every
 * structure, wall band included, gets that answer there. The threshold matches the one
 * TerminusChunkMixin uses for terrain.
 */
package net.mcreator.terminus.mixin;

import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.StructureAccess;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Blocks every structure in chunks past the border: each structure start
 * request there is answered with {@link StructureStart#f_73561_}.
 */
@Mixin(StructureManager.class)
public abstract class TerminusStructureMixin {

    @Inject(method = "getStartForStructure", at = @At("HEAD"), cancellable = true)
    private void terminus_blockStructureStart(
            final SectionPos sectionPos, final Structure structure, final StructureAccess access,
            final CallbackInfoReturnable<StructureStart> cir) {
        // A SectionPos counts x and z in chunks, so they go straight into chunkDistSq like a chunk
        // position.
        if (TerminusGen.chunkDistSq(sectionPos.m_123170_(), sectionPos.m_123222_()) >= TerminusGen.WALL_START_SQ) {
            cir.setReturnValue(StructureStart.f_73561_);
        }
    }
}
