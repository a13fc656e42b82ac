// Stand-in for Minecraft's net.minecraft.core.Position: plain, written for the Terminus host.
package net.minecraft.core;

/** A point with double coordinates (Vec3). */
public interface Position {
	double m_7096_(); // x

	double m_7098_(); // y

	double m_7094_(); // z
}
