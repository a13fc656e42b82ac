/*
 * Holds the resource keys for three biomes in the "terminus" namespace, all created against the
 * biome registry by one helper; the private constructor keeps the class from being instantiated.
 */
package net.mcreator.terminus.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/**
 * Resource keys for the dimension's biomes.
 */
public final class TerminusBiomes {
    private TerminusBiomes() {}

    public static final ResourceKey<Biome> WALL = key("far_lands_wall");
    public static final ResourceKey<Biome> ROOTS = key("far_lands_roots");
    public static final ResourceKey<Biome> THRESHOLD = key("threshold");

    /**
     * Each key joins the biome registry key with terminus:name, so WALL becomes
     * terminus:far_lands_wall.
     */
    private static ResourceKey<Biome> key(String name) {
        return ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("terminus", name));
    }
}
