// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.DoubleBlockHalf: plain, written for the Terminus host.
package net.minecraft.world.level.block.state.properties;

/** The half of a two-block-tall block. */
public enum DoubleBlockHalf {
	UPPER,
	/**
	 * Minecraft's enum is StringRepresentable ("upper", "lower"); this stub is not.
	 */
	LOWER
}
