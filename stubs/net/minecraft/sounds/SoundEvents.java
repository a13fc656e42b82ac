// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents: plain, written for the Terminus host.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod plays. */
public final class SoundEvents {
	public static final SoundEvent f_11711_ = create("block.bone_block.place"); // BONE_BLOCK_PLACE
	public static final SoundEvent f_11913_ = create("entity.generic.explode"); // GENERIC_EXPLODE

	private static SoundEvent create(String name) {
		return SoundEvent.m_262824_(new ResourceLocation(name));
	}
}
