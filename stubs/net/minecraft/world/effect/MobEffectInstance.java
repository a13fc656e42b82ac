// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance: plain, written for the Terminus host.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

/** An effect on an entity: kind, ticks left and amplifier. */
public class MobEffectInstance {
	private final MobEffect effect;
	private int duration;
	private int amplifier;
	private final boolean ambient;
	private final boolean visible;

	public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.visible = visible;
	}

	public MobEffect m_19544_() { // getEffect
		return this.effect;
	}

	public int m_19557_() { // getDuration
		return this.duration;
	}

	public int m_19564_() { // getAmplifier
		return this.amplifier;
	}

	public boolean m_19571_() { // isAmbient
		return this.ambient;
	}

	public boolean m_19572_() { // isVisible
		return this.visible;
	}

	/** Takes the stronger amplifier, or the longer duration at the same amplifier; true when changed. */
	public boolean m_19558_(MobEffectInstance other) { // update
		boolean changed = false;
		if (other.amplifier > this.amplifier) {
			this.amplifier = other.amplifier;
			this.duration = other.duration;
			changed = true;
		} else if (other.amplifier == this.amplifier && other.duration > this.duration) {
			this.duration = other.duration;
			changed = true;
		}
		return changed;
	}

	/** Counts one tick down; false once the effect has run out (no effect here works per tick). */
	public boolean m_19552_(LivingEntity entity, Runnable onUpdate) { // tick
		if (this.duration > 0) this.duration--;
		return this.duration > 0;
	}

	@Override
	public String toString() {
		return this.effect + " x " + (this.amplifier + 1) + ", Duration: " + this.duration;
	}
}
