package net.mcreator.terminus.client;

import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.terminus.ModRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * On-screen warnings: the fog-rite countdown, the fog alert and the welcome message, each typed in
 * while its voice line plays through the Announcer.
 */
@Mod.EventBusSubscriber(modid = "terminus", value = Dist.CLIENT)
public final class WarningOverlay {

    private WarningOverlay() {
    }

    /** The three lines of the rite warning. */
    private static final String HEAD = "WARNING";
    private static final String BODY = "FIND A SAFE PLACE. IT IS COMING FOR YOU IN";
    private static final String NOW = "NOW";

    /** Rite step ids as reported by {@link FogRenderer#riteStep()}. */
    private static final int STEP_CALLING = 1;
    private static final int STEP_HAULING = 2;
    private static final int STEP_CAST = 3;

    /** Ticks per typed letter of each line, and the rite tick each line starts at. */
    private static final int TYPE_HEAD = 3;
    private static final int TYPE_BODY = 2;
    private static final int TYPE_NOW = 6;
    private static final int AT_HEAD = 6;
    /**
     * With the current strings: AT_BODY = 6 + 7 * 3 + 10 = 37, AT_DOTS = 37 + 42 * 2 + 6 = 127,
     * AT_NOW = 207.
     */
    private static final int AT_BODY = AT_HEAD + HEAD.length() * TYPE_HEAD + 10;
    private static final int AT_DOTS = AT_BODY + BODY.length() * TYPE_BODY + 6;
    /** Ticks the dots show before "NOW" types in. */
    private static final int DOTS_HOLD = 80;
    private static final int AT_NOW = AT_DOTS + DOTS_HOLD;

    private static final int CALL_SPAN = AT_NOW + NOW.length() * TYPE_NOW;

    /** How long the warning takes to fall apart once the rite is cast. */
    private static final int CRUMBLE_TICKS = 26;

    /** Ticks per colour blink of the urgent warning. */
    private static final int BLINK_TICKS = 1;

    /** Ticks per on/off blink of the hazard sign. */
    private static final int HAZARD_BLINK = 2;

    /** Ticks per typed letter of each fog-warning line. */
    private static final int FOG1_TYPE = 2;
    private static final int FOG2_TYPE = 1;
    private static final int FOG3_TYPE = 2;

    private static final String FOG1 = "Attention, fog is approaching Freylands,";
    private static final String FOG2 = "advise you to avoid open places, do not make noise and do not distur. HIM.";
    private static final String FOG3 = "so as not to suddenly find yourself. \"Dead\"";

    private static final int FOG1_AT = 10;
    /**
     * FOG2_AT = 10 + 40 * 2 + 8 = 98.
     */
    private static final int FOG2_AT = FOG1_AT + FOG1.length() * FOG1_TYPE + 8;
    private static final int FOG3_AT = FOG2_AT + FOG2.length() * FOG2_TYPE + 8;
    private static final int FOG_DONE = FOG3_AT + FOG3.length() * FOG3_TYPE + 40;
    private static final int FOG_SPAN = FOG_DONE + 30;

    /** The welcome message. */
    private static final String HELLO = "Welcome to Freylands!";
    private static final String HELLO_BODY = "This is the hazard alert system. Beware of fog and keep quiet. Good luck!";
    /** Start tick and ticks per typed letter of each welcome line. */
    private static final int HELLO_AT = 4;
    private static final int HELLO_TYPE = 2;
    /**
     * HELLO_BODY_AT = 4 + 21 * 2 + 6 = 52.
     */
    private static final int HELLO_BODY_AT = HELLO_AT + HELLO.length() * HELLO_TYPE + 6;
    private static final int HELLO_BODY_TYPE = 1;
    /** Time both lines stay on screen once they have typed, before fading out. */
    private static final int HELLO_HOLD = 60;
    private static final int HELLO_FADE = 30;
    private static final int HELLO_SPAN = HELLO_BODY_AT + HELLO_BODY.length() * HELLO_BODY_TYPE + HELLO_HOLD + HELLO_FADE;

    private static final int WHITE = 0xFFF2F2F2;
    private static final int RED = 0xFFE01B1B;
    private static final int DIM = 0xFF8A1010;

    private static int crumble;
    private static int lastStep;
    private static boolean spent;

    /** Ticks since the hello began, or -1 once it is off screen. */
    private static int helloTicks = -1;

