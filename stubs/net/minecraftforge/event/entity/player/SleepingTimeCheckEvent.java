// Stand-in for Forge's net.minecraftforge.event.entity.player.SleepingTimeCheckEvent: plain, written for the Terminus host.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

/**
 * Asks whether it is a time a player may sleep: result ALLOW or DENY overrides the vanilla
 * night check, DEFAULT keeps it.
 */
public class SleepingTimeCheckEvent extends PlayerEvent {
	public SleepingTimeCheckEvent(Player player) {
		super(player);
	}
}
