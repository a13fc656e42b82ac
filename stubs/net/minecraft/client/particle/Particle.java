// Stand-in for Minecraft's net.minecraft.client.particle.Particle: plain, written for the Terminus host.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/** A client-side particle: moves, ages and dies. */
public abstract class Particle {
	protected final ClientLevel f_107208_; // level
	protected double f_107209_; // xo
	protected double f_107210_; // yo
	protected double f_107211_; // zo
	protected double f_107212_; // x
	protected double f_107213_; // y
	protected double f_107214_; // z
	protected double f_107215_; // xd
	protected double f_107216_; // yd
	protected double f_107217_; // zd
	protected boolean f_107218_; // onGround
	protected boolean f_107219_ = true; // hasPhysics
	protected boolean f_107220_; // removed
	protected final RandomSource f_107223_ = RandomSource.m_216327_(); // random
	protected int f_107224_; // age
	protected int f_107225_; // lifetime
	protected float f_107226_; // gravity
	protected float f_107227_ = 1.0F; // rCol
	protected float f_107228_ = 1.0F; // gCol
	protected float f_107229_ = 1.0F; // bCol
	protected float f_107230_ = 1.0F; // alpha
	protected float f_172258_ = 0.98F; // friction

	protected Particle(ClientLevel level, double x, double y, double z) {
		this.f_107208_ = level;
		this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
		m_107264_(x, y, z);
		this.f_107209_ = x;
		this.f_107210_ = y;
		this.f_107211_ = z;
	}

	protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
		this(level, x, y, z);
		this.f_107215_ = xd + (Math.random() * 2.0D - 1.0D) * 0.4D;
		this.f_107216_ = yd + (Math.random() * 2.0D - 1.0D) * 0.4D;
		this.f_107217_ = zd + (Math.random() * 2.0D - 1.0D) * 0.4D;
		double speed = (Math.random() + Math.random() + 1.0D) * 0.15D;
		double length = Math.sqrt(f_107215_ * f_107215_ + f_107216_ * f_107216_ + f_107217_ * f_107217_);
		this.f_107215_ = f_107215_ / length * speed * 0.4D;
		this.f_107216_ = f_107216_ / length * speed * 0.4D + 0.1D;
		this.f_107217_ = f_107217_ / length * speed * 0.4D;
	}

	public void m_107264_(double x, double y, double z) { // setPos
		this.f_107212_ = x;
		this.f_107213_ = y;
		this.f_107214_ = z;
	}

	public void m_5989_() { // tick
		f_107209_ = f_107212_;
		f_107210_ = f_107213_;
		f_107211_ = f_107214_;
		if (f_107224_++ >= f_107225_) {
			m_107274_();
			return;
		}
		f_107216_ -= 0.04D * f_107226_;
		// Unlike Minecraft, this tick never speeds up a particle whose upward or downward motion
		// is blocked.
		m_6257_(f_107215_, f_107216_, f_107217_);
		f_107215_ *= f_172258_;
		f_107216_ *= f_172258_;
		f_107217_ *= f_172258_;
		if (f_107218_) {
			f_107215_ *= 0.7D;
			f_107217_ *= 0.7D;
		}
	}

	/** Moves by the given amount; with physics on, a move into a solid block is stopped. */
	public void m_6257_(double dx, double dy, double dz) { // move
		// Unlike Minecraft, which collides the particle's box and zeroes only the blocked axes,
		// this tests the one block at the target point and drops the whole move and all speed;
		// onGround is only set here and a free move never clears it.
		if (f_107219_ && (dx != 0 || dy != 0 || dz != 0)) {
			BlockPos target = BlockPos.m_274561_(f_107212_ + dx, f_107213_ + dy, f_107214_ + dz);
			if (!f_107208_.m_8055_(target).m_60795_()) {
				f_107218_ = dy < 0;
				f_107215_ = 0;
				f_107216_ = 0;
				f_107217_ = 0;
				return;
			}
		}
		m_107264_(f_107212_ + dx, f_107213_ + dy, f_107214_ + dz);
	}

	public void m_107274_() { // remove
		f_107220_ = true;
	}

	public boolean m_107276_() { // isAlive
		return !f_107220_;
	}

	public abstract ParticleRenderType m_7556_(); // getRenderType
}
