// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: plain, written for the Terminus host.
package net.minecraft.world.entity.player;

/** A player's inventory (the stand-in keeps no items). */
public class Inventory {
	public Inventory(Player player) {
	}
}
