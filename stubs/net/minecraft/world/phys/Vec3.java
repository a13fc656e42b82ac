// Stand-in for Minecraft's net.minecraft.world.phys.Vec3: plain, written for the Terminus host.
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;

/** An immutable double vector. */
public class Vec3 implements Position {
	public static final Vec3 f_82478_ = new Vec3(0.0, 0.0, 0.0); // ZERO

	public final double f_82479_; // x
	public final double f_82480_; // y
	public final double f_82481_; // z

	public Vec3(double x, double y, double z) {
		this.f_82479_ = x;
		this.f_82480_ = y;
		this.f_82481_ = z;
	}

	public static Vec3 m_82512_(Vec3i pos) { // atCenterOf
		return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
	}

	@Override
	public double m_7096_() { // x
		return f_82479_;
	}

	@Override
	public double m_7098_() { // y
		return f_82480_;
	}

	@Override
	public double m_7094_() { // z
		return f_82481_;
	}

	public Vec3 m_82520_(double x, double y, double z) { // add
		return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z);
	}

	public Vec3 m_82549_(Vec3 v) { // add
		return m_82520_(v.f_82479_, v.f_82480_, v.f_82481_);
	}

	public Vec3 m_82492_(double x, double y, double z) { // subtract
		return m_82520_(-x, -y, -z);
	}

	public Vec3 m_82546_(Vec3 v) { // subtract
		return m_82492_(v.f_82479_, v.f_82480_, v.f_82481_);
	}

	public Vec3 m_82490_(double factor) { // scale
		return new Vec3(f_82479_ * factor, f_82480_ * factor, f_82481_ * factor);
	}

	public Vec3 m_82548_() { // reverse
		return m_82490_(-1.0);
	}

	public double m_82526_(Vec3 v) { // dot
		return f_82479_ * v.f_82479_ + f_82480_ * v.f_82480_ + f_82481_ * v.f_82481_;
	}

	public Vec3 m_82537_(Vec3 v) { // cross
		return new Vec3(f_82480_ * v.f_82481_ - f_82481_ * v.f_82480_,
				f_82481_ * v.f_82479_ - f_82479_ * v.f_82481_,
				f_82479_ * v.f_82480_ - f_82480_ * v.f_82479_);
	}

	/** Unit vector; ZERO when the length is below 1e-4. */
	public Vec3 m_82541_() { // normalize
		double len = m_82553_();
		return len < 1.0E-4 ? f_82478_ : new Vec3(f_82479_ / len, f_82480_ / len, f_82481_ / len);
	}

	public double m_82556_() { // lengthSqr
		return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_;
	}

	public double m_82553_() { // length
		return Math.sqrt(m_82556_());
	}

	public double m_165925_() { // horizontalDistanceSqr
		return f_82479_ * f_82479_ + f_82481_ * f_82481_;
	}

	public double m_165924_() { // horizontalDistance
		return Math.sqrt(m_165925_());
	}

	public double m_82557_(Vec3 v) { // distanceToSqr
		return m_82546_(v).m_82556_();
	}

	public double m_82554_(Vec3 v) { // distanceTo
		return Math.sqrt(m_82557_(v));
	}

	/** The point delta of the way from this to {@code to}. */
	public Vec3 m_165921_(Vec3 to, double delta) { // lerp
		return new Vec3(f_82479_ + (to.f_82479_ - f_82479_) * delta,
				f_82480_ + (to.f_82480_ - f_82480_) * delta,
				f_82481_ + (to.f_82481_ - f_82481_) * delta);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Vec3 v)) return false;
		return Double.compare(v.f_82479_, f_82479_) == 0 && Double.compare(v.f_82480_, f_82480_) == 0
				&& Double.compare(v.f_82481_, f_82481_) == 0;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(f_82479_) * 961 + Double.hashCode(f_82480_) * 31 + Double.hashCode(f_82481_);
	}

	@Override
	public String toString() {
		return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")";
	}
}
