// Stand-in for Minecraft's net.minecraft.world.level.block.SkullBlock: plain, written for the Terminus host.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** A skull on the ground, turned in sixteenths (ROTATION 0..15). */
public class SkullBlock extends Block {
	public static final IntegerProperty f_56314_ = IntegerProperty.create("rotation", 0, 15); // ROTATION

	public SkullBlock(Properties properties) {
		super(properties.forceSolidOff());
		this.registerDefaultState(this.stateDefinition.any().m_61124_(f_56314_, 0));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(f_56314_);
	}
}
