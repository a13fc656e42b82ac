// Stand-in for Minecraft's net.minecraft.world.level.StructureManager: plain, written for the Terminus host.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.SectionPos;
import net.minecraft.world.level.chunk.StructureAccess;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import org.spongepowered.asm.mixin.MixinRuntime;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Structure starts of the chunks being generated (the plain world has no structures). */
public class StructureManager {
	public StructureManager(LevelAccessor level) {
	}

	/** The start of a structure kept by the chunk (named as the mod's mixin targets it). */
	@Nullable
	public StructureStart getStartForStructure(SectionPos sectionPos, Structure structure, StructureAccess access) {
		CallbackInfoReturnable<StructureStart> cir = MixinRuntime.headReturnable(StructureManager.class, "getStartForStructure", sectionPos, structure, access);
		if (cir.isCancelled()) {
			return cir.getReturnValue();
		}
		return MixinRuntime.ret(StructureManager.class, "getStartForStructure", access.getStartForStructure(structure), sectionPos, structure, access);
	}
}
