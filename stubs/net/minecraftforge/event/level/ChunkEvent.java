// Stand-in for Forge's net.minecraftforge.event.level.ChunkEvent: plain, written for the Terminus host.
package net.minecraftforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.ChunkAccess;

/** Base of the events about one chunk of a level. */
public class ChunkEvent extends LevelEvent {
	private final ChunkAccess chunk;

	public ChunkEvent(ChunkAccess chunk, LevelAccessor level) {
		super(level);
		this.chunk = chunk;
	}

	public ChunkAccess getChunk() {
		return chunk;
	}

	/** A chunk was loaded (newChunk: it was just generated). */
	public static class Load extends ChunkEvent {
		public Load(ChunkAccess chunk, LevelAccessor level, boolean newChunk) {
			super(chunk, level);
		}
	}
}
