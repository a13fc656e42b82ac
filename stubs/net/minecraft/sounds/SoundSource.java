// Stand-in for Minecraft's net.minecraft.sounds.SoundSource: plain, written for the Terminus host.
package net.minecraft.sounds;

/** Sound categories (each has its own volume slider). */
public enum SoundSource {
	MASTER,
	MUSIC,
	BLOCKS,
	HOSTILE,
	PLAYERS,
	AMBIENT
}
