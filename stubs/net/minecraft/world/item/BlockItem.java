// Stand-in for Minecraft's net.minecraft.world.item.BlockItem: plain, written for the Terminus host.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** The item of a block. */
public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
	}

	public Block m_40614_() { // getBlock
		return this.block;
	}
}
