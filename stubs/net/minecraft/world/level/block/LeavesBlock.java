// Stand-in for Minecraft's net.minecraft.world.level.block.LeavesBlock: plain, written for the Terminus host.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** Leaves; PERSISTENT ones were placed, not grown. */
public class LeavesBlock extends Block {
	public static final BooleanProperty f_54419_ = BooleanProperty.create("persistent"); // PERSISTENT

	public LeavesBlock(Properties properties) {
		super(properties);
		this.registerDefaultState(this.stateDefinition.any().m_61124_(f_54419_, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(f_54419_);
	}
}
