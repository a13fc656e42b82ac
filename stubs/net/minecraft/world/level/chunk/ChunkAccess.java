// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkAccess: plain, written for the Terminus host.
package net.minecraft.world.level.chunk;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** A 16 x 384 x 16 column of blocks in sections of 16 x 16 x 16, with heightmaps and block entities. */
public abstract class ChunkAccess implements BlockGetter, StructureAccess {
	private static final int SECTIONS = 24;

	protected final ChunkPos chunkPos;
	/** Per section 4096 states (x + z * 16 + y * 256), null while the section is all air. */
	private final BlockState[][] sections = new BlockState[SECTIONS][];
	protected final Map<Heightmap.Types, Heightmap> heightmaps = new EnumMap<>(Heightmap.Types.class);
	protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	private final Map<Structure, StructureStart> structureStarts = new HashMap<>();

	protected ChunkAccess(ChunkPos pos) {
		this.chunkPos = pos;
		for (Heightmap.Types type : Heightmap.Types.values()) {
			heightmaps.put(type, new Heightmap(this, type));
		}
	}

	public ChunkPos m_7697_() { // getPos
		return chunkPos;
	}

	/** The state at a position (world or chunk-local x and z: only the low four bits count). */
	@Override
	public BlockState m_8055_(BlockPos pos) { // getBlockState
		return getBlockState(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
	}

	public BlockState getBlockState(int x, int y, int z) {
		if (m_151562_(y)) {
			return Blocks.f_50016_.m_49966_();
		}
		BlockState[] section = sections[(y - m_141937_()) >> 4];
		if (section == null) {
			return Blocks.f_50016_.m_49966_();
		}
		BlockState state = section[index(x, y, z)];
		return state != null ? state : Blocks.f_50016_.m_49966_();
	}

	/** Sets a state; returns the old one, or null when nothing changed. Heightmaps follow. */
	@Nullable
	public BlockState m_6978_(BlockPos pos, BlockState state, boolean isMoving) { // setBlockState
		int x = pos.m_123341_() & 15;
		int y = pos.m_123342_();
		int z = pos.m_123343_() & 15;
		if (m_151562_(y)) {
			return null;
		}
		BlockState old = getBlockState(x, y, z);
		if (old == state) {
			return null;
		}
		int s = (y - m_141937_()) >> 4;
		if (sections[s] == null) {
			if (state.m_60795_() && state.m_60713_(Blocks.f_50016_)) {
				return null;
			}
			sections[s] = new BlockState[4096];
		}
		sections[s][index(x, y, z)] = state;
		for (Heightmap heightmap : heightmaps.values()) {
			heightmap.update(x, y, z, state);
		}
		return old;
	}

	private int index(int x, int y, int z) {
		return (x & 15) + ((z & 15) << 4) + (((y - m_141937_()) & 15) << 8);
	}

	/** The y of the top block of the heightmap's kind (min build height - 1 when none). */
	public int m_5885_(Heightmap.Types type, int x, int z) { // getHeight
		return heightmaps.get(type).getFirstAvailable(x & 15, z & 15) - 1;
	}

	@Nullable
	public BlockEntity m_7702_(BlockPos pos) { // getBlockEntity
		return blockEntities.get(pos.m_7949_());
	}

	public void setBlockEntity(BlockEntity blockEntity) {
		blockEntities.put(blockEntity.getBlockPos(), blockEntity);
	}

	public void removeBlockEntity(BlockPos pos) {
		blockEntities.remove(pos.m_7949_());
	}

	@Nullable
	@Override
	public StructureStart getStartForStructure(Structure structure) {
		return structureStarts.get(structure);
	}

	public void setStartForStructure(Structure structure, StructureStart start) {
		structureStarts.put(structure, start);
	}
}
