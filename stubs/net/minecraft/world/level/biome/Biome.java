// Stand-in for Minecraft's net.minecraft.world.level.biome.Biome: plain, written for the Terminus host.
package net.minecraft.world.level.biome;

/** A biome: here only its name, its registry holder carries the id. */
public final class Biome {
	private final String name;

	public Biome(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "Biome{" + name + "}";
	}
}
