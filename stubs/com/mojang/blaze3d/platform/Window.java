// Stand-in for Minecraft's com.mojang.blaze3d.platform.Window: plain, written for the Terminus host.
package com.mojang.blaze3d.platform;

/** The game window, measured in GUI pixels (the stand-in has no real window). */
public final class Window {
	private final int guiWidth;
	private final int guiHeight;

	public Window(int guiWidth, int guiHeight) {
		this.guiWidth = guiWidth;
		this.guiHeight = guiHeight;
	}

	public int m_85445_() { // getGuiScaledWidth
		return guiWidth;
	}

	public int m_85446_() { // getGuiScaledHeight
		return guiHeight;
	}
}
