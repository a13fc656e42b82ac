// Stand-in for Minecraft's net.minecraft.client.resources.sounds.AbstractSoundInstance: plain, written for the Terminus host.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** The common fields of a sound instance. */
public abstract class AbstractSoundInstance implements SoundInstance {
	protected final ResourceLocation f_119571_; // location
	protected final SoundSource f_119572_; // source
	protected float f_119573_ = 1.0F; // volume
	protected float f_119574_ = 1.0F; // pitch
	protected double f_119575_; // x
	protected double f_119576_; // y
	protected double f_119577_; // z
	protected boolean f_119578_; // looping
	protected int f_119579_; // delay
	protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR; // attenuation
	protected boolean f_119582_; // relative

	protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
		this(sound.m_11660_(), source, random);
	}

	protected AbstractSoundInstance(ResourceLocation location, SoundSource source, RandomSource random) {
		this.f_119571_ = location;
		this.f_119572_ = source;
	}

	@Override
	public ResourceLocation m_7904_() { // getLocation
		return f_119571_;
	}

	@Override
	public SoundSource m_8070_() { // getSource
		return f_119572_;
	}

	@Override
	public boolean m_7775_() { // isLooping
		return f_119578_;
	}

	@Override
	public float m_7769_() { // getVolume
		return f_119573_;
	}

	@Override
	public float m_7783_() { // getPitch
		return f_119574_;
	}

	@Override
	public double m_7772_() { // getX
		return f_119575_;
	}

	@Override
	public double m_7780_() { // getY
		return f_119576_;
	}

	@Override
	public double m_7778_() { // getZ
		return f_119577_;
	}

	@Override
	public String toString() {
		return "SoundInstance[" + f_119571_ + "]";
	}
}
