// Stand-in for Minecraft's net.minecraft.world.level.LevelReader: plain, written for the Terminus host.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

/** Reads a world made of chunks. */
public interface LevelReader extends BlockAndTintGetter, CollisionGetter {
	/** The chunk at chunk coordinates (made on first use where the world makes chunks). */
	ChunkAccess m_6325_(int x, int z); // getChunk

	RegistryAccess m_9598_(); // registryAccess

	/** The heightmap value: one above the top block of the type's kind (min build height when none). */
	default int m_6924_(Heightmap.Types type, int x, int z) { // getHeight
		return m_6325_(x >> 4, z >> 4).m_5885_(type, x & 15, z & 15) + 1;
	}

	/** Sky light 15 at and above the motion-blocking surface, 0 below; block light is 0. */
	@Override
	default int m_45517_(LightLayer layer, BlockPos pos) { // getBrightness
		if (layer == LightLayer.BLOCK) {
			return 0;
		}
		return pos.m_123342_() >= m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_()) ? 15 : 0;
	}
}
