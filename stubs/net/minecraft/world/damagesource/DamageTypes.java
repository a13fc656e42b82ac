// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageTypes: plain, written for the Terminus host.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of the damage types the stand-in deals. */
public final class DamageTypes {
	public static final ResourceKey<DamageType> f_268612_ = key("in_wall"); // IN_WALL
	public static final ResourceKey<DamageType> f_268671_ = key("fall"); // FALL
	public static final ResourceKey<DamageType> f_268724_ = key("out_of_world"); // FELL_OUT_OF_WORLD
	public static final ResourceKey<DamageType> f_268515_ = key("magic"); // MAGIC
	public static final ResourceKey<DamageType> f_268464_ = key("mob_attack"); // MOB_ATTACK
	public static final ResourceKey<DamageType> f_268566_ = key("player_attack"); // PLAYER_ATTACK
	public static final ResourceKey<DamageType> f_268440_ = key("generic"); // GENERIC

	private static ResourceKey<DamageType> key(String name) {
		return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
	}
}
