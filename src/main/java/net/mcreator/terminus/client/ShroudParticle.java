package net.mcreator.terminus.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Cave shroud: large, soft, near-black wisps drifting very slowly in open cave air. Each wisp is
 * invisible at spawn, fades in over the first stretch of its life and out over the last, so the
 * player never sees a wisp pop in or out.
 */
public class ShroudParticle extends TextureSheetParticle {
	private ShroudParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
		super(level, x, y, z, 0.0D, 0.0D, 0.0D);
		// 200 to 319 ticks.
		this.f_107225_ = 200 + this.f_107223_.m_188503_(120); // 10-16s
		// 3.2 to 6.6.
		this.f_107663_ = 3.2F + this.f_107223_.m_188501_() * 3.4F;
		this.f_107226_ = 0.0F;
		this.f_107219_ = false;
		// Alpha starts at zero, so the wisp is invisible until the first tick's fade.
		this.f_107230_ = 0.0F;
		// Near-black, the blue channel a touch higher.
		this.f_107227_ = 0.07F;
		this.f_107228_ = 0.07F;
		this.f_107229_ = 0.08400001F;
		// The slightest drift -- the body should read DENSE, not travel.
		this.f_107215_ = (this.f_107223_.m_188500_() - 0.5D) * 0.004D;
		// Vertical drift is downward only.
		this.f_107216_ = -this.f_107223_.m_188500_() * 0.003D;
		this.f_107217_ = (this.f_107223_.m_188500_() - 0.5D) * 0.004D;
		this.m_108335_(sprites);
	}

	@Override
	public void m_5989_() {
		// Previous position saved first so rendering interpolates smoothly.
		this.f_107209_ = this.f_107212_;
		this.f_107210_ = this.f_107213_;
		this.f_107211_ = this.f_107214_;
		// Post-increment: the age is compared before it is bumped.
		if (this.f_107224_++ >= this.f_107225_) {
			this.m_107274_();
			return;
		}
		this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
		// Fade in over the first 22% of life and out over the last 22%.
		float t = (float) this.f_107224_ / this.f_107225_;
		// Example: at t = 0.11 alpha is 0.26. It holds the 0.52 peak between t = 0.22 and 0.78.
		this.f_107230_ = 0.52F * Math.min(1.0F, Math.min(t / 0.22F, (1.0F - t) / 0.22F));
	}

	@Override
	public ParticleRenderType m_7556_() {
		// Translucent sheet so the alpha fade blends.
		return ParticleRenderType.f_107431_;
	}

	public static class Provider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet sprites;

		public Provider(SpriteSet sprites) {
			this.sprites = sprites;
		}

		@Override
		public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
			// Spawn velocity arguments are ignored; the wisp picks its own drift.
			return new ShroudParticle(level, x, y, z, this.sprites);
		}
	}
}