    /** Ticks since the fog warning began, or -1 once it is off screen. */
    private static int fogTicks = -1;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in two phases; acting on END only advances the counters once per
        // tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) {
            // Without a player or level, every overlay is cleared and the announcer hushed. This
            // runs on every tick outside a world, and repeating it changes nothing.
            reset();
            return;
        }
        // Increment and test happen together, so the hello runs through ticks 0 to HELLO_SPAN and
        // is cleared on the tick after.
        if (helloTicks >= 0 && ++helloTicks > HELLO_SPAN) {
            helloTicks = -1;
        }
        if (fogTicks >= 0 && ++fogTicks > FOG_SPAN) {
            fogTicks = -1;
        }
        int step = FogRenderer.riteStep();

        // A fresh rite (back to its first step) gets a fresh warning; otherwise it would stay spent
        // from the last one and the next wave of fog would fall with no word at all.
        if (step == STEP_CALLING && lastStep != STEP_CALLING) {
            spent = false;
        }

        // The warning falls apart the moment the rite is cast.
        if (step == STEP_CAST && lastStep != STEP_CAST) {
            crumble = CRUMBLE_TICKS;
        }
        // spent is set only when the countdown reaches zero, 26 ticks after the cast. From then on
        // the warning stays hidden until a step back to calling clears it.
        if (crumble > 0 && --crumble == 0) {
            spent = true;
        }
        lastStep = step;

        // Each warning line gets its own voice, timed to when the line starts typing.
        lineVoices(mc, step);
    }

    /** Plays each warning line's voice as the line starts, while the rite is calling. */
    private static void lineVoices(Minecraft mc, int step) {
        if (step != STEP_CALLING) {
            return;
        }
        int ticks = FogRenderer.riteStepTicks();
        // Each voice fires only on the client tick where the rite tick count equals the line's
        // start exactly: 6, 37 and 207 with the current lengths.
        if (ticks == AT_HEAD) {
            speak(mc, ModRegistry.WARN_HEAD.get());
        }
        if (ticks == AT_BODY) {
            speak(mc, ModRegistry.WARN_BODY.get());
        }
        if (ticks == AT_NOW) {
            speak(mc, ModRegistry.WARN_NOW.get());
        }
    }

    /** Plays a voice line through the Announcer. */
    private static void speak(Minecraft mc, SoundEvent voice) {
        Announcer.speak(voice, Announcer.ALARM);
    }

    /** Whether any of the overlays is showing or about to show. */
    public static boolean busy() {
        // A rite still in progress and not yet crumbled counts as busy, even before its warning
        // has appeared.
        return helloTicks >= 0 || fogTicks >= 0 || crumble > 0
                || (!spent && FogRenderer.riteStep() != 0);
    }

    /** Starts the welcome message and its voice. */
    public static void announceWelcome() {
        helloTicks = 0;
        Announcer.speak(ModRegistry.WELCOME.get(), Announcer.ALARM);
    }

    /** Starts the fog warning and its voice. */
    public static void announceFog() {
        fogTicks = 0;
        // The welcome yields to it rather than the two talking over each other.
        helloTicks = -1;
        Announcer.speak(ModRegistry.FOG_WARN.get(), Announcer.ALARM);
    }

    private static void reset() {
        crumble = 0;
        fogTicks = -1;
        lastStep = 0;
        spent = false;
        helloTicks = -1;
        Announcer.hush();
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            return;
        }
        GuiGraphics graphics = event.getGuiGraphics();
        int step = FogRenderer.riteStep();

        // Once crumbled, the warning stays hidden until the next rite starts calling.
        if (!spent && (step != 0 || crumble > 0)) {
            drawWarning(mc, graphics, step);
        } else if (fogTicks >= 0) {
            drawFogWarning(mc, graphics);
        } else if (helloTicks >= 0) {
            drawHello(mc, graphics);
        }
    }

    private static void drawWarning(Minecraft mc, GuiGraphics graphics, int step) {
        int ticks = FogRenderer.riteStepTicks();
        int width = graphics.m_280182_();
        long time = mc.f_91073_.m_46467_();

        // The warning turns urgent from hauling on, or once "NOW" starts typing during calling.
        boolean urgent = step >= STEP_HAULING || (step == STEP_CALLING && ticks >= AT_NOW);
        int shake = 0;
        int colour = WHITE;
        if (urgent) {
            shake = (int) (Mth.m_14031_(time * 1.7F) * 2.0F);
            // With BLINK_TICKS at 1 the colour flips every game tick.
            colour = (time / BLINK_TICKS) % 2 == 0 ? WHITE : RED;
        }

        // The break-apart: the whole block drifts downward and fades out.
        float fall = crumble > 0 ? 1.0F - crumble / (float) CRUMBLE_TICKS : 0.0F;
        int top = 24 + (int) (fall * fall * 90.0F);
        int alpha = (int) (255.0F * (1.0F - fall));
        if (alpha <= 4) {
            return;
        }
        // Replaces only the alpha byte, keeping the chosen colour.
        colour = (colour & 0x00FFFFFF) | (alpha << 24);

        String head = HEAD.substring(0, typedPart(step, ticks, 0));
        String body = BODY.substring(0, typedPart(step, ticks, 1));
        String tail = tailText(step, ticks, time);

        drawLine(graphics, mc, head, width / 2 + shake, top, colour, 2.0F, fall, 11);
        drawLine(graphics, mc, body, width / 2 + shake, top + 22, colour, 1.0F, fall, 29);
        drawLine(graphics, mc, tail, width / 2 + shake, top + 36, colour, 1.0F, fall, 47);

        // The hazard sign is left out while the warning is crumbling.
        if (urgent && crumble == 0) {
            drawHazard(graphics, width / 2, top + 58, time);
        }
    }

    /**
     * Draws one centred line. While {@code fall} is zero it is the ordinary one-call scaled string;
     * once the warning starts breaking up, each glyph flies off on its own random path.
     */
    static void drawLine(GuiGraphics graphics, Minecraft mc, String text, int centreX, int y, int colour,
                          float scale, float fall, int seed) {
        if (text.isEmpty()) {
            return;
        }
        if (fall <= 0.0F) {
            drawBig(graphics, mc, text, centreX, y, colour, scale);
            return;
        }
        float wide = mc.f_91062_.m_92895_(text) * scale;
        float pen = centreX - wide * 0.5F;
        // Squaring fall makes the glyphs start slowly and speed up as they fly off.
        float flight = fall * fall;
        for (int i = 0; i < text.length(); i++) {
            String glyph = text.substring(i, i + 1);
            float step = mc.f_91062_.m_92895_(glyph) * scale;
            // Stable per-glyph randomness: it must not reshuffle every rendered frame.
            float away = wobble(seed + i * 7) * 140.0F;
            // wobble lies in [-1, 1), so the drop ranges from -22 to just under 110 pixels, and
            // the sideways drift and spin from -140 to just under 140.
            float drop = (0.4F + wobble(seed + i * 13) * 0.6F) * 110.0F;
            float spin = wobble(seed + i * 19) * 140.0F;
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(pen + step * 0.5F + away * flight, y + drop * flight, 0.0F);
            graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(spin * flight));
            graphics.m_280168_().m_85841_(scale, scale, 1.0F);
            // The glyph is centred on the translated origin, so the rotation turns it about its
            // own centre.
            graphics.m_280056_(mc.f_91062_, glyph, -mc.f_91062_.m_92895_(glyph) / 2, 0, colour, true);
            graphics.m_280168_().m_85849_();
            pen += step;
        }
    }

    /**
     * Greedy word wrap to a pixel budget. The budget is in screen pixels, so a scaled line is
     * measured at its scaled width.
     */
    static List<String> wrap(Minecraft mc, String text, int room, float scale) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            String candidate = line.isEmpty() ? word : line + " " + word;
            // A single word wider than the room still gets a line of its own. Empty text yields an
            // empty list.
            if (!line.isEmpty() && mc.f_91062_.m_92895_(candidate) * scale > room) {
                lines.add(line.toString());
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(candidate);
            }
        }
        if (!line.isEmpty()) {
            lines.add(line.toString());
        }
        return lines;
    }

    private static float wobble(int n) {
        int mixed = n * 1103515245 + 12345;
        mixed ^= mixed >>> 16;
        return (mixed & 0xFFFF) / 32768.0F - 1.0F;
    }

    private static int typedPart(int step, int ticks, int line) {
        if (step != STEP_CALLING) {
            return line == 0 ? HEAD.length() : BODY.length();
        }
        // Integer division truncates toward zero, so ticks just before a line's start give 0
        // letters. At ticks 18 the head shows 4 letters, "WARN".
        return line == 0 ? Mth.m_14045_((ticks - AT_HEAD) / TYPE_HEAD, 0, HEAD.length())
                : Mth.m_14045_((ticks - AT_BODY) / TYPE_BODY, 0, BODY.length());
    }

    /**
     * The third line: empty at first, then cycling dots, then "NOW" typed in. Outside the calling
     * step it is "NOW" in full.
     */
    private static String tailText(int step, int ticks, long time) {
        if (step != STEP_CALLING) {
            return NOW;
        }
        if (ticks >= AT_NOW) {
            return NOW.substring(0, Mth.m_14045_((ticks - AT_NOW) / TYPE_NOW, 0, NOW.length()));
        }
        if (ticks < AT_DOTS) {
            return "";
        }
        // The dots cycle from one to three, changing every 6 ticks of game time rather than rite
        // time.
        return ".".repeat(1 + (int) ((time / 6L) % 3));
    }

    private static void drawBig(GuiGraphics graphics, Minecraft mc, String text, int centreX, int y,
                                 int colour, float scale) {
        if (text.isEmpty()) {
            return;
        }
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(centreX, y, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280056_(mc.f_91062_, text, -mc.f_91062_.m_92895_(text) / 2, 0, colour, true);
        graphics.m_280168_().m_85849_();
    }

    /**
     * The fog warning: three red lines typed in, held, then faded out.
     */
    private static void drawFogWarning(Minecraft mc, GuiGraphics graphics) {
        float fade = fogTicks <= FOG_DONE ? 1.0F
                : 1.0F - (fogTicks - FOG_DONE) / (float) (FOG_SPAN - FOG_DONE);
        if (fade <= 0.0F) {
            return;
        }
        int colour = 0x00E0_1B1B | (Mth.m_14045_((int) (255.0F * fade), 0, 255) << 24);
        int centre = graphics.m_280182_() / 2;
        drawLine(graphics, mc, cut(FOG1, fogTicks, FOG1_AT, FOG1_TYPE), centre, 22, colour, 1.4F, 0.0F, 61);
        drawLine(graphics, mc, cut(FOG2, fogTicks, FOG2_AT, FOG2_TYPE), centre, 40, colour, 1.0F, 0.0F, 67);
        drawLine(graphics, mc, cut(FOG3, fogTicks, FOG3_AT, FOG3_TYPE), centre, 52, colour, 1.0F, 0.0F, 71);
    }

    /** The part of a line that has typed so far, one letter per beat. */
    private static String cut(String text, int ticks, int from, int beat) {
        return text.substring(0, Mth.m_14045_((ticks - from) / beat, 0, text.length()));
    }

    /** The hello: two centred lines, typed on, held, then faded out. */
    private static void drawHello(Minecraft mc, GuiGraphics graphics) {
        // This must stay equal to HELLO_SPAN minus HELLO_FADE, or the fade will not end as the
        // hello is cleared.
        int done = HELLO_BODY_AT + HELLO_BODY.length() * HELLO_BODY_TYPE + HELLO_HOLD;
        float fade = helloTicks <= done ? 1.0F : 1.0F - (helloTicks - done) / (float) HELLO_FADE;
        if (fade <= 0.0F) {
            return;
        }
        // & binds tighter than |, so the white's alpha byte is cleared before the fade alpha is
        // set.
        int colour = WHITE & 0x00FF_FFFF | (Mth.m_14045_((int) (255.0F * fade), 0, 255) << 24);
        int centre = graphics.m_280182_() / 2;

        String head = HELLO.substring(0, Mth.m_14045_((helloTicks - HELLO_AT) / HELLO_TYPE, 0, HELLO.length()));
        String body = HELLO_BODY.substring(0,
                Mth.m_14045_((helloTicks - HELLO_BODY_AT) / HELLO_BODY_TYPE, 0, HELLO_BODY.length()));
        drawLine(graphics, mc, head, centre, 24, colour, 1.6F, 0.0F, 3);
        drawLine(graphics, mc, body, centre, 44, colour, 1.0F, 0.0F, 5);
    }

    /**
     * A blinking hazard sign: a filled triangle with an exclamation mark on it, drawn from bars.
     */
    private static void drawHazard(GuiGraphics graphics, int centreX, int top, long time) {
        // The sign shows for 2 ticks, then hides for 2.
        if ((time / HAZARD_BLINK) % 2 != 0) {
            return;
        }
        int size = 22;
        // Triangle: one row per pixel, widening downward.
        for (int row = 0; row < size; row++) {
            // Row 0 is 2 pixels wide and row 21 is 24 pixels wide.
            int half = row / 2 + 1;
            graphics.m_280509_(centreX - half, top + row, centreX + half, top + row + 1, RED);
        }
        // The exclamation mark, in a dim red.
        graphics.m_280509_(centreX - 1, top + 7, centreX + 1, top + 15, DIM);
        graphics.m_280509_(centreX - 1, top + 17, centreX + 1, top + 19, DIM);
    }
}
