// Stand-in for Minecraft's net.minecraft.core.particles.DustParticleOptions: plain, written for the Terminus host.
package net.minecraft.core.particles;

import java.util.Locale;

import org.joml.Vector3f;

/** Coloured dust: an RGB colour (0..1) and a scale. */
public class DustParticleOptions implements ParticleOptions {
	private final Vector3f color;
	private final float scale;

	public DustParticleOptions(Vector3f color, float scale) {
		this.color = color;
		this.scale = scale;
	}

	/** As Minecraft writes it: "minecraft:dust R G B SCALE". */
	@Override
	public String toString() {
		return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f", m_6012_(), color.x, color.y, color.z, scale);
	}

	@Override
	public ParticleType<DustParticleOptions> m_6012_() { // getType
		return ParticleTypes.DUST;
	}
}
