// Stand-in for Minecraft's net.minecraft.world.level.block.BaseEntityBlock: plain, written for the Terminus host.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/** A block with a block entity; drawn by its block entity renderer unless it says otherwise. */
public abstract class BaseEntityBlock extends Block implements EntityBlock {
	protected BaseEntityBlock(Properties properties) {
		super(properties);
	}

	@Override
	public RenderShape m_7514_(BlockState state) { // getRenderShape
		return RenderShape.INVISIBLE;
	}
}
