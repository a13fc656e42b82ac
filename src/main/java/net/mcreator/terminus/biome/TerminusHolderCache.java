/*
 * Keeps the three biome holders resolved from the most recently loaded level's registry access so
 * other code can read them without a lookup. The Forge bus calls onLevelLoad on every level load,
 * which overwrites all three fields; the fields are volatile so readers on other threads see the
 * latest values. A getter returns null before any level has loaded or when its key is absent from
 * the registry.
 */
package net.mcreator.terminus.biome;

import javax.annotation.Nullable;

import net.mcreator.terminus.TerminusMod;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Caches the biomes' registry Holders, refreshed on every LevelEvent.Load
 * from the level's biome registry.
 */
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TerminusHolderCache {

    @Nullable
    private static volatile Holder<Biome> wall;
    @Nullable
    private static volatile Holder<Biome> roots;
    @Nullable
    private static volatile Holder<Biome> threshold;

    private TerminusHolderCache() {}

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        // If the level has no biome registry, ifPresent skips the block and the fields keep the
        // holders from the previous load; otherwise each missing key leaves its field null.
        event.getLevel().m_9598_().m_6632_(Registries.f_256952_).ifPresent(reg -> {
            wall = reg.m_203636_(TerminusBiomes.WALL).orElse(null);
            roots = reg.m_203636_(TerminusBiomes.ROOTS).orElse(null);
            threshold = reg.m_203636_(TerminusBiomes.THRESHOLD).orElse(null);
        });
        // Only server levels report missing biomes, so a client load never logs this; the log
        // gives one true/false flag per biome saying whether it resolved.
        if (event.getLevel() instanceof ServerLevel && (wall == null || roots == null || threshold == null)) {
            TerminusMod.LOGGER.error("Terminus: biomes missing (wall={}, roots={}, threshold={})",
                    wall != null, roots != null, threshold != null);
        }
    }

    /**
     * Callers must null-check these results, because they stay null until a level has loaded and
     * whenever a key failed to resolve.
     */
    @Nullable public static Holder<Biome> wall() { return wall; }
    @Nullable public static Holder<Biome> roots() { return roots; }
    @Nullable public static Holder<Biome> threshold() { return threshold; }
}
