// Stand-in for Forge's net.minecraftforge.common.MinecraftForge: plain, written for the Terminus host.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/** Holds the FORGE event bus (game events). */
public class MinecraftForge {
	public static final IEventBus EVENT_BUS = new EventBus("forge");
}
