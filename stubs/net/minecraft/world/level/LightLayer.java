// Stand-in for Minecraft's net.minecraft.world.level.LightLayer: plain, written for the Terminus host.
package net.minecraft.world.level;

/** The two kinds of light. */
public enum LightLayer {
	SKY,
	/**
	 * Minecraft gives each layer a surrounding value (15 for sky, 0 for block); this stub has
	 * none.
	 */
	BLOCK
}
