// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: plain, written for the Terminus host.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** A screen over a container menu: a centred image with its background, widgets and labels. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
	protected int f_97726_ = 176; // imageWidth
	protected int f_97727_ = 166; // imageHeight
	protected int f_97735_; // leftPos
	protected int f_97736_; // topPos
	protected final T f_97732_; // menu

	public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
		super(title);
		this.f_97732_ = menu;
	}

	@Override
	public T m_6262_() { // getMenu
		return f_97732_;
	}

	@Override
	public boolean m_7043_() { // isPauseScreen
		return false;
	}

	@Override
	protected void m_7856_() { // init
		f_97735_ = (f_96543_ - f_97726_) / 2;
		f_97736_ = (f_96544_ - f_97727_) / 2;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
		// Unlike Minecraft, this stub draws no slots, slot highlight or carried item here.
		m_7286_(graphics, partialTick, mouseX, mouseY);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		graphics.m_280168_().m_85836_();
		graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0.0F);
		m_280003_(graphics, mouseX, mouseY);
		graphics.m_280168_().m_85849_();
	}

	protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY); // renderBg

	protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) { // renderLabels
		// Unlike Minecraft, this stub draws only the screen title and omits the player inventory
		// title label.
		graphics.m_280614_(f_96547_, f_96539_, 8, 6, 0x404040, false);
	}

	@Override
	public void m_7379_() { // onClose
		f_96541_.f_91074_.m_6915_();
		super.m_7379_();
	}

	@Override
	public void m_7861_() { // removed
		if (f_96541_.f_91074_ != null) {
			f_97732_.m_6877_(f_96541_.f_91074_);
		}
	}
}
