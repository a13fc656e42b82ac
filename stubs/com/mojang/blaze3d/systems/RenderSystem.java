// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem: plain, written for the Terminus host.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

/** Render state calls; the stand-in has no GPU, so they keep only the shader colour (GUI blits read it). */
public final class RenderSystem {
	private static final float[] SHADER_COLOR = { 1.0F, 1.0F, 1.0F, 1.0F };

	public static void enableBlend() {
	}

	public static void disableBlend() {
	}

	public static void defaultBlendFunc() {
	}

	public static void blendFuncSeparate(GlStateManager.SourceFactor srcColor, GlStateManager.DestFactor dstColor,
			GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {
	}

	public static void texParameter(int target, int name, int value) {
	}

	public static void setShaderColor(float r, float g, float b, float a) {
		SHADER_COLOR[0] = r;
		SHADER_COLOR[1] = g;
		SHADER_COLOR[2] = b;
		SHADER_COLOR[3] = a;
	}

	public static float[] getShaderColor() {
		return SHADER_COLOR;
	}
}
