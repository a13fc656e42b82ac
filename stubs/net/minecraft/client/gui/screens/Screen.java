// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen: plain, written for the Terminus host.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/** A GUI screen: widgets added in init, drawn each frame, closed with Esc or onClose. */
public abstract class Screen implements Renderable, GuiEventListener {
	protected final Component f_96539_; // title
	protected Minecraft f_96541_; // minecraft
	protected Font f_96547_; // font
	public int f_96543_; // width
	public int f_96544_; // height
	private final List<GuiEventListener> children = new ArrayList<>();
	private final List<Renderable> renderables = new ArrayList<>();

	protected Screen(Component title) {
		this.f_96539_ = title;
	}

	public Component m_96636_() { // getTitle
		return f_96539_;
	}

	/** Sets the screen up at this size and (re)builds its widgets. */
	public final void m_6575_(Minecraft minecraft, int width, int height) { // init
		this.f_96541_ = minecraft;
		this.f_96547_ = minecraft.f_91062_;
		this.f_96543_ = width;
		this.f_96544_ = height;
		children.clear();
		renderables.clear();
		m_7856_();
	}

	protected void m_7856_() { // init
	}

	protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) { // addRenderableWidget
		renderables.add(widget);
		children.add(widget);
		return widget;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
		for (Renderable renderable : renderables) {
			renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
		}
	}

	public void m_280273_(GuiGraphics graphics) { // renderBackground
		graphics.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
		for (GuiEventListener child : new ArrayList<>(children)) {
			if (child.m_6375_(mouseX, mouseY, button)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed
		if (keyCode == 256 && m_6913_()) {
			m_7379_();
			return true;
		}
		return false;
	}

	public boolean m_7043_() { // isPauseScreen
		return true;
	}

	public boolean m_6913_() { // shouldCloseOnEsc
		return true;
	}

	public void m_7379_() { // onClose
		f_96541_.m_91152_(null);
	}

	/** Called when the screen is replaced or closed. */
	public void m_7861_() { // removed
	}

	public void m_86600_() { // tick
	}

	/** Host: clicks the middle of the first visible widget whose label is this text; false when none. */
	public boolean click(String label) {
		for (GuiEventListener child : new ArrayList<>(children)) {
			if (child instanceof AbstractWidget widget && widget.f_93624_ && widget.m_6035_().getString().equals(label)) {
				return m_6375_(widget.m_252754_() + widget.m_5711_() / 2.0, widget.m_252907_() + widget.m_93694_() / 2.0, 0);
			}
		}
		return false;
	}
}
