// Stand-in for Minecraft's net.minecraft.world.item.ItemDisplayContext: plain, written for the Terminus host.
package net.minecraft.world.item;

/** Where an item is drawn. */
public enum ItemDisplayContext {
	NONE,
	THIRD_PERSON_LEFT_HAND,
	THIRD_PERSON_RIGHT_HAND,
	FIRST_PERSON_LEFT_HAND,
	FIRST_PERSON_RIGHT_HAND,
	HEAD,
	GUI,
	GROUND,
	FIXED
}
