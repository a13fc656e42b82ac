// Stand-in for Minecraft's net.minecraft.core.Vec3i: plain, written for the Terminus host.
package net.minecraft.core;

/** An integer x, y, z triple. */
public class Vec3i implements Comparable<Vec3i> {
	private int x;
	private int y;
	private int z;

	public Vec3i(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int m_123341_() { // getX
		return x;
	}

	public int m_123342_() { // getY
		return y;
	}

	public int m_123343_() { // getZ
		return z;
	}

	protected Vec3i m_142451_(int x) { // setX
		this.x = x;
		return this;
	}

	protected Vec3i m_142448_(int y) { // setY
		this.y = y;
		return this;
	}

	protected Vec3i m_142443_(int z) { // setZ
		this.z = z;
		return this;
	}

	/** Squared distance from this block's centre to the point. */
	public double m_203193_(Position pos) { // distToCenterSqr
		double dx = x + 0.5 - pos.m_7096_();
		double dy = y + 0.5 - pos.m_7098_();
		double dz = z + 0.5 - pos.m_7094_();
		return dx * dx + dy * dy + dz * dz;
	}

	public boolean m_203195_(Position pos, double distance) { // closerToCenterThan
		return m_203193_(pos) < distance * distance;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Vec3i v)) return false;
		return x == v.m_123341_() && y == v.m_123342_() && z == v.m_123343_();
	}

	@Override
	public int hashCode() {
		return (y + z * 31) * 31 + x;
	}

	@Override
	public int compareTo(Vec3i o) {
		if (y != o.m_123342_()) return Integer.compare(y, o.m_123342_());
		if (z != o.m_123343_()) return Integer.compare(z, o.m_123343_());
		return Integer.compare(x, o.m_123341_());
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}";
	}
}
