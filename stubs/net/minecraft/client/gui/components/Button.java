// Stand-in for Minecraft's net.minecraft.client.gui.components.Button: plain, written for the Terminus host.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A push button: draws its frame and centred label, runs its action on a click. */
public class Button extends AbstractWidget {
	private final OnPress onPress;

	protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	public static Builder m_253074_(Component message, OnPress onPress) { // builder
		return new Builder(message, onPress);
	}

	public void m_5691_() { // onPress
		onPress.m_93750_(this);
	}

	@Override
	public void m_5716_(double mouseX, double mouseY) { // onClick
		m_5691_();
	}

	@Override
	protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // renderWidget
		graphics.m_280509_(f_93620_, f_93621_, f_93620_ + f_93618_, f_93621_ + f_93619_, f_93623_ ? 0xFF6F6F6F : 0xFF2F2F2F);
		var font = Minecraft.m_91087_().f_91062_;
		String label = m_6035_().getString();
		graphics.m_280056_(font, label, f_93620_ + (f_93618_ - font.m_92895_(label)) / 2,
				f_93621_ + (f_93619_ - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0, true);
	}

	/** What a button does when pressed. */
	public interface OnPress {
		void m_93750_(Button button); // onPress
	}

	/** Builds a button. */
	public static class Builder {
		private final Component message;
		private final OnPress onPress;
		private int x;
		private int y;
		private int width = 150;
		private int height = 20;

		public Builder(Component message, OnPress onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public Builder m_252987_(int x, int y, int width, int height) { // bounds
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public Button m_253136_() { // build
			return new Button(x, y, width, height, message, onPress);
		}
	}
}
