// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes: plain, written for the Terminus host.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla particle types the mod uses, registered under "minecraft:". */
public final class ParticleTypes {
	public static final SimpleParticleType f_123812_ = simple("explosion_emitter"); // EXPLOSION_EMITTER
	public static final SimpleParticleType f_123813_ = simple("explosion"); // EXPLOSION
	/** Dust (the mod builds DustParticleOptions but never names this type). */
	public static final ParticleType<DustParticleOptions> DUST = named(new ParticleType<>(false), "dust");

	private static SimpleParticleType simple(String name) {
		return named(new SimpleParticleType(true), name);
	}

	private static <T extends ParticleType<?>> T named(T type, String name) {
		ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(name), type);
		return type;
	}
}
