package net.mcreator.terminus.client;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sharp, violent shake of the view keyed off giant footfalls -- so a stomp is FELT, not just
 * heard. Pitch and roll oscillate at different rates with a high amplitude and frequency, so it
 * reads as ground-shaking impacts rather than a camera wobble.
 */
@Mod.EventBusSubscriber(modid = "terminus", value = Dist.CLIENT)
public final class Quake {
    private Quake() {
    }

    /** Peak angle in degrees, and the fraction of the shake lost per tick. */
    private static final float PEAK = 4.6F;
    /**
     * At this rate a full 1.8 falls to about 0.5 after ten ticks (1.8 × 0.88^10).
     */
    private static final float DECAY = 0.12F;
    /** Oscillation rate (radians/tick): fast enough to rattle, never a smooth rumble. */
    private static final float CHATTER = 1.9F;
    /**
     * Cap on the summed level, so stacked footfalls top out at about 8.3 degrees of pitch (4.6 ×
     * 1.8).
     */
    private static final float CEILING = 1.8F;

    /**
     * The previous tick's level is kept so the camera can interpolate between ticks.
     */
    private static float level;
    private static float prevLevel;
    /** Footfalls counted so far -- shifts the phase so a second quake isn't a replay of the first. */
    private static int jolt;

    /** A footfall just landed with {@code strength} close to the player: rattle the world. */
    public static void add(float strength) {
        level = Math.min(CEILING, level + strength);
        jolt++;
    }

    @SubscribeEvent
    public static void onClientTick(final TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.m_91104_()) {
            // With no player or level the shake is cleared outright, so it doesn't carry into the
            // next world.
            level = 0;
            prevLevel = 0;
            return;
        }
        prevLevel = level;
        // Below 0.01 it snaps to zero so the decay doesn't trail on forever.
        level = level < 0.01F ? 0 : level * (1.0F - DECAY);
        // Keep a steady rumble going for as long as the chase is on.
        if (FogRenderer.chaseOn() && level < 0.18F) {
            // A floor, not an addition: about 0.83 degrees of pitch (4.6 × 0.18) while chasing.
            level = 0.18F;
        }
    }

    @SubscribeEvent
    public static void onCamera(final ViewportEvent.ComputeCameraAngles event) {
        float strength = Mth.m_14179_((float) event.getPartialTick(), prevLevel, level);
        if (strength <= 0.002F) {
            return;
        }
        // Game time advances in whole ticks -- add the partial tick so the oscillation glides
        // between them instead of stepping once per tick.
        float t = (float) (Minecraft.m_91087_().f_91073_.m_46467_() + event.getPartialTick());
        float phase = t * CHATTER + jolt * 1.7F;
        event.setPitch(event.getPitch() + Mth.m_14031_(phase) * PEAK * strength);
        // Roll runs at 0.73 of the pitch rate and 70% of its size, so the two axes drift out of
        // step.
        event.setRoll(event.getRoll() + Mth.m_14089_(phase * 0.73F) * PEAK * 0.7F * strength);
    }
}
