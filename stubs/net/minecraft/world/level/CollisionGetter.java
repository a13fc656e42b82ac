// Stand-in for Minecraft's net.minecraft.world.level.CollisionGetter: plain, written for the Terminus host.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

/** Collision checks against blocks (full cubes). */
public interface CollisionGetter extends BlockGetter {
	/** Whether no colliding block overlaps the box. */
	default boolean m_45772_(AABB box) { // noCollision
		// Unlike Minecraft, entities and the world border are ignored and any non-empty shape
		// fills its whole cell.
		int minX = (int) Math.floor(box.f_82288_);
		int minY = (int) Math.floor(box.f_82289_);
		int minZ = (int) Math.floor(box.f_82290_);
		int maxX = (int) Math.ceil(box.f_82291_) - 1;
		int maxY = (int) Math.ceil(box.f_82292_) - 1;
		int maxZ = (int) Math.ceil(box.f_82293_) - 1;
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		for (int x = minX; x <= maxX; x++) {
			for (int y = Math.max(minY, m_141937_()); y <= Math.min(maxY, m_151558_() - 1); y++) {
				for (int z = minZ; z <= maxZ; z++) {
					cursor.m_122178_(x, y, z);
					if (!m_8055_(cursor).m_60812_(this, cursor).m_83281_()) {
						return false;
					}
				}
			}
		}
		return true;
	}
}
