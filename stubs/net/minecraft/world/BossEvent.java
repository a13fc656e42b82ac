// Stand-in for Minecraft's net.minecraft.world.BossEvent: plain, written for the Terminus host.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

/** A boss bar: name, progress, colour, style and visibility. */
public abstract class BossEvent {
	public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
	}

	public void m_142711_(float progress) { // setProgress
	}

	/** The bar's colour. */
	public enum BossBarColor {
		RED
	}

	/** The bar's segmentation. */
	public enum BossBarOverlay {
		PROGRESS
	}
}
