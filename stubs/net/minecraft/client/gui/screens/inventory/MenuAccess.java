// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.MenuAccess: plain, written for the Terminus host.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

/** A screen showing a container menu. */
public interface MenuAccess<T extends AbstractContainerMenu> {
	T m_6262_(); // getMenu
}
