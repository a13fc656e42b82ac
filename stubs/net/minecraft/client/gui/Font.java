// Stand-in for Minecraft's net.minecraft.client.gui.Font: plain, written for the Terminus host.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

/** A fixed-width font: 6 GUI pixels per character. */
public class Font {
	private static final int CHAR_WIDTH = 6;

	public int m_92895_(String text) { // width
		return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
	}

	public int m_92852_(FormattedText text) { // width
		return m_92895_(text.getString());
	}
}
