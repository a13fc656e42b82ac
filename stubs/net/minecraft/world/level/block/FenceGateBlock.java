// Stand-in for Minecraft's net.minecraft.world.level.block.FenceGateBlock: plain, written for the Terminus host.
package net.minecraft.world.level.block;

/** A fence gate (the mod only tests for the class). */
public class FenceGateBlock extends Block {
	public FenceGateBlock(Properties properties) {
		super(properties);
	}
}
