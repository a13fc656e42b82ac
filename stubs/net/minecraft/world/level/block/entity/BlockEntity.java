// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity: plain, written for the Terminus host.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Extra data kept at a block position. */
public abstract class BlockEntity {
	protected final BlockPos f_58858_; // worldPosition

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.f_58858_ = pos.m_7949_();
	}

	public BlockPos getBlockPos() {
		return f_58858_;
	}
}
