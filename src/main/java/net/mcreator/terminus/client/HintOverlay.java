/*
 * Shows a grey hint line that types itself out on the HUD during play in the Far Lands. The client
 * tick handler counts down a random gap while the player is there and no rite or beast is active.
 * When the gap runs out it picks a pool hint and starts its voice through Announcer. say() swaps
 * in a reaction's line instead, and that line wins over a pool hint in both handlers. The render
 * handler wraps whichever line is up, reveals it character by character, holds it, then fades it.
 * It reads ticks, shown and forced, which only the tick handler and say() change.
 */
package net.mcreator.terminus.client;

import java.util.List;
import java.util.Optional;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.Reaction;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * A quiet grey hint line, typed out now and then while the player walks the
 * Far Lands. A reaction's line said through {@link #say(Reaction)} replaces
 * it, and it is hidden while a warning is on screen.
 */
@Mod.EventBusSubscriber(modid = "terminus", value = Dist.CLIENT)
public final class HintOverlay {

    private HintOverlay() {}

    /** One hint line; some carry a voiced reading of themselves. */
    private record Hint(String text, RegistryObject<SoundEvent> voice) {
        /**
         * Hints built this way have a null voice, so speak() shows their text without playing a
         * sound.
         */
        Hint(String text) {
            this(text, null);
        }
    }

    /**
     * Indexed by shown and lastPicked; each entry's voice is optional.
     */
    private static final Hint[] HINTS = {
        new Hint("Freylands is known for its unusual world generation and well-developed mob intelligence.", ModRegistry.HINT_01),
        new Hint("The web above holds the upper islands together. Cutting it is a bad idea.", ModRegistry.HINT_02),
        new Hint("Fog comes with the night in Freylands. It is better not to be outside when it does.", ModRegistry.HINT_03),
        new Hint("The air in the deep caves is heavy and dark. Staying down there too long will hurt you.", ModRegistry.HINT_04),
        new Hint("Sound carries far in Freylands. The quiet route is usually the safer one.", ModRegistry.HINT_05),
        new Hint("Animals here move in groups more often than animals should.", ModRegistry.HINT_06),
        new Hint("The tower at the middle of the world was standing before anything else was.", ModRegistry.HINT_07),
        new Hint("The ground in Freylands rises and drops sharply. Look before you jump.", ModRegistry.HINT_08),
        new Hint("A torch makes the dark easier to look at. It does not make it any safer.", ModRegistry.HINT_09),
        new Hint("Footsteps in the fog do not always belong to something you can see.", ModRegistry.HINT_10),
        new Hint("Nothing moving means nothing has found you yet. It does not mean you are alone.", ModRegistry.HINT_11),
        new Hint("Bones near cave mouths are common in Freylands. Nobody knows whose they are.", ModRegistry.HINT_12),
        new Hint("Parts of this world are simply missing. Falling into one ends the trip.", ModRegistry.HINT_13),
        new Hint("Noise draws attention during fog. Sneaking helps more than running.", ModRegistry.HINT_14),
        new Hint("Water in Freylands behaves like water. Not much else does.", ModRegistry.HINT_15),
        new Hint("Mobs here learn. The same trap rarely works on the same one twice.", ModRegistry.HINT_16),
        new Hint("Night lasts as long as it lasts. You cannot sleep through it.", ModRegistry.HINT_17),
        new Hint("A shelter is worth building. It will not always be enough.", ModRegistry.HINT_18),
        new Hint("Days feel shorter in Freylands than they actually are.", ModRegistry.HINT_19),
        new Hint("Lights in the distance are not campfires. Nobody lives out there.", ModRegistry.HINT_20),
        new Hint("Above the fog the world looks calm. Below it, nothing has been mapped.", ModRegistry.HINT_21),
        new Hint("Seeing movement at the corner of your eye is normal here. Mostly.", ModRegistry.HINT_22),
        new Hint("The web can be walked on. A fall from it cannot be survived.", ModRegistry.HINT_23),
        new Hint("Something always knows where you are in Freylands. Try not to think about it.", ModRegistry.HINT_24),
        new Hint("Cave mouths here get wider as they go down. Water did not carve them.", ModRegistry.HINT_25),
        new Hint("Ore sits in strange places in Freylands. Digging at random rarely pays off.", ModRegistry.HINT_26),
        new Hint("Red fog means it is already close. Move, do not hide.", ModRegistry.HINT_27),
        new Hint("Strange sounds are part of Freylands. Some of them are worth running from.", ModRegistry.HINT_28),
        new Hint("Landmarks here shift. Counting your steps beats remembering the hills.", ModRegistry.HINT_29),
        new Hint("Standing still is safe most of the time. Most is not all.", ModRegistry.HINT_30),
        new Hint("Freylands was not always this quiet.", ModRegistry.HINT_31),
    };
    /** Gap between offered hints, in ticks (4-9 minutes). */
    private static final int GAP_MIN = 4800;
    /**
     * Exclusive upper bound: the gap is GAP_MIN plus a random value below GAP_MAX - GAP_MIN, so
     * 4800 to 10799 ticks.
     */
    private static final int GAP_MAX = 10800;
    /** How long to wait when another line has the word. */
    private static final int BUSY_RETRY = 400;
    /** Typewriter and fade, in ticks. */
    private static final int TYPE_TICKS = 1;
    /**
     * span() adds these to one tick per character, so a 40-character line stays up for 40 + 60 +
     * 30 = 130 ticks.
     */
    private static final int HOLD = 60;
    private static final int FADE = 30;

