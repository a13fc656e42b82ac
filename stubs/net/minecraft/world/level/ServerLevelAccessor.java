// Stand-in for Minecraft's net.minecraft.world.level.ServerLevelAccessor: plain, written for the Terminus host.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

/** A server-side world view that knows its level. */
public interface ServerLevelAccessor extends LevelAccessor {
	ServerLevel getLevel();
}
