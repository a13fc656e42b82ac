// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor: plain, written for the Terminus host.
package net.minecraft.world.level.material;

/** A block's colour on maps. */
public class MapColor {
	public static final MapColor f_283825_ = new MapColor(13, 9402184); // WOOD

	/**
	 * The id and colour are dropped here, while Minecraft keeps both as fields.
	 */
	private MapColor(int id, int col) {
	}
}
