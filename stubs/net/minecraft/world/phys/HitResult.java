// Stand-in for Minecraft's net.minecraft.world.phys.HitResult: plain, written for the Terminus host.
package net.minecraft.world.phys;

/** Where a ray stopped. */
public abstract class HitResult {
	protected final Vec3 f_82445_; // location

	protected HitResult(Vec3 location) {
		this.f_82445_ = location;
	}

	public Vec3 m_82450_() { // getLocation
		return f_82445_;
	}

	public abstract Type m_6662_(); // getType

	/** What was hit. */
	public enum Type {
		/**
		 * Minecraft also has ENTITY; this stub has no entity hits.
		 */
		MISS, BLOCK
	}
}
