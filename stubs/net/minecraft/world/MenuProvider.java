// Stand-in for Minecraft's net.minecraft.world.MenuProvider: plain, written for the Terminus host.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

/** Makes a menu and names its screen. */
public interface MenuProvider extends MenuConstructor {
	Component m_5446_(); // getDisplayName
}
