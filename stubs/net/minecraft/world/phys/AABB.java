// Stand-in for Minecraft's net.minecraft.world.phys.AABB: plain, written for the Terminus host.
package net.minecraft.world.phys;

/** An axis-aligned box. */
public class AABB {
	public final double f_82288_; // minX
	public final double f_82289_; // minY
	public final double f_82290_; // minZ
	public final double f_82291_; // maxX
	public final double f_82292_; // maxY
	public final double f_82293_; // maxZ

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		this.f_82288_ = Math.min(x1, x2);
		this.f_82289_ = Math.min(y1, y2);
		this.f_82290_ = Math.min(z1, z2);
		this.f_82291_ = Math.max(x1, x2);
		this.f_82292_ = Math.max(y1, y2);
		this.f_82293_ = Math.max(z1, z2);
	}

	public AABB(Vec3 a, Vec3 b) {
		this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
	}

	/** Grown by x, y, z on each side (shrunk when negative). */
	public AABB m_82377_(double x, double y, double z) { // inflate
		return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
	}

	public AABB m_82400_(double d) { // inflate
		return m_82377_(d, d, d);
	}

	/** The smallest box holding both. */
	public AABB m_82367_(AABB o) { // minmax
		return new AABB(Math.min(f_82288_, o.f_82288_), Math.min(f_82289_, o.f_82289_), Math.min(f_82290_, o.f_82290_),
				Math.max(f_82291_, o.f_82291_), Math.max(f_82292_, o.f_82292_), Math.max(f_82293_, o.f_82293_));
	}

	public AABB m_82386_(double x, double y, double z) { // move
		return new AABB(f_82288_ + x, f_82289_ + y, f_82290_ + z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
	}

	@Override
	public String toString() {
		return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", "
				+ f_82293_ + "]";
	}
}
