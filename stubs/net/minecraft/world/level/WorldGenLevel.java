// Stand-in for Minecraft's net.minecraft.world.level.WorldGenLevel: plain, written for the Terminus host.
package net.minecraft.world.level;

/** The world as world generation sees it. */
public interface WorldGenLevel extends ServerLevelAccessor {
	long m_7328_(); // getSeed
}
