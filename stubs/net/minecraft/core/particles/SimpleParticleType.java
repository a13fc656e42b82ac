// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType: plain, written for the Terminus host.
package net.minecraft.core.particles;

/** A particle type without options: the type is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
	public SimpleParticleType(boolean overrideLimiter) {
		super(overrideLimiter);
	}

	@Override
	public SimpleParticleType m_6012_() { // getType
		return this;
	}
}
