// Stand-in for Forge's net.minecraftforge.network.IContainerFactory: plain, written for the Terminus host.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/** Makes a client-side menu from the extra data the server sent when opening it. */
public interface IContainerFactory<T extends AbstractContainerMenu> extends MenuType.MenuSupplier<T> {
	T create(int windowId, Inventory inv, FriendlyByteBuf data);

	/** Without extra data. */
	@Override
	default T m_39994_(int windowId, Inventory inv) { // create
		return create(windowId, inv, null);
	}
}
