// Stand-in for Minecraft's net.minecraft.core.registries.Registries: plain, written for the Terminus host.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;

/** Keys of the registries. */
public final class Registries {
	public static final ResourceKey<Registry<Block>> f_256747_ = key("block"); // BLOCK
	public static final ResourceKey<Registry<Biome>> f_256952_ = key("worldgen/biome"); // BIOME
	public static final ResourceKey<Registry<Level>> f_256858_ = key("dimension"); // DIMENSION
	public static final ResourceKey<Registry<net.minecraft.world.damagesource.DamageType>> f_268580_ = key("damage_type"); // DAMAGE_TYPE

	private static <T> ResourceKey<Registry<T>> key(String name) {
		return ResourceKey.m_135788_(new ResourceLocation(name));
	}
}
