package net.mcreator.terminus.client;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.event.NightRule;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Far Lands music: while in the Far Lands, vanilla music is silenced and one
 * of Frey's three tracks plays by day, with a random gap between tracks.
 * It stops during the night, the rite and the chase, and pauses while the
 * stare is held.
 */
@Mod.EventBusSubscriber(modid = "terminus", value = Dist.CLIENT)
public final class FreyMusic {

    private FreyMusic() {}

    /** Tick gap range between tracks (1-3 min). */
    private static final int GAP_MIN = 1200;
    private static final int GAP_MAX = 3600;

    private static SoundInstance playing;
    /**
     * The first track starts after GAP_MIN ticks (60 s) of welcome conditions.
     */
    private static int untilNext = GAP_MIN;
    private static int lastPicked = -1;
    private static boolean wasFarLands;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) {
            playing = null;
            untilNext = GAP_MIN;
            wasFarLands = false;
            return;
        }
        boolean farLands = TerminusGen.isFarLands(player.m_20185_(), player.m_20189_());
        // Vanilla music is stopped only on the tick of arrival; after that, onPlaySound blocks any
        // new vanilla music.
        if (farLands && !wasFarLands)
            hushVanilla(mc);   // cut vanilla music on arrival
        wasFarLands = farLands;
        boolean welcome = farLands
                && !NightRule.isNight(mc.f_91073_.m_46468_())
                && FogRenderer.riteStep() == 0
                && FogRenderer.beastPresence() <= 0.0F;
        // While the stare is held, leave everything as it is.
        if (HorrorScreenOverlay.holdingStare()) {
            return;
        }
        if (!welcome) {
            hush(mc);
            return;
        }
        if (playing != null) {
            if (mc.m_91106_().m_120403_(playing))
                return;
            playing = null;   // the track ended on its own — wait the gap out
            // nextInt is exclusive, so the gap is 1200 to 3599 ticks.
            untilNext = GAP_MIN + mc.f_91073_.f_46441_.m_188503_(GAP_MAX - GAP_MIN);
        }
        // Pre-decrement: with untilNext at 1, the track starts on this tick.
        if (--untilNext > 0)
            return;
        start(mc);
    }

    /**
     * Pick one of the three, never repeating the last one.
     */
    private static void start(Minecraft mc) {
        // The bump makes the picks uneven. After track 0, track 1 comes 2/3 of the time and track
        // 2 only 1/3.
        int pick = mc.f_91073_.f_46441_.m_188503_(3);
        if (pick == lastPicked)
            pick = (pick + 1) % 3;
        lastPicked = pick;
        SoundEvent track = switch (pick) {
            case 0 -> ModRegistry.FREY_MUSIC1.get();
            case 1 -> ModRegistry.FREY_MUSIC2.get();
            default -> ModRegistry.FREY_MUSIC3.get();
        };
        // playing is set before the sound is submitted, so onPlaySound already sees it and lets it
        // through.
        playing = SimpleSoundInstance.m_119745_(track);
        mc.m_91106_().m_120367_(playing);
    }

    /** Cancels any other music that starts while the player is in the Far
     *  Lands; our own track passes by identity. */
    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        SoundInstance sound = event.getSound();
        if (sound == null || sound == playing)
            return;
        if (sound.m_8070_() != SoundSource.MUSIC)
            return;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null)
            return;
        if (!TerminusGen.isFarLands(player.m_20185_(), player.m_20189_()))
            return;
        // Setting the sound to null stops this music from playing.
        event.setSound(null);
    }

    /**
     * Stops all vanilla music.
     */
    private static void hushVanilla(Minecraft mc) {
        mc.m_91106_().m_120386_(null, SoundSource.MUSIC);
    }

    private static void hush(Minecraft mc) {
        if (playing == null)
            return;
        mc.m_91106_().m_120399_(playing);
        playing = null;
        // After being stopped for night, the rite or the chase, the next track waits the full
        // GAP_MIN once conditions allow.
        untilNext = GAP_MIN;
    }
}
