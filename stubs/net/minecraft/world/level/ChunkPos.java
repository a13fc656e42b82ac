// Stand-in for Minecraft's net.minecraft.world.level.ChunkPos: plain, written for the Terminus host.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** A chunk's column position (block coordinates divided by 16). */
public class ChunkPos {
	public final int f_45578_; // x
	public final int f_45579_; // z

	public ChunkPos(int x, int z) {
		this.f_45578_ = x;
		this.f_45579_ = z;
	}

	public ChunkPos(BlockPos pos) {
		this(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
	}

	/** The chunk position packed into a long. */
	public static long asLong(int x, int z) {
		return (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
	}

	public long toLong() {
		return asLong(f_45578_, f_45579_);
	}

	public int m_45604_() { // getMinBlockX
		return f_45578_ << 4;
	}

	public int m_45605_() { // getMinBlockZ
		return f_45579_ << 4;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ChunkPos other && other.f_45578_ == f_45578_ && other.f_45579_ == f_45579_;
	}

	@Override
	public int hashCode() {
		// Vanilla mixes x and z differently; equal positions still hash equal.
		return Long.hashCode(toLong());
	}

	@Override
	public String toString() {
		return "[" + f_45578_ + ", " + f_45579_ + "]";
	}
}
