// Stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult: plain, written for the Terminus host.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** A ray's hit on a block face, or a miss. */
public class BlockHitResult extends HitResult {
	private final Direction direction;
	private final BlockPos blockPos;
	private final boolean miss;

	public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
		this(false, location, direction, blockPos, inside);
	}

	private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
		super(location);
		this.miss = miss;
		this.direction = direction;
		this.blockPos = blockPos;
	}

	/** A miss ending at location (the ray's end). */
	public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos blockPos) { // miss
		return new BlockHitResult(true, location, direction, blockPos, false);
	}

	public BlockPos m_82425_() { // getBlockPos
		return blockPos;
	}

	public Direction m_82434_() { // getDirection
		return direction;
	}

	@Override
	public Type m_6662_() { // getType
		return miss ? Type.MISS : Type.BLOCK;
	}
}
