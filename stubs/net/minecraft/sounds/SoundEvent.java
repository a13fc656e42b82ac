// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent: plain, written for the Terminus host.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound by id (its files are listed in sounds.json). */
public class SoundEvent {
	private final ResourceLocation location;

	private SoundEvent(ResourceLocation location) {
		this.location = location;
	}

	public static SoundEvent m_262824_(ResourceLocation location) { // createVariableRangeEvent
		return new SoundEvent(location);
	}

	public ResourceLocation m_11660_() { // getLocation
		return location;
	}

	@Override
	public String toString() {
		return location.toString();
	}
}
