// Stand-in for Minecraft's net.minecraft.world.phys.shapes.Shapes: plain, written for the Terminus host.
package net.minecraft.world.phys.shapes;

/** The two shapes the stand-in knows. */
public final class Shapes {
	private static final VoxelShape EMPTY = new VoxelShape(true);
	private static final VoxelShape BLOCK = new VoxelShape(false);

	public static VoxelShape m_83040_() { // empty
		return EMPTY;
	}

	public static VoxelShape m_83144_() { // block
		return BLOCK;
	}
}
