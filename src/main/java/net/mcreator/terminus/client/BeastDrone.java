package net.mcreator.terminus.client;

import net.mcreator.terminus.ModRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * The pursuing thing as a sound, continuous and non-positional. It plays while
 * FogRenderer.chaseOn() reports a chase and stops once the chase ends.
 */
public class BeastDrone extends AbstractTickableSoundInstance {

    /** Volume while the chase is on. */
    private static final float PEAK = 1.0F;

    /**
     * Attenuation NONE keeps the volume the same at any distance. The initial volume is nonzero so
     * the sound can start.
     */
    public BeastDrone(RandomSource random) {
        super(ModRegistry.BEAST_CHASE.get(), SoundSource.HOSTILE, random);
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119582_ = true;
        this.f_119580_ = SoundInstance.Attenuation.NONE;
        this.f_119573_ = PEAK; // a sound at volume 0 is skipped by the sound engine; it only starts while the chase is on
        this.f_119574_ = 1.0F;
    }

    @Override
    public void m_7788_() {
        // Any tick without a player or level stops the drone for good, and so does a tick with no
        // chase. The next chase needs a new BeastDrone.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            m_119609_();
            return;
        }
        // chase is only ever 0 or 1, so the volume is either PEAK or the sound has already
        // stopped.
        float chase = FogRenderer.chaseOn() ? 1.0F : 0.0F;
        if (chase <= 0.0F) {
            m_119609_();
            return;
        }
        this.f_119573_ = PEAK * Mth.m_14036_(chase, 0.0F, 1.0F);
    }
}
