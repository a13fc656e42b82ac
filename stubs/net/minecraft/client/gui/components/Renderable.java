// Stand-in for Minecraft's net.minecraft.client.gui.components.Renderable: plain, written for the Terminus host.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

/** Something drawn each frame. */
public interface Renderable {
	void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick); // render
}
