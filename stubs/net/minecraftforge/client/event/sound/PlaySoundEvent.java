// Stand-in for Forge's net.minecraftforge.client.event.sound.PlaySoundEvent: plain, written for the Terminus host.
package net.minecraftforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraftforge.eventbus.api.Event;

/** Fired when a sound is about to play; listeners may replace it, or set null to silence it. */
public class PlaySoundEvent extends Event {
	private SoundInstance sound;

	/**
	 * The engine is ignored here, unlike Forge.
	 */
	public PlaySoundEvent(SoundEngine engine, SoundInstance sound) {
		this.sound = sound;
	}

	public SoundInstance getSound() {
		return sound;
	}

	public void setSound(SoundInstance sound) {
		this.sound = sound;
	}
}
