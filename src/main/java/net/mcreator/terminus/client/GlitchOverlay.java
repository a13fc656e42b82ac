/*
 * Plays a short screen-static burst: burst() sets the shared counters and plays two pops, the tick
 * handler advances ticks once per client tick, and the GUI handler draws the current frame while
 * ticks is non-negative. Each frame draws two tiled noise layers, a sideways-shifted tear strip
 * and sometimes a full-screen flash, all fading linearly. The seed comes from frame and ticks, so
 * the noise offsets change on every rendered frame.
 */
package net.mcreator.terminus.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.terminus.ModRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A short burst of screen static: two layers of tiled white noise, a
 * horizontal tear and an occasional flash, fading out over SPAN ticks.
 */
@Mod.EventBusSubscriber(modid = "terminus", value = Dist.CLIENT)
public final class GlitchOverlay {

    private GlitchOverlay() {}

    private static final ResourceLocation NOISE = new ResourceLocation("terminus", "textures/misc/white_noise.png");
    /** Burst duration in ticks (~1.4s). */
    private static final int SPAN = 28;
    /** Size of the noise texture. */
    private static final int TEX = 256;
    /** -1 = resting; otherwise the 0..SPAN tick counter. */
    private static int ticks = -1;
    /** Frame counter; reseeds the noise every frame. */
    private static int frame;

    /** Starts a burst and plays two static pops. */
    public static void burst() {
        // Setting ticks to 0 wakes both handlers at once; frame restarts so each burst's seeds
        // begin from the same base.
        ticks = 0;
        frame = 0;
        SoundManager sounds = Minecraft.m_91087_().m_91106_();
        sounds.m_120367_(SimpleSoundInstance.m_119755_(ModRegistry.STATIC_POP.get(), 0.72F, 24.0F));
        sounds.m_120367_(SimpleSoundInstance.m_119755_(ModRegistry.STATIC_POP.get(), 0.95F, 24.0F));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        if (ticks < 0)
            return;
        if (Minecraft.m_91087_().f_91074_ == null) {
            ticks = -1;
            return;
        }
        // Drawn ticks run 0 to 28; the increment to 29 exceeds SPAN and ends the burst.
        if (++ticks > SPAN)
            ticks = -1;
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (ticks < 0)
            return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null)
            return;
        GuiGraphics g = event.getGuiGraphics();
        int w = g.m_280182_();
        int h = g.m_280206_();
        frame++;
        // Linear fade, e.g. ticks 14 gives 0.5 and ticks 28 gives 0.
        float fade = 1.0F - (float) ticks / SPAN;
        // The multiplication wraps on int overflow, spreading seeds; floorMod later keeps the
        // derived offsets non-negative.
        int seed = frame * 1103515245 + ticks * 7919;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, fade);
        // The texture must be bound first so the following texParameter calls apply to it.
        mc.m_91097_().m_118506_(NOISE).m_117966_();
        // GL_TEXTURE_2D: repeat wrapping, nearest filtering
        RenderSystem.texParameter(3553, 10242, 10497);
        RenderSystem.texParameter(3553, 10243, 10497);
        RenderSystem.texParameter(3553, 10241, 9728);
        RenderSystem.texParameter(3553, 10240, 9728);
        snow(g, w, h, seed, TEX);
        // second, coarser grain layer
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, fade * 0.65F);
        snow(g, w, h, seed * 17 + 3, 128);
        // horizontal tear shifted sideways
        int tearY = Math.floorMod(seed, Math.max(1, h - 12));
        int tearH = 6 + Math.floorMod(seed >> 5, 18);
        int tearX = (int) (wobble(seed + 9) * 48.0F);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, fade);
        g.m_280163_(NOISE, tearX, tearY, u(seed + 4), v(seed + 5), w, tearH, TEX, TEX);
        // back to clamp-to-edge wrapping
        RenderSystem.texParameter(3553, 10242, 10496);
        RenderSystem.texParameter(3553, 10243, 10496);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // occasional hard flash
        if ((seed & 7) == 0) {
            int tint = (seed & 8) == 0 ? 0xE0FFFFFF : 0xE0000000;
            int a = Mth.m_14045_((int) (160.0F * fade), 0, 160);
            g.m_280509_(0, 0, w, h, a << 24 | tint & 0xFFFFFF);
        }
    }

    private static void snow(GuiGraphics g, int w, int h, int seed, int size) {
        g.m_280163_(NOISE, 0, 0, u(seed), v(seed + 1), w, h, size, size);
    }

    /** Pseudo-random value in [-1, 1) from the seed. */
    private static float wobble(int seed) {
        // The unsigned shift keeps the top 16 bits (0 to 65535), divided into [0, 1) then
        // stretched to [-1, 1).
        return (seed * 1103515245 + 12345 >>> 16) / 65536.0F * 2.0F - 1.0F;
    }

    private static float u(int seed) {
        return Math.floorMod(seed, TEX);
    }

    private static float v(int seed) {
        // The factor 13 makes v differ from u for the same seed.
        return Math.floorMod(seed * 13, TEX);
    }
}
