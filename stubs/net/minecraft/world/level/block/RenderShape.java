// Stand-in for Minecraft's net.minecraft.world.level.block.RenderShape: plain, written for the Terminus host.
package net.minecraft.world.level.block;

/** How a block is drawn. */
public enum RenderShape {
	INVISIBLE,
	/**
	 * Minecraft also has ENTITYBLOCK_ANIMATED between these; this stub lacks it.
	 */
	MODEL
}
