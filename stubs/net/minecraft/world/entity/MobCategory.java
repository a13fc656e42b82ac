// Stand-in for Minecraft's net.minecraft.world.entity.MobCategory: plain, written for the Terminus host.
package net.minecraft.world.entity;

/** The spawning category of an entity type. */
public enum MobCategory {
	MONSTER,
	CREATURE,
	MISC
}
