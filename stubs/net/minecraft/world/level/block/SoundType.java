// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType: plain, written for the Terminus host.
package net.minecraft.world.level.block;

/** The sound set of a block (named; volume and pitch). */
public class SoundType {
	public static final SoundType f_56736_ = new SoundType("wood", 1.0F, 1.0F); // WOOD

	private final String name;

	public SoundType(String name, float volume, float pitch) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
