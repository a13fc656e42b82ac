package net.mcreator.terminus.client;

import net.mcreator.terminus.ModRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "terminus", value = Dist.CLIENT)
public final class StepShake {
	private StepShake() {
	}

	/** You FEEL the step within this many meters -- beyond it you only hear it. */
	private static final double FELT_RANGE = 34.0D;
	private static final float PEAK = 0.55F;

	// A giant step sound near the player shakes the view, harder the closer it lands.
	@SubscribeEvent
	public static void onPlaySound(final PlaySoundEvent event) {
		SoundInstance sound = event.getSound();
		// Matched by sound id only. The event is never cancelled, so the sound still plays.
		if (sound == null || !ModRegistry.GIANT_STEP.getId().equals(sound.m_7904_())) {
			return;
		}
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null) {
			return;
		}
		double dx = sound.m_7772_() - mc.f_91074_.m_20185_();
		double dy = sound.m_7780_() - mc.f_91074_.m_20186_();
		double dz = sound.m_7778_() - mc.f_91074_.m_20189_();
		// Full 3D distance, so a step well above or below also counts.
		double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
		if (d >= FELT_RANGE) {
			return;
		}
		// Quadratic falloff: point-blank adds 0.55, and 17 m away adds about 0.14 (0.55 × 0.25).
		// Quake caps the running total.
		float t = (float) (1.0D - d / FELT_RANGE);
		Quake.add(PEAK * t * t);
	}
}
