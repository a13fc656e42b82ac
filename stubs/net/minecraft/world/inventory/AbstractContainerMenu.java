// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu: plain, written for the Terminus host.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The logic side of an open container screen. */
public abstract class AbstractContainerMenu {
	@Nullable
	private final MenuType<?> menuType;

	protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
	}

	public MenuType<?> m_6772_() { // getType
		if (this.menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
		return this.menuType;
	}

	/** Whether the player may keep the menu open. */
	public abstract boolean m_6875_(Player player); // stillValid

	/** Shift-click of a slot. */
	public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack

	/** The menu was closed. */
	public void m_6877_(Player player) { // removed
	}
}
