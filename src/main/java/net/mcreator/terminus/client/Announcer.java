package net.mcreator.terminus.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;

/**
 * The announcer's voice, arbitrated. Announcements have rank, and a request only cuts the
 * line when it outranks the speech in flight.
 */
public final class Announcer {

    /** Ambient talk — only ever talks over silence. */
    public static final int IDLE_TALK = 0;
    /** A warning — interrupts ambient talk. */
    public static final int WARNING = 1;
    /** Highest rank — interrupts ambient talk and warnings. */
    public static final int ALARM = 2;

    /**
     * The sound holding the line and its rank. rank only counts while talking is non-null, and a
     * finished sound is cleared lazily by the next speak or busy call.
     */
    private static SoundInstance talking;
    private static int rank;

    private Announcer() {}

    /**
     * Claims the line for {@code voice}. Returns whether it will actually be heard.
     * A louder voice cuts quieter in-flight speech; an equal or quieter one yields to it.
     */
    public static boolean speak(SoundEvent voice, int priority) {
        Minecraft mc = Minecraft.m_91087_();
        // A finished sound is dropped first, so its old rank cannot block a quieter request.
        if (talking != null && !mc.m_91106_().m_120403_(talking)) talking = null;
        if (talking != null) {
            // Equal rank yields, so two warnings never cut each other off and the first one plays
            // out.
            if (priority <= rank) return false;
            mc.m_91106_().m_120399_(talking);
        }
        talking = SimpleSoundInstance.m_119755_(voice, 1.0F, 1.0F);
        rank = priority;
        mc.m_91106_().m_120367_(talking);
        return true;
    }

    /** True while an announcement is audibly in progress. */
    public static boolean busy() {
        if (talking == null) return false;
        if (!Minecraft.m_91087_().m_91106_().m_120403_(talking)) {
            talking = null;
            return false;
        }
        return true;
    }

    /** Cuts the line outright and clears the rank. */
    public static void hush() {
        if (talking != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(talking);
            talking = null;
        }
        rank = IDLE_TALK;
    }
}
