// Stand-in for Minecraft's net.minecraft.world.entity.MoverType: plain, written for the Terminus host.
package net.minecraft.world.entity;

/** What causes a move. */
public enum MoverType {
	SELF
}
