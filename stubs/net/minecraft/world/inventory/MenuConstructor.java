// Stand-in for Minecraft's net.minecraft.world.inventory.MenuConstructor: plain, written for the Terminus host.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** Makes the server side of a menu for a player. */
@FunctionalInterface
public interface MenuConstructor {
	@Nullable
	AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player); // createMenu
}
