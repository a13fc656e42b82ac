// Stand-in for Minecraft's net.minecraft.world.level.LevelHeightAccessor: plain, written for the Terminus host.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** The build height: blocks from y -64 up to (not including) y 320. */
public interface LevelHeightAccessor {
	default int m_141937_() { // getMinBuildHeight
		return -64;
	}

	default int m_151558_() { // getMaxBuildHeight
		return 320;
	}

	default boolean m_151562_(int y) { // isOutsideBuildHeight
		return y < m_141937_() || y >= m_151558_();
	}

	default boolean m_151570_(BlockPos pos) { // isOutsideBuildHeight
		return m_151562_(pos.m_123342_());
	}
}
