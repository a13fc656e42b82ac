// Stand-in for Minecraft's net.minecraft.core.Direction: plain, written for the Terminus host.
package net.minecraft.core;

import net.minecraft.util.Mth;

/** The six block faces with their unit steps. */
public enum Direction {
	DOWN(0, -1, 0),
	UP(0, 1, 0),
	NORTH(0, 0, -1),
	SOUTH(0, 0, 1),
	WEST(-1, 0, 0),
	EAST(1, 0, 0);

	/** Horizontal faces in yaw order (south = 0 degrees, clockwise). */
	private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

	private final int stepX;
	private final int stepY;
	private final int stepZ;

	Direction(int stepX, int stepY, int stepZ) {
		this.stepX = stepX;
		this.stepY = stepY;
		this.stepZ = stepZ;
	}

	/** The horizontal face a yaw (degrees) looks toward. */
	public static Direction m_122364_(double yRot) { // fromYRot
		return BY_2D[Mth.m_14107_(yRot / 90.0 + 0.5) & 3];
	}

	public int m_122429_() { // getStepX
		return stepX;
	}

	public int m_122430_() { // getStepY
		return stepY;
	}

	public int m_122431_() { // getStepZ
		return stepZ;
	}

	/** The three axes. */
	public enum Axis {
		X, Y, Z
	}
}
