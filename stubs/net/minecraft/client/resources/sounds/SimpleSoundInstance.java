// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SimpleSoundInstance: plain, written for the Terminus host.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** A sound played once with fixed settings. */
public class SimpleSoundInstance extends AbstractSoundInstance {

	public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, RandomSource random,
			double x, double y, double z) {
		this(sound.m_11660_(), source, volume, pitch, random, false, 0, SoundInstance.Attenuation.LINEAR, x, y, z, false);
	}

	public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch,
			RandomSource random, boolean looping, int delay, SoundInstance.Attenuation attenuation, double x, double y,
			double z, boolean relative) {
		// The random source is handed to the base constructor, which drops it in this stub;
		// Minecraft's sound instance keeps it and uses it to pick which sound of the event plays.
		super(location, source, random);
		this.f_119573_ = volume;
		this.f_119574_ = pitch;
		this.f_119575_ = x;
		this.f_119576_ = y;
		this.f_119577_ = z;
		this.f_119578_ = looping;
		this.f_119579_ = delay;
		this.f_119580_ = attenuation;
		this.f_119582_ = relative;
	}

	public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) { // forUI
		return new SimpleSoundInstance(sound.m_11660_(), SoundSource.MASTER, volume, pitch, RandomSource.m_216327_(),
				false, 0, SoundInstance.Attenuation.NONE, 0.0D, 0.0D, 0.0D, true);
	}

	public static SimpleSoundInstance m_119745_(SoundEvent sound) { // forMusic
		return new SimpleSoundInstance(sound.m_11660_(), SoundSource.MUSIC, 1.0F, 1.0F, RandomSource.m_216327_(), false,
				0, SoundInstance.Attenuation.NONE, 0.0D, 0.0D, 0.0D, true);
	}
}
