// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: plain, written for the Terminus host.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;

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
 * The client's level: shows the server level (same blocks and time, isClientSide true) with its own
 * copies of the server's entities, sends its particles to the particle engine and its sounds to the
 * sound manager.
 */
public class ClientLevel extends Level {
	/** Particles farther than this from the camera are not made (as with the "all" particle setting). */
	private static final double PARTICLE_RANGE = 32.0D;

	/** The client's copy of each server entity (players aside: the local player is the client's own). */
	private final Map<Entity, Entity> copies = new LinkedHashMap<>();

	public ClientLevel(Level shown) {
		super(shown.m_46472_(), true, shown);
	}

	public Iterable<Entity> m_104735_() { // entitiesForRendering
		return allEntities();
	}

	/**
	 * Host: the client's entity tick, after what the server's packets would bring. A new server
	 * entity gets its copy, made by its type in this level (same id and UUID); each copy takes its
	 * server entity's state, then ticks; a copy goes when its server entity is removed.
	 */
	public void hostTick() {
		for (Entity server : shown.allEntities()) {
			if (server instanceof Player || server.m_213877_() || copies.containsKey(server)) {
				continue;
			}
			Entity copy = server.m_6095_().m_20615_(this);
			if (copy != null) {
				copy.m_20234_(server.m_19879_());
				copy.m_20084_(server.m_20148_());
				copy.m_7678_(server.m_20185_(), server.m_20186_(), server.m_20189_(), server.m_146908_(), server.m_146909_());
				copies.put(server, copy);
				entities.add(copy);
			}
		}
		copies.entrySet().removeIf(pair -> {
			if (!pair.getKey().m_213877_()) {
				return false;
			}
			pair.getValue().m_142467_(Entity.RemovalReason.DISCARDED);
			entities.remove(pair.getValue());
			return true;
		});
		copies.forEach((server, copy) -> {
			copy.takeState(server);
			if (!copy.m_213877_()) {
				copy.m_8119_();
			}
		});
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
