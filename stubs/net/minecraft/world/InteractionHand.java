// Stand-in for Minecraft's net.minecraft.world.InteractionHand: plain, written for the Terminus host.
package net.minecraft.world;

/** The hand a player uses. */
public enum InteractionHand {
	MAIN_HAND
}
