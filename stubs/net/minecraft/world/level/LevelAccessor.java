// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor: plain, written for the Terminus host.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

/** A world the game reads and writes: blocks, entities, sounds, particles, level events. */
public interface LevelAccessor extends LevelReader, LevelWriter, EntityGetter {
	/** A level event (2001 = block broken, data = the state id) for everyone. */
	default void m_46796_(int type, BlockPos pos, int data) { // levelEvent
		m_5898_(null, type, pos, data);
	}

	void m_5898_(@Nullable Player player, int type, BlockPos pos, int data); // levelEvent
}