    private static final int COLOUR = 0xFFCFCFCF; // grey: world information, not menace
    /**
     * Text wraps to the screen width minus twice this margin; LINE_STEP spaces the wrapped lines
     * and TOP places the first.
     */
    private static final int MARGIN = 24;
    private static final int LINE_STEP = 11;
    private static final int TOP = 30;

    /**
     * Starts at GAP_MIN, so the first hint waits a full minimum gap. It only counts down while no
     * line is up and the player is in the Far Lands with no rite or beast.
     */
    private static int untilNext = GAP_MIN;
    private static int shown = -1; // index into HINTS while a line is up
    private static String forced; // a reaction's words, overriding the pool
    /**
     * Shared by forced and pool lines; whoever starts a line resets it to zero, and both the
     * expiry check and the typewriter read it.
     */
    private static int ticks;
    /**
     * Survives world resets, so the no-repeat rule still holds across a rejoin.
     */
    private static int lastPicked = -1;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is used, so every counter advances once per client tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // With no player or world, any line is dropped and the gap restarts. Rejoining then waits
        // a full minimum gap again.
        if (player == null || mc.f_91073_ == null) {
            shown = -1;
            forced = null;
            untilNext = GAP_MIN;
            return;
        }
        // A forced line is checked first and blocks the gap countdown until it expires, just like
        // a pool hint below.
        if (forced != null) {
            if (++ticks > span(forced)) forced = null;
            return;
        }
        if (shown >= 0) {
            if (++ticks > span(HINTS[shown].text())) shown = -1;
            return;
        }
        // Hints are for the Far Lands only, and never during the rite or while a beast is present.
        if (!TerminusGen.isFarLands(player.m_20185_(), player.m_20189_())) return;
        if (FogRenderer.riteStep() != 0 || FogRenderer.beastPresence() > 0.0F) return;
        // Pre-decrement: when untilNext is 1 it hits 0 and a hint is offered on this tick.
        if (--untilNext > 0) return;
        // When another line is talking, the check is retried after 400 ticks rather than a whole
        // new gap.
        if (Announcer.busy() || WarningOverlay.busy()) {
            untilNext = BUSY_RETRY;
            return;
        }
        // The next gap is drawn from the world's random before speaking, so it runs from the
        // moment this hint appears.
        untilNext = GAP_MIN + mc.f_91073_.f_46441_.m_188503_(GAP_MAX - GAP_MIN);
        speak(mc);
    }

    private static void speak(Minecraft mc) {
        // Another draw from the world's random picks any index in the pool.
        int pick = mc.f_91073_.f_46441_.m_188503_(HINTS.length);
        if (pick == lastPicked) pick = (pick + 1) % HINTS.length; // never the same hint twice in a row
        lastPicked = pick;
        shown = pick;
        ticks = 0;
        var voice = HINTS[pick].voice();
        // The result of Announcer.speak is ignored here, so a pool hint is shown even when its
        // voice is refused.
        if (voice != null) Announcer.speak(voice.get(), Announcer.IDLE_TALK);
    }

    /**
     * Say a reaction's line right now, in grey.
     * If its voice cannot speak (another line already has the word), the
     * words do not read either.
     */
    public static void say(Reaction reaction) {
        // Looked up by the reaction's key in the terminus namespace. If nothing is registered, the
        // Optional is empty and the text shows with no voice.
        Optional<Holder.Reference<SoundEvent>> voice =
            ForgeRegistries.SOUND_EVENTS.getDelegate(new ResourceLocation("terminus", reaction.voiceKey()));
        // The scream plays even if the voice below is refused and no text is shown.
        if (reaction == Reaction.REST) {
            // The beasts' own cry.
            Minecraft.m_91087_().m_91106_().m_120367_(
                SimpleSoundInstance.m_119755_(ModRegistry.BEAST_SCREAM.get(), 1.0F, 1.0F));
        }
        int rank = reaction.urgent() ? Announcer.WARNING : Announcer.IDLE_TALK; // trouble speaks over what was saying
        if (voice.isPresent() && !Announcer.speak(voice.get().m_203334_(), rank)) return; // unheard, so unread
        // Setting shown to -1 drops any pool hint now on screen, and zeroing ticks restarts the
        // typewriter for the new line.
        forced = reaction.text();
        shown = -1;
        ticks = 0;
    }

    /**
     * Total life of a line in ticks: typing, then HOLD, then FADE. The tick handler clears the
     * line once ticks goes past this.
     */
    private static int span(String text) {
        return text.length() * TYPE_TICKS + HOLD + FADE;
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (forced == null && shown < 0) return;
        // Stay silent while a warning owns the message slot.
        if (WarningOverlay.busy()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        String text = forced != null ? forced : HINTS[shown].text();
        // With TYPE_TICKS at 1, one more character appears each tick, capped at the full length.
        int typed = Mth.m_14045_(ticks / TYPE_TICKS, 0, text.length());
        int done = text.length() * TYPE_TICKS + HOLD;
        // Full opacity through typing and hold, then a linear drop. For a 40-character line done
        // is 100, so at tick 115 fade is 1 - 15/30 = 0.5.
        float fade = ticks <= done ? 1.0F : 1.0F - (ticks - done) / (float) FADE;
        if (fade <= 0.0F) return;
        // The fade becomes the alpha byte over a fixed grey; fade 0.5 gives alpha 127.
        int colour = 0xCFCFCF | Mth.m_14045_((int) (255 * fade), 0, 255) << 24;

        GuiGraphics graphics = event.getGuiGraphics();
        int centre = graphics.m_280182_() / 2;
        // Wrapping is done at scale 1.0 so line widths match the drawLine calls below.
        List<String> lines = WarningOverlay.wrap(mc, text, graphics.m_280182_() - MARGIN * 2, 1.0F);
        // The number of typed characters still to spend across the wrapped lines.
        int left = typed;
        // With lines "ab" and "cd", typed 3 draws "ab" and leaves 3 - 3 = 0, so "cd" waits. Typed
        // 4 then draws "c".
        for (int i = 0; i < lines.size() && left > 0; i++) {
            String line = lines.get(i);
            int take = Math.min(left, line.length());
            WarningOverlay.drawLine(graphics, mc, line.substring(0, take), centre, TOP + i * LINE_STEP, colour, 1.0F, 0, 0);
            left -= take + 1; // the typewriter counts wrap breaks as characters
        }
    }
}
