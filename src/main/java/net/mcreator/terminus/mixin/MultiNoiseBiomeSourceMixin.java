package net.mcreator.terminus.mixin;

import net.mcreator.terminus.biome.TerminusHolderCache;
import net.mcreator.terminus.worldgen.MonumentPlacer;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Biomes for the Far Lands: a wall ring at the border, the roots beyond it,
 * and a small glade at the spawn.
 *
 * <p>Cancelling here bypasses the noise search entirely, so the cell's native
 * climate parameters do not matter. Coordinates arrive at quarter resolution,
 * block position = 4x, distance uses squared distance to avoid a per-cell sqrt.
 */
@Mixin(MultiNoiseBiomeSource.class)
public abstract class MultiNoiseBiomeSourceMixin {

    /**
     * Runs for every biome lookup, so it only does integer arithmetic unless a replacement
     * applies.
     */
    @Inject(method = "getNoiseBiome", at = @At("HEAD"), cancellable = true)
    private void terminus_replaceBiome(final int x, final int y, final int z, final Climate.Sampler sampler,
            final CallbackInfoReturnable<Holder<Biome>> cir) {
        // The cell centre in blocks is x*4+2, so quart x = 10 gives block 42. Long arithmetic
        // keeps bx*bx from overflowing int far from spawn.
        final long bx = x * 4L + 2;
        final long bz = z * 4L + 2;
        final long distSq = bx * bx + bz * bz;
        // The glade is checked first so it wins near spawn. If it is not cached or this is not the
        // overworld, the code falls through to the wall test instead of returning.
        if (distSq < MonumentPlacer.GLADE_RADIUS_SQ) {
            final Holder<Biome> glade = TerminusHolderCache.threshold();
            if (glade != null && terminus_overworld(sampler)) {
                cir.setReturnValue(glade);
                return;
            }
        }
        // Inside the wall start, vanilla's noise search picks the biome.
        if (distSq < TerminusGen.WALL_START_SQ) {
            return;
        }
        // From WALL_START_SQ up to WALL_END_SQ the cell is wall; at WALL_END_SQ and beyond it is
        // roots.
        final Holder<Biome> holder = distSq < TerminusGen.WALL_END_SQ ? TerminusHolderCache.wall() : TerminusHolderCache.roots();
        if (holder != null && terminus_overworld(sampler)) {
            cir.setReturnValue(holder);
        }
    }

    /** False when sampled for another dimension (the Nether): its biomes stay. */
    @Unique
    private static boolean terminus_overworld(final Climate.Sampler sampler) {
        // With no server or no overworld yet, this returns true, so the replacement applies.
        final MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        final ServerLevel overworld = server == null ? null : server.m_129880_(Level.f_46428_);
        // A reference comparison: only the exact sampler instance this chain yields counts as the
        // overworld's.
        return overworld == null || overworld.m_7726_().m_214994_().m_224579_() == sampler;
    }
}
