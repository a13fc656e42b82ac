// Stand-in for Minecraft's net.minecraft.world.level.GameType: plain, written for the Terminus host.
package net.minecraft.world.level;

/** A player's game mode. */
public enum GameType {
	SURVIVAL,
	CREATIVE,
	SPECTATOR
}
