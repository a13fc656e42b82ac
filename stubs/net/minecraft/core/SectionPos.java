// Stand-in for Minecraft's net.minecraft.core.SectionPos: plain, written for the Terminus host.
package net.minecraft.core;

/** A 16x16x16 section position (section x and z equal the chunk x and z). */
public class SectionPos extends Vec3i {
	private SectionPos(int x, int y, int z) {
		super(x, y, z);
	}

	public static SectionPos m_123173_(int x, int y, int z) { // of
		return new SectionPos(x, y, z);
	}

	public int m_123170_() { // x
		return m_123341_();
	}

	public int m_123222_() { // z
		return m_123343_();
	}
}
