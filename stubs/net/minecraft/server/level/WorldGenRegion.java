// Stand-in for Minecraft's net.minecraft.server.level.WorldGenRegion: plain, written for the Terminus host.
package net.minecraft.server.level;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * The world seen while one chunk is generated: that chunk and the level's chunks already made.
 * Other positions read as air and are not written (no chunk is made from inside generation).
 */
public class WorldGenRegion implements WorldGenLevel {
	private final ServerLevel level;
	private final ChunkAccess center;

	public WorldGenRegion(ServerLevel level, ChunkAccess center) {
		this.level = level;
		this.center = center;
	}

	@Override
	public long m_7328_() { // getSeed
		return level.m_7328_();
	}

	@Nullable
	private ChunkAccess chunkOrNull(int x, int z) {
		ChunkPos pos = center.m_7697_();
		if (pos.f_45578_ == x && pos.f_45579_ == z) {
			return center;
		}
		return level.getChunkIfLoaded(x, z);
	}

	/** The chunk if it is in the region, else an empty stand-in chunk. */
	@Override
	public ChunkAccess m_6325_(int x, int z) { // getChunk
		ChunkAccess chunk = chunkOrNull(x, z);
		return chunk != null ? chunk : new LevelChunk(level, new ChunkPos(x, z));
	}

	@Override
	public BlockState m_8055_(BlockPos pos) { // getBlockState
		ChunkAccess chunk = chunkOrNull(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
		return chunk != null ? chunk.m_8055_(pos) : Blocks.f_50016_.m_49966_();
	}

	@Override
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) { // setBlock
		ChunkAccess chunk = chunkOrNull(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
		if (chunk == null || m_151570_(pos)) {
			return false;
		}
		return chunk.m_6978_(pos, state, false) != null;
	}

	public boolean m_7471_(BlockPos pos, boolean isMoving) { // removeBlock
		return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	@Override
	public boolean m_46953_(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) { // destroyBlock
		return !m_8055_(pos).m_60795_() && m_7471_(pos, false);
	}

	@Override
	public boolean m_7967_(Entity entity) { // addFreshEntity
		return level.m_7967_(entity);
	}

	@Override
	public Iterable<Entity> allEntities() {
		return level.allEntities();
	}

	@Override
	public List<? extends Player> m_6907_() { // players
		return level.m_6907_();
	}

	@Override
	public RegistryAccess m_9598_() { // registryAccess
		return level.m_9598_();
	}

	@Override
	public void m_5898_(@Nullable Player player, int type, BlockPos pos, int data) { // levelEvent
	}
}
