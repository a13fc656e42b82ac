/*
 * After the debug overlay builds its game information lines, rewrites each line starting with
 * "Biome:" that names a Terminus biome, swapping the name for a Glitch.text rendering. The
 * returned list is edited in place with set, so the hook relies on it being mutable.
 */
package net.mcreator.terminus.mixin;

import java.util.List;

import net.mcreator.terminus.client.Glitch;
import net.minecraft.client.gui.components.DebugScreenOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Garbles the names of the Terminus biomes on the debug screen (F3).
 */
@Mixin(DebugScreenOverlay.class)
public abstract class TerminusDebugGlitchMixin {

    @Inject(method = "getGameInformation", at = @At("RETURN"))
    private void terminus_glitchBiomeName(final CallbackInfoReturnable<List<String>> cir) {
        // A null list leaves nothing to rewrite.
        final List<String> lines = cir.getReturnValue();
        if (lines == null) {
            return;
        }
        for (int i = 0; i < lines.size(); i++) {
            final String line = lines.get(i);
            // Only biome lines are touched; null entries are skipped.
            if (line == null || !line.startsWith("Biome:")) {
                continue;
            }
            // Checks run in this order, so the first match wins, and each biome passes its own
            // value as Glitch.text's second argument.
            if (line.contains("far_lands_wall")) {
                lines.set(i, "Biome: " + Glitch.text("Freylands: Wall", 0.35F));
            } else if (line.contains("far_lands_roots")) {
                lines.set(i, "Biome: " + Glitch.text("Freylands: Roots", 0.45F));
            } else if (line.contains("threshold")) {
                lines.set(i, "Biome: " + Glitch.text("Threshold", 0.3F));
            }
        }
    }
}
