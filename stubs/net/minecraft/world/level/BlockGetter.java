// Stand-in for Minecraft's net.minecraft.world.level.BlockGetter: plain, written for the Terminus host.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Reads blocks; casts rays through them. */
public interface BlockGetter extends LevelHeightAccessor {
	BlockState m_8055_(BlockPos pos); // getBlockState

	/**
	 * Walks the blocks along the ray (every block is a full cube) and returns the first face
	 * entered of a block the context stops at, or a miss at the ray's end.
	 */
	default BlockHitResult m_45547_(ClipContext ctx) { // clip
		Vec3 from = ctx.getFrom();
		Vec3 to = ctx.getTo();
		double dx = to.f_82479_ - from.f_82479_;
		double dy = to.f_82480_ - from.f_82480_;
		double dz = to.f_82481_ - from.f_82481_;
		int x = (int) Math.floor(from.f_82479_);
		int y = (int) Math.floor(from.f_82480_);
		int z = (int) Math.floor(from.f_82481_);
		int endX = (int) Math.floor(to.f_82479_);
		int endY = (int) Math.floor(to.f_82480_);
		int endZ = (int) Math.floor(to.f_82481_);
		int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0;
		int stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0;
		int stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
		// Ray parameter t (0..1) at the next boundary on each axis, and per whole block.
		double deltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
		double deltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
		double deltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
		double tX = stepX == 0 ? Double.MAX_VALUE : deltaX * (stepX > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x);
		double tY = stepY == 0 ? Double.MAX_VALUE : deltaY * (stepY > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y);
		double tZ = stepZ == 0 ? Double.MAX_VALUE : deltaZ * (stepZ > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z);
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		// The ray starts inside its first block, which it cannot enter through a face: skipped.
		while (x != endX || y != endY || z != endZ) {
			double t;
			Direction face;
			if (tX <= tY && tX <= tZ) {
				t = tX;
				x += stepX;
				tX += deltaX;
				face = stepX > 0 ? Direction.WEST : Direction.EAST;
			} else if (tY <= tZ) {
				t = tY;
				y += stepY;
				tY += deltaY;
				face = stepY > 0 ? Direction.DOWN : Direction.UP;
			} else {
				t = tZ;
				z += stepZ;
				tZ += deltaZ;
				face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
			}
			if (t > 1.0) {
				break;
			}
			cursor.m_122178_(x, y, z);
			if (m_151562_(y)) {
				continue;
			}
			BlockState state = m_8055_(cursor);
			if (ctx.stopsAt(state, this, cursor)) {
				Vec3 hit = new Vec3(from.f_82479_ + dx * t, from.f_82480_ + dy * t, from.f_82481_ + dz * t);
				return new BlockHitResult(hit, face, cursor.m_7949_(), false);
			}
		}
		Direction back = nearest(from.f_82479_ - to.f_82479_, from.f_82480_ - to.f_82480_, from.f_82481_ - to.f_82481_);
		return BlockHitResult.m_82426_(to, back, BlockPos.m_274446_(to));
	}

	/** The direction closest to a vector. */
	private static Direction nearest(double x, double y, double z) {
		double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
		if (ax >= ay && ax >= az) {
			return x > 0 ? Direction.EAST : Direction.WEST;
		}
		if (ay >= az) {
			return y > 0 ? Direction.UP : Direction.DOWN;
		}
		return z > 0 ? Direction.SOUTH : Direction.NORTH;
	}
}
