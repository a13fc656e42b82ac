// Stand-in for Minecraft's net.minecraft.world.level.block.DoorBlock: plain, written for the Terminus host.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/** A two-block door: facing, open, half. Using it opens or closes both halves. */
public class DoorBlock extends Block {
	public static final DirectionProperty f_52726_ = DirectionProperty.create("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST); // FACING
	public static final BooleanProperty f_52727_ = BooleanProperty.create("open"); // OPEN
	public static final EnumProperty<DoubleBlockHalf> f_52730_ = EnumProperty.create("half", DoubleBlockHalf.class); // HALF

	private final BlockSetType type;

	public DoorBlock(Properties properties, BlockSetType type) {
		super(properties);
		this.type = type;
		this.registerDefaultState(this.stateDefinition.any()
				.m_61124_(f_52726_, Direction.NORTH)
				.m_61124_(f_52727_, false)
				.m_61124_(f_52730_, DoubleBlockHalf.LOWER));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Minecraft's door also has HINGE and POWERED properties; this stub defines only these
		// three.
		builder.add(f_52730_, f_52726_, f_52727_);
	}

	/** Toggles OPEN on this half and on the other half above or below. */
	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { // use
		if (!type.canOpenByHand()) {
			return InteractionResult.PASS;
		}
		BlockState toggled = state.cycle(f_52727_);
		// Minecraft only sets this half, plays the door sound and lets the other half follow
		// through shape updates. This stub sets the other half itself and plays no sound.
		level.m_7731_(pos, toggled, 10);
		BlockPos other = state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
		BlockState otherState = level.m_8055_(other);
		if (otherState.m_60713_(this) && otherState.m_61143_(f_52730_) != state.m_61143_(f_52730_)) {
			level.m_7731_(other, otherState.m_61124_(f_52727_, toggled.m_61143_(f_52727_)), 10);
		}
		return InteractionResult.m_19078_(level.f_46443_);
	}
}
