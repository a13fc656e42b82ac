package net.mcreator.terminus.client;

import net.mcreator.terminus.ModRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * The rite's alarm, held on a looping sound while the siren is on; it stops as soon as the siren
 * switches off. Attenuation NONE so it is heard the same from anywhere.
 */
public class RiteSiren extends AbstractTickableSoundInstance {
	public RiteSiren(RandomSource random) {
		super(ModRegistry.RITE_ALARM.get(), SoundSource.AMBIENT, random);
		// Loops with no gap between repeats; only the per-tick check below ends it.
		this.f_119578_ = true;
		this.f_119579_ = 0;
		this.f_119582_ = true;
		this.f_119580_ = SoundInstance.Attenuation.NONE;
		this.f_119573_ = 1.0F;
		this.f_119574_ = 1.0F;
	}

	@Override
	public void m_7788_() {
		// Stop as soon as the siren goes quiet or the player/world is gone.
		Minecraft mc = Minecraft.m_91087_();
		// Checked every tick, so the alarm stops within a tick of the siren switching off. A
		// stopped instance stays stopped, so a new one is needed to sound it again.
		if (mc.f_91074_ == null || mc.f_91073_ == null || !FogRenderer.sirenOn())
			this.m_119609_();
	}
}
