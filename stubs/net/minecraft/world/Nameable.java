// Stand-in for Minecraft's net.minecraft.world.Nameable: plain, written for the Terminus host.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

/** Something with a name. */
public interface Nameable {
	Component m_7755_(); // getName
}
