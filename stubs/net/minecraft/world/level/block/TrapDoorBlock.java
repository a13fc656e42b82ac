// Stand-in for Minecraft's net.minecraft.world.level.block.TrapDoorBlock: plain, written for the Terminus host.
package net.minecraft.world.level.block;

/** A trapdoor (the mod only tests for the class). */
public class TrapDoorBlock extends Block {
	public TrapDoorBlock(Properties properties) {
		super(properties);
	}
}
