package net.mcreator.terminus.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A single mote of murk: a tinted particle that drifts, slows down, and
 * fades in and out over its life.
 *
 * Tunables (from the {@link Recipe}, so one class serves every murk colour):
 *   • colour .........  red/green/blue
 *   • brightness .....  alpha
 *   • size ...........  size (plus random jitter)
 *   • lifetime .......  life (plus random jitter)
 *   • rise ...........  rise (used as gravity)
 *   • spread .........  drift (random initial wander)
 */
public class MurkParticle extends TextureSheetParticle {

    /** The tunable palette for one kind of murk. */
    public record Recipe(float red, float green, float blue, float alpha, float size, int life, float rise, double drift) {}

    /**
     * Alpha ramps up over the first fifth of the life and down over the last fifth.
     */
    private static final float FADE_FRAC = 0.2F; // ease in/out over this fraction of the lifetime

    private final float peakAlpha;

    private MurkParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz,
            SpriteSet sprites, Recipe recipe) {
        // The emitter velocity is applied below together with the drift, not through super.
        super(level, x, y, z, 0.0D, 0.0D, 0.0D);

        // The jitter bound is life / 2, floored at 1 so lives of 0 or 1 still pass a positive
        // bound.
        this.f_107225_ = recipe.life + this.f_107223_.m_188503_(Math.max(1, recipe.life / 2)); // jitter
        this.f_107663_ = recipe.size * (0.7F + this.f_107223_.m_188501_() * 0.6F);               // jitter
        this.f_107226_ = recipe.rise; // gravity: negative values make the mote rise
        this.f_107219_ = false;       // pass through blocks

        this.peakAlpha = recipe.alpha;
        this.f_107230_ = 0.0F;        // fade from transparent as it is born

        this.f_107227_ = recipe.red;
        this.f_107228_ = recipe.green;
        this.f_107229_ = recipe.blue;

        // Emitter motion plus a random drift.
        this.f_107215_ = vx + (this.f_107223_.m_188500_() - 0.5D) * recipe.drift;
        this.f_107216_ = vy + (this.f_107223_.m_188500_() - 0.5D) * recipe.drift;
        this.f_107217_ = vz + (this.f_107223_.m_188500_() - 0.5D) * recipe.drift;

        // Pick a random static sprite.
        this.m_108335_(sprites);
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // Age is counted first. A mote is removed on the tick its age has reached the lifetime,
        // before moving.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        // Apply gravity, move, and damp so a burst from one point billows out and settles
        // instead of streaking off.
        this.f_107216_ -= 0.04D * this.f_107226_;
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        // After 20 ticks of damping, about 0.96^20 ≈ 44% of the speed remains.
        this.f_107215_ *= 0.96D;
        this.f_107216_ *= 0.96D;
        this.f_107217_ *= 0.96D;

        // Thicken in, hold, dissipate out — never a hard pop.
        float lifeFrac = (float) this.f_107224_ / this.f_107225_;
        // At lifeFrac 0.1 this gives half of peakAlpha. In mid-life both terms exceed 1 and clamp
        // to full peak.
        this.f_107230_ = this.peakAlpha * Math.min(1.0F, Math.min(lifeFrac / FADE_FRAC, (1.0F - lifeFrac) / FADE_FRAC));
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_; // translucent particle sheet
    }

    /** Provider — one per murk colour, with that colour's {@link Recipe}. */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final Recipe recipe;

        /**
         * One Recipe is shared by every mote this provider makes.
         */
        public Provider(SpriteSet sprites, Recipe recipe) {
            this.sprites = sprites;
            this.recipe = recipe;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double vx, double vy, double vz) {
            return new MurkParticle(level, x, y, z, vx, vy, vz, this.sprites, this.recipe);
        }
    }
}
