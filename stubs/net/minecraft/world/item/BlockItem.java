// Stand-in for Minecraft's net.minecraft.world.item.BlockItem: plain, written for the Terminus host.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** The item of a block. */
public class BlockItem extends Item {
	public BlockItem(Block block, Properties properties) {
		super(properties);
	}
}
