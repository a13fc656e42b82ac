// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractWidget: plain, written for the Terminus host.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/** A rectangle on a screen with a message, clicked with the left button. */
public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
	protected int f_93620_; // x
	protected int f_93621_; // y
	protected int f_93618_; // width
	protected int f_93619_; // height
	private final Component message;
	public boolean f_93623_ = true; // active
	public boolean f_93624_ = true; // visible

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.f_93620_ = x;
		this.f_93621_ = y;
		this.f_93618_ = width;
		this.f_93619_ = height;
		this.message = message;
	}

	public Component m_6035_() { // getMessage
		return message;
	}

	public int m_252754_() { // getX
		return f_93620_;
	}

	public int m_252907_() { // getY
		return f_93621_;
	}

	public int m_5711_() { // getWidth
		return f_93618_;
	}

	public int m_93694_() { // getHeight
		return f_93619_;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
		if (f_93624_) {
			m_87963_(graphics, mouseX, mouseY, partialTick);
		}
	}

	protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick); // renderWidget

	/** Called when the widget is clicked with the left button. */
	public void m_5716_(double mouseX, double mouseY) { // onClick
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
		if (!f_93623_ || !f_93624_ || button != 0) {
			return false;
		}
		if (mouseX >= f_93620_ && mouseY >= f_93621_ && mouseX < f_93620_ + f_93618_ && mouseY < f_93621_ + f_93619_) {
			m_5716_(mouseX, mouseY);
			return true;
		}
		return false;
	}
}
