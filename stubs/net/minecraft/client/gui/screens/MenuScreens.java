// Stand-in for Minecraft's net.minecraft.client.gui.screens.MenuScreens: plain, written for the Terminus host.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/** Which screen shows which menu type. */
public class MenuScreens {
	private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

	public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void m_96206_(MenuType<? extends M> type,
			ScreenConstructor<M, U> factory) { // register
		if (SCREENS.put(type, factory) != null) {
			throw new IllegalStateException("Duplicate registration for " + type);
		}
	}

	/**
	 * Host (what the client does on an open-screen packet): builds the screen registered for the
	 * menu's type around this client-side menu and opens it. Null when no screen is registered.
	 */
	@SuppressWarnings("unchecked")
	public static <M extends AbstractContainerMenu> Screen open(M menu, Component title) {
		ScreenConstructor<M, ?> factory = (ScreenConstructor<M, ?>) SCREENS.get(menu.m_6772_());
		Minecraft mc = Minecraft.m_91087_();
		if (factory == null || mc.f_91074_ == null) {
			return null;
		}
		Screen screen = factory.m_96214_(menu, mc.f_91074_.m_150109_(), title);
		mc.f_91074_.f_36096_ = menu;
		mc.m_91152_(screen);
		return screen;
	}

	/**
	 * Makes the screen for a menu. (U is bounded by Screen only: with vanilla's extra MenuAccess
	 * bound javac cannot infer a lambda's U in register, which ClientSetup passes.)
	 */
	public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
		U m_96214_(T menu, Inventory inventory, Component title); // create
	}
}
