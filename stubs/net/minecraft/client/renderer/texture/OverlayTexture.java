// Stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture: plain, written for the Terminus host.
package net.minecraft.client.renderer.texture;

/** Only the packed "no overlay" value (u 0, v 10). */
public class OverlayTexture {
	public static final int f_118083_ = 10 << 16; // NO_OVERLAY
}
