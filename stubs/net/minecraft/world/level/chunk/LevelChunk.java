// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk: plain, written for the Terminus host.
package net.minecraft.world.level.chunk;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A chunk of a level. Once loaded (generation done), a changed block gets its old state's
 * onRemove on the server side; blocks with a block entity get theirs made.
 */
public class LevelChunk extends ChunkAccess {
	private final Level level;
	private boolean loaded;

	public LevelChunk(Level level, ChunkPos pos) {
		super(pos);
		this.level = level;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	@Nullable
	@Override
	public BlockState m_6978_(BlockPos pos, BlockState state, boolean isMoving) { // setBlockState
		BlockState old = super.m_6978_(pos, state, isMoving);
		if (old == null) {
			return null;
		}
		BlockPos at = worldPos(pos);
		if (loaded && !level.f_46443_) {
			old.onRemove(level, at, state, isMoving);
		} else if (old.hasBlockEntity() && !old.m_60713_(state.m_60734_())) {
			removeBlockEntity(at);
		}
		if (state.hasBlockEntity()) {
			BlockEntity existing = m_7702_(at);
			if (existing == null) {
				BlockEntity made = ((EntityBlock) state.m_60734_()).m_142194_(at, state);
				if (made != null) {
					setBlockEntity(made);
				}
			}
		}
		return old;
	}

	/** The world position of a (world or chunk-local) position in this chunk. */
	private BlockPos worldPos(BlockPos pos) {
		return new BlockPos(chunkPos.m_45604_() + (pos.m_123341_() & 15), pos.m_123342_(), chunkPos.m_45605_() + (pos.m_123343_() & 15));
	}
}
