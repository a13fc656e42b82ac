// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureStart: plain, written for the Terminus host.
package net.minecraft.world.level.levelgen.structure;

import javax.annotation.Nullable;

import net.minecraft.world.level.ChunkPos;

/** Where a structure starts; INVALID_START means none. */
public final class StructureStart {
	public static final StructureStart f_73561_ = new StructureStart(null, new ChunkPos(0, 0)); // INVALID_START

	@Nullable
	private final Structure structure;

	public StructureStart(@Nullable Structure structure, ChunkPos chunkPos) {
		this.structure = structure;
	}

	public boolean m_73603_() { // isValid
		return structure != null;
	}

}
