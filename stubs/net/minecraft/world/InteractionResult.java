// Stand-in for Minecraft's net.minecraft.world.InteractionResult: plain, written for the Terminus host.
package net.minecraft.world;

/** The outcome of using a block, item or entity. */
public enum InteractionResult {
	SUCCESS,
	CONSUME,
	PASS;

	public static InteractionResult m_19078_(boolean isClientSide) { // sidedSuccess
		return isClientSide ? SUCCESS : CONSUME;
	}
}
