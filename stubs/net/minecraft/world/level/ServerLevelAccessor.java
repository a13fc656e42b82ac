// Stand-in for Minecraft's net.minecraft.world.level.ServerLevelAccessor: plain, written for the Terminus host.
package net.minecraft.world.level;

/** A server-side world view that knows its level. */
public interface ServerLevelAccessor extends LevelAccessor {
}
