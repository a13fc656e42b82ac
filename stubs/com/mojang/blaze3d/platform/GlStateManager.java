// Stand-in for Minecraft's com.mojang.blaze3d.platform.GlStateManager: plain, written for the Terminus host.
package com.mojang.blaze3d.platform;

/** Only the blend factor names the mod passes to RenderSystem. */
public class GlStateManager {
	public enum SourceFactor {
		ONE, ZERO
	}

	public enum DestFactor {
		ONE_MINUS_SRC_COLOR, ZERO
	}
}
