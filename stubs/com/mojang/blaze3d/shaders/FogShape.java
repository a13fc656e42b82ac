// Stand-in for Minecraft's com.mojang.blaze3d.shaders.FogShape: plain, written for the Terminus host.
package com.mojang.blaze3d.shaders;

/** The shape of the fog volume. */
public enum FogShape {
	SPHERE, CYLINDER
}
