/*
 * After BiomeSource.possibleBiomes returns, adds whichever of the wall, roots and threshold
 * holders TerminusHolderCache supplies right now; a null holder is skipped, and if all three are
 * null the original result is handed back as is.
 */
package net.mcreator.terminus.mixin;

import java.util.LinkedHashSet;
import java.util.Set;

import net.mcreator.terminus.biome.TerminusHolderCache;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds the custom biomes to the biome source's possibleBiomes().
 *
 * Returning a new mutable set leaves the original set untouched.
 */
@Mixin(BiomeSource.class)
public abstract class BiomeSourceMixin {

    @Inject(method = "possibleBiomes", at = @At("RETURN"), cancellable = true)
    private void terminus_addToPool(CallbackInfoReturnable<Set<Holder<Biome>>> cir) {
        Holder<Biome> wall = TerminusHolderCache.wall();
        Holder<Biome> roots = TerminusHolderCache.roots();
        Holder<Biome> threshold = TerminusHolderCache.threshold();
        // With nothing to add, the copy is skipped entirely.
        if (wall == null && roots == null && threshold == null) {
            return;
        }
        // LinkedHashSet keeps the original biomes first in their order, and adding a holder
        // already present changes nothing.
        final Set<Holder<Biome>> extended = new LinkedHashSet<>(cir.getReturnValue());
        if (wall != null) {
            extended.add(wall);
        }
        if (roots != null) {
            extended.add(roots);
        }
        if (threshold != null) {
            extended.add(threshold);
        }
        // Replaces the method's result with the extended copy.
        cir.setReturnValue(extended);
    }
}
