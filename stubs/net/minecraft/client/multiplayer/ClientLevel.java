// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: plain, written for the Terminus host.
package net.minecraft.client.multiplayer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The client's level: shows the server level (same blocks, time and entities, isClientSide true),
 * sends its particles to the particle engine and its sounds to the sound manager.
 */
public class ClientLevel extends Level {
	/** Particles farther than this from the camera are not made (as with the "all" particle setting). */
	private static final double PARTICLE_RANGE = 32.0D;

	public ClientLevel(Level shown) {
		super(shown.m_46472_(), true, shown);
	}

	public Iterable<Entity> m_104735_() { // entitiesForRendering
		return allEntities();
	}

	@Override
	public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed,
			double zSpeed) { // addParticle
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ != null && mc.f_91074_.m_20275_(x, y, z) > PARTICLE_RANGE * PARTICLE_RANGE) {
			return;
		}
		mc.f_91061_.m_107370_(particle, x, y, z, xSpeed, ySpeed, zSpeed);
	}

	public void m_7107_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed,
			double zSpeed) { // addAlwaysVisibleParticle
		Minecraft.m_91087_().f_91061_.m_107370_(particle, x, y, z, xSpeed, ySpeed, zSpeed);
	}

	/** A sound made by the local player (others' sounds come from the server). */
	@Override
	public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
			float volume, float pitch) { // playSound
		if (player == Minecraft.m_91087_().f_91074_) {
			m_7785_(x, y, z, sound, source, volume, pitch, false);
		}
	}

	/** Plays a sound at a place in this level. */
	@Override
	public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
			boolean distanceDelay) { // playLocalSound
		Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, f_46441_, x, y, z));
	}
}
