// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor: plain, written for the Terminus host.
package net.minecraft.world.level.material;

/** A block's colour on maps. */
public class MapColor {
	public static final MapColor NONE = new MapColor(0, 0);
	public static final MapColor f_283825_ = new MapColor(13, 9402184); // WOOD

	public final int id;
	public final int col;

	private MapColor(int id, int col) {
		this.id = id;
		this.col = col;
	}
}
