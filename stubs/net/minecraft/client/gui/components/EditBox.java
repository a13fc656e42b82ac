// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox: plain, written for the Terminus host.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A one-line text field. */
public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";
	private int maxLength = 32;
	private boolean bordered = true;
	private boolean editable = true;
	private int textColor = 0xE0E0E0;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	/**
	 * Only cuts the text to the maximum length; Minecraft's also tests its filter first, moves the
	 * cursor and tells the responder.
	 */
	public void m_94144_(String text) { // setValue
		value = text.length() > maxLength ? text.substring(0, maxLength) : text;
	}

	public void m_94199_(int length) { // setMaxLength
		maxLength = length;
		if (value.length() > length) {
			value = value.substring(0, length);
		}
	}

	public void m_94182_(boolean bordered) { // setBordered
		this.bordered = bordered;
	}

	public void m_94186_(boolean editable) { // setEditable
		this.editable = editable;
	}

	public void m_94202_(int rgb) { // setTextColor
		textColor = rgb;
	}

	/**
	 * Draws no cursor, selection or scrolling, and the box takes no typed keys or characters,
	 * unlike Minecraft's.
	 */
	@Override
	protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // renderWidget
		if (bordered) {
			graphics.m_280509_(f_93620_ - 1, f_93621_ - 1, f_93620_ + f_93618_ + 1, f_93621_ + f_93619_ + 1, 0xFFA0A0A0);
			graphics.m_280509_(f_93620_, f_93621_, f_93620_ + f_93618_, f_93621_ + f_93619_, 0xFF000000);
		}
		int inset = bordered ? 4 : 0;
		graphics.m_280056_(font, value, f_93620_ + inset, f_93621_ + (bordered ? (f_93619_ - 8) / 2 : 0),
				editable ? textColor : 0x707070, true);
	}
}
