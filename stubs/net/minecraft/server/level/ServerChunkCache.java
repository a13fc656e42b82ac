// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache: plain, written for the Terminus host.
package net.minecraft.server.level;

import net.minecraft.world.level.levelgen.RandomState;

/** A server level's chunk source; here it only holds the level's noise state. */
public class ServerChunkCache {
	private final RandomState randomState;

	public ServerChunkCache(RandomState randomState) {
		this.randomState = randomState;
	}

	public RandomState m_214994_() { // randomState
		return randomState;
	}
}
