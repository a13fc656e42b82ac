// Stand-in for Minecraft's net.minecraft.client.particle.ParticleRenderType: plain, written for the Terminus host.
package net.minecraft.client.particle;

/** How a group of particles is drawn (the stand-in only tells them apart by name). */
public interface ParticleRenderType {
	ParticleRenderType f_107431_ = named("PARTICLE_SHEET_TRANSLUCENT"); // PARTICLE_SHEET_TRANSLUCENT

	private static ParticleRenderType named(String name) {
		return new ParticleRenderType() {
			@Override
			public String toString() {
				return name;
			}
		};
	}
}
