// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance: plain, written for the Terminus host.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

/** A sound to play: which sound event, where, how loud. */
public interface SoundInstance {
	ResourceLocation m_7904_(); // getLocation

	SoundSource m_8070_(); // getSource

	boolean m_7775_(); // isLooping

	float m_7769_(); // getVolume

	float m_7783_(); // getPitch

	double m_7772_(); // getX

	double m_7780_(); // getY

	double m_7778_(); // getZ

	default boolean m_7767_() { // canStartSilent
		return false;
	}

	default boolean m_7784_() { // canPlaySound
		return true;
	}

	/** How the volume falls off with distance. */
	enum Attenuation {
		NONE, LINEAR
	}
}
