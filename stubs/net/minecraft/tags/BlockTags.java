// Stand-in for Minecraft's net.minecraft.tags.BlockTags: plain, written for the Terminus host.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** The block tags the mod checks (their members are given by the blocks, see BlockState). */
public final class BlockTags {
	public static final TagKey<Block> f_13106_ = create("logs"); // LOGS
	public static final TagKey<Block> f_13035_ = create("leaves"); // LEAVES
	public static final TagKey<Block> f_13041_ = create("flowers"); // FLOWERS
	public static final TagKey<Block> f_13104_ = create("saplings"); // SAPLINGS
	public static final TagKey<Block> f_144274_ = create("dirt"); // DIRT

	private static TagKey<Block> create(String name) {
		return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(name));
	}
}
