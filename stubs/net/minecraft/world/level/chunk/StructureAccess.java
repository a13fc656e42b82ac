// Stand-in for Minecraft's net.minecraft.world.level.chunk.StructureAccess: plain, written for the Terminus host.
package net.minecraft.world.level.chunk;

import javax.annotation.Nullable;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** Keeps the structure starts of a chunk. */
public interface StructureAccess {
	@Nullable
	StructureStart getStartForStructure(Structure structure);
}
