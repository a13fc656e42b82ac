// Stand-in for Minecraft's net.minecraft.world.item.ItemDisplayContext: plain, written for the Terminus host.
package net.minecraft.world.item;

/** Where an item is drawn. */
public enum ItemDisplayContext {
	GROUND
}
