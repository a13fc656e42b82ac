// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate: plain, written for the Terminus host.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/** A saved box of blocks (a structure .nbt file) that can be placed into a world. */
public class StructureTemplate {
	private Vec3i size = new Vec3i(0, 0, 0);
	private final List<StructureBlockInfo> blocks = new ArrayList<>();

	/** One block of a template, at a position relative to the template's corner. */
	public record StructureBlockInfo(BlockPos pos, BlockState state) {
	}

	public Vec3i m_163801_() { // getSize
		return size;
	}

	/** Sets the size and blocks (the template manager reads them from the .nbt file). */
	public void set(Vec3i size, List<StructureBlockInfo> blockInfos) {
		this.size = size;
		this.blocks.clear();
		this.blocks.addAll(blockInfos);
	}

	/** Places every block with its corner at pos; false when the template is empty. */
	public boolean m_230328_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) { // placeInWorld
		if (blocks.isEmpty()) {
			return false;
		}
		for (StructureBlockInfo info : blocks) {
			BlockPos at = pos.m_7918_(info.pos().m_123341_(), info.pos().m_123342_(), info.pos().m_123343_());
			level.m_7731_(at, info.state(), flags);
		}
		return true;
	}
}
