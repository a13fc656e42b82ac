// Stand-in for Minecraft's net.minecraft.world.level.LevelWriter: plain, written for the Terminus host.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

/** Writes blocks and adds entities. */
public interface LevelWriter {
	/** Sets a block; flags as in Minecraft (1 neighbours, 2 clients), no neighbour updates here. */
	boolean m_7731_(BlockPos pos, BlockState state, int flags); // setBlock

	default boolean m_46961_(BlockPos pos, boolean dropBlock) { // destroyBlock
		return m_46953_(pos, dropBlock, null);
	}

	boolean m_46953_(BlockPos pos, boolean dropBlock, @Nullable Entity breaker); // destroyBlock

	default boolean m_7967_(Entity entity) { // addFreshEntity
		return false;
	}
}
