// Stand-in for Forge's net.minecraftforge.network.NetworkHooks: plain, written for the Terminus host.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Forge's network helpers: opening a menu screen with extra data, entity spawn packets. */
public class NetworkHooks {
	private static int containerCounter;

	/**
	 * Opens a menu: the server makes its menu, and the player's client makes its own from the
	 * block position (the extra data) and opens the screen registered for the menu type.
	 */
	public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
		if (player.m_9236_().f_46443_) { // level, isClientSide
			return;
		}
		if (player.f_36096_ != player.f_36095_) { // containerMenu, inventoryMenu
			player.m_6915_(); // closeContainer
		}
		containerCounter = containerCounter % 100 + 1;
		int windowId = containerCounter;
		AbstractContainerMenu menu = containerSupplier.m_7208_(windowId, player.m_150109_(), player); // createMenu, getInventory
		if (menu == null) {
			return;
		}
		player.f_36096_ = menu; // containerMenu
		if (player != NetworkRegistry.clientPlayer || Minecraft.m_91087_().f_91074_ == null) { // getInstance, player
			return;
		}
		FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
		extraData.m_130064_(pos); // writeBlockPos
		AbstractContainerMenu clientMenu = menu.m_6772_().create(windowId, Minecraft.m_91087_().f_91074_.m_150109_(), extraData); // getType
		MenuScreens.open(clientMenu, containerSupplier.m_5446_()); // getDisplayName
	}

	/** The packet that spawns the entity on clients (nothing travels: the client level makes its copy by the entity's type). */
	public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
		return new Packet<>() {
		};
	}
}
