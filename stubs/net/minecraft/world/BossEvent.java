// Stand-in for Minecraft's net.minecraft.world.BossEvent: plain, written for the Terminus host.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

/** A boss bar: name, progress, colour, style and visibility. */
public abstract class BossEvent {
	private final UUID id;
	protected Component f_18840_; // name
	protected float f_146638_; // progress
	protected BossBarColor f_18842_; // color
	protected BossBarOverlay f_18843_; // overlay

	public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
		this.id = id;
		this.f_18840_ = name;
		this.f_18842_ = color;
		this.f_18843_ = overlay;
		this.f_146638_ = 1.0F;
	}

	public UUID m_18860_() { // getId
		return this.id;
	}

	public Component m_18861_() { // getName
		return this.f_18840_;
	}

	public float m_142717_() { // getProgress
		return this.f_146638_;
	}

	public void m_142711_(float progress) { // setProgress
		this.f_146638_ = progress;
	}

	public BossBarColor m_18862_() { // getColor
		return this.f_18842_;
	}

	public BossBarOverlay m_18863_() { // getOverlay
		return this.f_18843_;
	}

	/** The bar's colour. */
	public enum BossBarColor {
		PINK,
		BLUE,
		RED,
		GREEN,
		YELLOW,
		PURPLE,
		WHITE
	}

	/** The bar's segmentation. */
	public enum BossBarOverlay {
		PROGRESS,
		NOTCHED_6,
		NOTCHED_10,
		NOTCHED_12,
		NOTCHED_20
	}
}
