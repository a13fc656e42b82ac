// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BlockSetType: plain, written for the Terminus host.
package net.minecraft.world.level.block.state.properties;

/** A wood or metal set: whether its doors open by hand. */
public record BlockSetType(String name, boolean canOpenByHand) {
	public static final BlockSetType f_271198_ = new BlockSetType("oak", true); // OAK
}
