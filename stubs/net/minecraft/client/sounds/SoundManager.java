// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager: plain, written for the Terminus host.
package net.minecraft.client.sounds;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

/** The client's sound front: hands everything to the sound engine. */
public class SoundManager {
	private final SoundEngine soundEngine = new SoundEngine();

	public void m_120367_(SoundInstance sound) { // play
		soundEngine.m_120312_(sound);
	}

	public void m_120399_(SoundInstance sound) { // stop
		soundEngine.m_120274_(sound);
	}

	public void m_120386_(@Nullable ResourceLocation location, @Nullable SoundSource source) { // stop
		soundEngine.m_120299_(location, source);
	}

	public boolean m_120403_(SoundInstance sound) { // isActive
		return soundEngine.m_120305_(sound);
	}

	public void m_120389_(boolean paused) { // tick
		soundEngine.m_120302_(paused);
	}

	/** Host: what was played and stopped so far, one line each ("play terminus:x MASTER 1.0 1.0"). */
	public List<String> log() {
		return soundEngine.log;
	}
}
