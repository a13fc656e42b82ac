// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape: plain, written for the Terminus host.
package net.minecraft.world.phys.shapes;

/** A block's shape: here either empty or the full block (see Shapes). */
public class VoxelShape {
	private final boolean empty;

	VoxelShape(boolean empty) {
		this.empty = empty;
	}

	public boolean m_83281_() { // isEmpty
		return empty;
	}
}
