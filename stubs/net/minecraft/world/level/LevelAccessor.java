// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor: plain, written for the Terminus host.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

/** A world the game reads and writes: blocks, entities, sounds, particles, level events. */
public interface LevelAccessor extends LevelReader, LevelWriter, EntityGetter {
	RandomSource m_213780_(); // getRandom

	void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch); // playSound

	void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed); // addParticle

	/** A level event (2001 = block broken, data = the state id) for everyone. */
	default void m_46796_(int type, BlockPos pos, int data) { // levelEvent
		m_5898_(null, type, pos, data);
	}

	void m_5898_(@Nullable Player player, int type, BlockPos pos, int data); // levelEvent

	@Nullable
	MinecraftServer m_7654_(); // getServer
}
