// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions: plain, written for the Terminus host.
package net.minecraft.core.particles;

/** What a particle spawn carries: its type and options. */
public interface ParticleOptions {
	ParticleType<?> m_6012_(); // getType
}
