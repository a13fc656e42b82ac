package net.mcreator.terminus.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * One cell of the fog: a large, slowly drifting particle that fades in and
 * out, with its color and density following {@link FogRenderer}.
 */
public class FogParticle extends TextureSheetParticle {

	private static final float MAX_ALPHA = 0.13f;
	/** Fraction of lifetime spent fading in and out. */
	private static final float FADE = 0.25f;

	private FogParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
		super(level, x, y, z, 0, 0, 0);
		// Lifetimes are spread out so neighbouring cells don't all fade at once.
		this.f_107225_ = 160 + f_107223_.m_188503_(120);
		this.f_107663_ = 3f + f_107223_.m_188501_() * 4f;
		this.f_107230_ = 0f; // start transparent — the lifecycle brings it up
		this.f_107219_ = false;
		this.f_107226_ = 0f;

		// slow random drift, kept for the whole lifetime
		this.f_107215_ = (f_107223_.m_188500_() - 0.5) * 0.006;
		this.f_107216_ = (f_107223_.m_188500_() - 0.5) * 0.002;
		this.f_107217_ = (f_107223_.m_188500_() - 0.5) * 0.006;

		m_108335_(sprites);
	}

	@Override
	public void m_5989_() {
		this.f_107209_ = this.f_107212_;
		this.f_107210_ = this.f_107213_;
		this.f_107211_ = this.f_107214_;

		// The post-increment compares the value before the step, so the last tick is still drawn
		// before removal.
		if (this.f_107224_++ >= this.f_107225_) {
			m_107274_();
			return;
		}

		this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);

		// Fade in, hold, fade out
		float t = (float) this.f_107224_ / this.f_107225_;
		// With FADE at 0.25, the envelope is 0.4 at t 0.1, 1 from t 0.25 to 0.75, and 0.4 again at
		// t 0.9.
		float envelope = Math.min(1f, Math.min(t / FADE, (1f - t) / FADE));
		// Peak alpha is 0.13 times the fog density. Density is re-read every tick, so live cells
		// follow changes.
		this.f_107230_ = MAX_ALPHA * envelope * FogRenderer.density();

		// Read every tick, so a tint change recolors existing cells. Only the first three entries
		// are used.
		float[] tint = FogRenderer.tint();
		this.f_107227_ = tint[0];
		this.f_107228_ = tint[1];
		this.f_107229_ = tint[2];
	}

	@Override
	public ParticleRenderType m_7556_() {
		return ParticleRenderType.f_107431_;
	}

	public static class Provider implements ParticleProvider<SimpleParticleType> {

		private final SpriteSet sprites;

		public Provider(SpriteSet sprites) {
			this.sprites = sprites;
		}

		@Override
		public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x,
				double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			// The speed arguments are ignored. Drift comes only from the constructor.
			return new FogParticle(level, x, y, z, sprites);
		}
	}
}
