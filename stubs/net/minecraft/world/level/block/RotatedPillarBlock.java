// Stand-in for Minecraft's net.minecraft.world.level.block.RotatedPillarBlock: plain, written for the Terminus host.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** A pillar (logs, deepslate) along an axis, upright by default. */
public class RotatedPillarBlock extends Block {
	public static final EnumProperty<Direction.Axis> f_55923_ = EnumProperty.create("axis", Direction.Axis.class); // AXIS

	public RotatedPillarBlock(Properties properties) {
		super(properties);
		this.registerDefaultState(this.stateDefinition.any().m_61124_(f_55923_, Direction.Axis.Y));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(f_55923_);
	}
}
