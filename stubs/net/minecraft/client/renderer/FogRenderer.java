// Stand-in for Minecraft's net.minecraft.client.renderer.FogRenderer: plain, written for the Terminus host.
package net.minecraft.client.renderer;

/** Only the fog modes the fog events carry. */
public class FogRenderer {
	public enum FogMode {
		FOG_SKY, FOG_TERRAIN
	}
}
