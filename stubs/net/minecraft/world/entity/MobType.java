// Stand-in for Minecraft's net.minecraft.world.entity.MobType: plain, written for the Terminus host.
package net.minecraft.world.entity;

/** The creature kind (for enchantment bonuses). */
public class MobType {
	public static final MobType f_21640_ = new MobType(); // UNDEFINED
}
