package net.mcreator.terminus.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The corner noise meter: a small panel in the bottom-right corner whose
 * eight cells fill from green toward red with the reported noise level.
 * It slides in while a level is set and slides away when cleared.
 */
@Mod.EventBusSubscriber(modid = "terminus", value = Dist.CLIENT)
public final class NoiseMeter {

    private NoiseMeter() {}

    private static final int SEGMENTS = 8;
    private static final int SEG_W = 5;
    private static final int SEG_H = 11;
    private static final int GAP = 2;
    private static final int LABEL_H = 9;
    private static final int PAD = 3;
    private static final int MARGIN = 6;
    /**
     * 8 × (5 + 2) - 2 + 6 = 60 pixels wide. PANEL_H is 9 + 11 + 6 = 26.
     */
    private static final int PANEL_W = SEGMENTS * (SEG_W + GAP) - GAP + PAD * 2;
    private static final int PANEL_H = LABEL_H + SEG_H + PAD * 2;
    /**
     * slide runs from 0 to 12 and the meter is fully in at 12.
     */
    private static final int SLIDE_TICKS = 12;
    /**
     * shown closes 40% of the remaining gap to the target each tick.
     */
    private static final float EASE = 0.40F;

    private static final int BACK = 0xC0101010;
    private static final int LABEL = 0xFF8A8A8A;
    private static final int OFF = 0xFF2B2B2B;
    /** Green to red, stepping up toward the last cell. */
    private static final int[] LIT = {
        0xFF3D9A4A, 0xFF3D9A4A, 0xFF3D9A4A,
        0xFFD6B000, 0xFFD6B000,
        0xFFE08A00, 0xFFD42A2A, 0xFFD42A2A
    };

    /** The reported noise level, or -1 while the meter is hidden. */
    private static int target = -1;
    /**
     * A 0-1 fraction trailing target / 100.
     */
    private static float shown;
    private static int slide;

    /** Sets the noise level, 0-100 — or -1 to slide the meter away. */
    public static void show(int level) {
        // Not clamped here. Levels above 100 just light all cells, since the lit count is clamped
        // at render.
        target = level;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Leaving the world hides the meter at once, with no slide.
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            target = -1;
            slide = 0;
            shown = 0.0F;
            return;
        }
        boolean here = target >= 0;
        // The sign of target decides whether the panel slides in or out.
        slide = Mth.m_14045_(slide + (here ? 1 : -1), 0, SLIDE_TICKS);
        float want = here ? target / 100.0F : 0.0F;
        shown += (want - shown) * EASE;
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (slide <= 0) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;

        // It slides in and out from beyond the right edge.
        float step = event.getPartialTick() * (target >= 0 ? 1.0F : -1.0F);
        // The partial tick moves the slide between ticks in its current direction.
        float out = ease(Mth.m_14036_((slide + step) / SLIDE_TICKS, 0.0F, 1.0F));
        if (out <= 0.0F) return;

        GuiGraphics graphics = event.getGuiGraphics();
        // At out 0 the panel's left edge sits exactly at the screen's right edge. At out 1 it sits
        // MARGIN pixels in.
        int left = graphics.m_280182_() - MARGIN - PANEL_W + (int) ((1.0F - out) * (PANEL_W + MARGIN));
        int top = graphics.m_280206_() - MARGIN - PANEL_H;

        graphics.m_280509_(left, top, left + PANEL_W, top + PANEL_H, BACK);
        graphics.m_280056_(mc.f_91062_, "NOISE", left + PAD, top + 2, LABEL, false);

        // A level of 50 gives shown 0.5, which lights 4 cells.
        int lit = Mth.m_14045_(Math.round(shown * SEGMENTS), 0, SEGMENTS);
        int barY = top + LABEL_H;
        int x = left + PAD;
        for (int i = 0; i < SEGMENTS; i++) {
            // LIT must hold at least SEGMENTS colours.
            graphics.m_280509_(x, barY, x + SEG_W, barY + SEG_H, i < lit ? LIT[i] : OFF);
            x += SEG_W + GAP;
        }
    }

    /**
     * Smoothstep: it maps 0, 0.5 and 1 to themselves and is flat at both ends.
     */
    private static float ease(float k) {
        return k * k * (3.0F - 2.0F * k);
    }
}
