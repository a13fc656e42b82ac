/*
 * Takes over terrain for chunks whose TerminusGen.chunkDistSq value reaches WALL_START_SQ.
 * fillFromNoise is answered with a future that runs TerminusGen.fillChunk on the caller's
 * executor, with the overworld seed and a flag for whether the chunk lies below WALL_END_SQ.
 * buildSurface is cancelled at the same threshold, so TerminusGen-filled chunks never get a
 * vanilla surface.
 */
package net.mcreator.terminus.mixin;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the Far Lands generator take over the terrain of chunks past the border.
 *
 * <p>Hooking fillFromNoise at HEAD cancels vanilla's fill and substitutes
 * TerminusGen's, run on the same executor. Vanilla surface building is skipped
 * for those chunks as well.
 */
@Mixin(NoiseBasedChunkGenerator.class)
public abstract class TerminusChunkMixin {

    /**
     * Hooked at HEAD, so setting a return value stops the vanilla fill before it starts.
     */
    @Inject(method = "fillFromNoise", at = @At("HEAD"), cancellable = true)
    private void terminus_inject(final Executor executor, final Blender blender, final RandomState randomState,
            final StructureManager structureManager, final ChunkAccess chunk,
            final CallbackInfoReturnable<CompletableFuture<ChunkAccess>> cir) {
        final long d2 = TerminusGen.chunkDistSq(chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_);
        // Chunks inside the border keep vanilla terrain.
        if (d2 < TerminusGen.WALL_START_SQ) {
            return;
        }
        final Long seed = terminus_seed();
        // Without a server or overworld there is no seed, and the vanilla fill runs instead.
        if (seed == null) {
            return;
        }
        // Example: d2 at or above WALL_START_SQ but below WALL_END_SQ gives true; at or above
        // WALL_END_SQ gives false.
        final boolean isWall = d2 < TerminusGen.WALL_END_SQ;
        // Unboxed once into a primitive for the lambda to capture.
        final long worldSeed = seed;
        // The chunk is filled in place and that same chunk is the future's value.
        cir.setReturnValue(CompletableFuture.supplyAsync(() -> {
            TerminusGen.fillChunk(chunk, worldSeed, isWall);
            return chunk;
        }, executor));
    }

    @Inject(method = "buildSurface", at = @At("HEAD"), cancellable = true)
    private void terminus_skipVanillaSurface(final WorldGenRegion level, final StructureManager structureManager,
            final RandomState randomState, final ChunkAccess chunk, final CallbackInfo ci) {
        // Same WALL_START_SQ test as the fill hook.
        if (TerminusGen.chunkDistSq(chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_) >= TerminusGen.WALL_START_SQ) {
            ci.cancel();
        }
    }

    /** The overworld seed, or null when no server or overworld is available. */
    @Unique
    @Nullable
    private static Long terminus_seed() {
        // No running server means no seed.
        final MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return null;
        }
        // The seed always comes from the overworld, whichever level the chunk belongs to.
        final ServerLevel overworld = server.m_129880_(Level.f_46428_);
        return overworld != null ? Long.valueOf(overworld.m_7328_()) : null;
    }
}
