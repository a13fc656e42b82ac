// Stand-in for Minecraft's net.minecraft.client.gui.components.events.GuiEventListener: plain, written for the Terminus host.
package net.minecraft.client.gui.components.events;

/** Receives mouse and key input. */
public interface GuiEventListener {
	default boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
		return false;
	}

	default boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed
		return false;
	}
}
