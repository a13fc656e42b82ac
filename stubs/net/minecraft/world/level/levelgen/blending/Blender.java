// Stand-in for Minecraft's net.minecraft.world.level.levelgen.blending.Blender: plain, written for the Terminus host.
package net.minecraft.world.level.levelgen.blending;

/** Blends new terrain into old chunks; nothing to blend in this world. */
public class Blender {
	private static final Blender EMPTY = new Blender();

	public static Blender empty() {
		return EMPTY;
	}
}
