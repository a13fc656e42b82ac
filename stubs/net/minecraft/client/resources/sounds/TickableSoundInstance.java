// Stand-in for Minecraft's net.minecraft.client.resources.sounds.TickableSoundInstance: plain, written for the Terminus host.
package net.minecraft.client.resources.sounds;

/** A sound updated every client tick while it plays. */
public interface TickableSoundInstance extends SoundInstance {
	boolean m_7801_(); // isStopped

	void m_7788_(); // tick
}
