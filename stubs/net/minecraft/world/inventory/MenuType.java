// Stand-in for Minecraft's net.minecraft.world.inventory.MenuType: plain, written for the Terminus host.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

/** A kind of menu, with the factory that makes its client side. */
public class MenuType<T extends AbstractContainerMenu> {
	private final MenuSupplier<T> constructor;

	public MenuType(MenuSupplier<T> constructor) {
		this.constructor = constructor;
	}

	public T m_39985_(int containerId, Inventory inventory) { // create
		return this.constructor.m_39994_(containerId, inventory);
	}

	/** Forge: the client menu made from the extra data the server sent. */
	public T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
		if (this.constructor instanceof IContainerFactory<T> factory) return factory.create(containerId, inventory, extraData);
		return this.m_39985_(containerId, inventory);
	}

	/** Makes a menu from its id and the player's inventory. */
	@FunctionalInterface
	public interface MenuSupplier<T extends AbstractContainerMenu> {
		T m_39994_(int containerId, Inventory inventory); // create
	}
}
