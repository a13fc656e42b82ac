package net.mcreator.terminus.client;

import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Darkness closing in when you are underground in the Far Lands, scaled by how deep you are
 * and how much rock lies overhead.
 */
@Mod.EventBusSubscriber(modid = "terminus", value = Dist.CLIENT)
public final class CaveDarkness {

    private CaveDarkness() {}

    private static final ResourceLocation VIGNETTE =
            new ResourceLocation("terminus", "textures/misc/vignette.png");

    /** Below this Y level it starts. */
    private static final int UNDERGROUND = 52;

    /** Metres the player must sink below {@link #UNDERGROUND} before the overlay hits full. */
    private static final float SINK_FADE = 14.0F;

    /** Rock blocks overhead (past the onset) at which the darkness is full. */
    private static final int ROCK_FULL = 95;

    /** Rock blocks overhead needed before any darkness starts. */
    private static final int ROCK_ONSET = 10;

    /** How far up we sample before deciding there's no ceiling. */
    private static final int ROCK_SCAN = 160;

    /** Ticks before a probe at the same position is redone. */
    private static final int PROBE_PERIOD = 10;

    /** Cap on the vignette strength. */
    private static final float VIGNETTE_MAX = 0.52F;
    /** Peak opacity of the full-screen veil. */
    private static final float CORE_MAX = 0.16F;

    /** How much block light at the player pushes the darkness back. */
    private static final float TORCH_RELIEF = 0.55F;

    /** Per-tick slew, so crawling out of a cave lets the eye readjust rather than snapping. */
    private static final float RISE = 0.012F;
    /**
     * FALL is 2.5 times RISE. From full darkness, clearing takes about 34 ticks, while reaching
     * full takes about 84.
     */
    private static final float FALL = 0.03F;
    /** Bias passed to the shared vignette. */
    private static final float BLUE_BIAS = 0.86F;
    /** The veil's colour. */
    private static final int VEIL_RGB = 0x04060B;

    /**
     * Smoothed darkness, 0..1. It is reset to 0 whenever there is no player or level.
     */
    private static float depth;

    /** Strength multiplier for the cave darkness, clamped to 0..2. */
    private static float scale = 1.0F;

    /**
     * Out-of-range values are clamped, never rejected.
     */
    public static void setScale(float value) { scale = Mth.m_14036_(value, 0.0F, 2.0F); }
    public static float scale() { return scale; }

    /** Last answer from the column probe, reused while the player stands still. */
    private static long probeTime = Long.MIN_VALUE;
    private static int probeX, probeY, probeZ;
    private static int cachedRock;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        ClientLevel level = mc.f_91073_;
        if (player == null || level == null) {
            depth = 0.0F;
            return;
        }
        float target = targetDarkness(level, player);
        // Slow in, quick out: entering feels like the cave took you, leaving that you got away.
        depth = target > depth ? Math.min(target, depth + RISE) : Math.max(target, depth - FALL);
    }

    private static float targetDarkness(ClientLevel level, LocalPlayer player) {
        if (!TerminusGen.isFarLands(player.m_20185_(), player.m_20189_())) return 0.0F;
        BlockPos pos = player.m_20183_();
        // Example: at Y 45, below = 7 and sinking = 7 / 14 = 0.5.
        float below = UNDERGROUND - pos.m_123342_();
        if (below <= 0) return 0.0F;
        float sinking = Math.min(1.0F, below / SINK_FADE);

        // In the open there is nothing to go unlit, whatever altitude looks like.
        if (level.m_45527_(pos)) return 0.0F;

        // Example: 57 solid blocks overhead gives rock = 47, t = 47 / 95 = 0.495, and a smoothstep
        // of about 0.49.
        double rock = rockAbove(level, pos) - ROCK_ONSET;
        if (rock <= 0) return 0.0F;
        // Smoothstep, so the onset of "underground" is felt rather than seen.
        double t = Mth.m_14008_(rock / ROCK_FULL, 0.0D, 1.0D);
        return (float) (t * t * (3.0D - 2.0D * t)) * sinking;
    }

    /**
     * Counts the solid blocks above the player, up to {@link #ROCK_ONSET} + {@link #ROCK_FULL} within
     * {@link #ROCK_SCAN} blocks. The result is cached and only redone when the player moves to
     * a different block or {@link #PROBE_PERIOD} ticks have passed.
     */
    public static int rockAbove(ClientLevel level, BlockPos pos) {
        long gameTime = level.m_46467_();
        boolean sameSpot = pos.m_123341_() == probeX && pos.m_123342_() == probeY && pos.m_123343_() == probeZ;
        if (sameSpot && (gameTime - probeTime) < PROBE_PERIOD) return cachedRock;
        probeTime = gameTime;
        probeX = pos.m_123341_();
        probeY = pos.m_123342_();
        probeZ = pos.m_123343_();

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // The scan stops at level.m_151558_() or at ROCK_SCAN above the feet, whichever is lower.
        int top = Math.min(level.m_151558_(), pos.m_123342_() + ROCK_SCAN);
        int solid = 0;
        // Start two above the feet, above the player's own head.
        for (int y = pos.m_123342_() + 2; y < top; y++) {
            cursor.m_122178_(pos.m_123341_(), y, pos.m_123343_());
            if (!level.m_8055_(cursor).m_60795_()) {
                solid++;
                // Stop at 105 blocks, since the darkness is already full past that point.
                if (solid >= ROCK_ONSET + ROCK_FULL) break;
            }
        }
        cachedRock = solid;
        return solid;
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (depth <= 0.01F || event.getOverlay() != VanillaGuiOverlay.VIGNETTE.type()) return; // once a frame
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        // Block light at the player pushes the darkness back.
        float lit = mc.f_91073_.m_45517_(LightLayer.BLOCK, player.m_20183_()) / 15.0F;
        float strength = depth * scale * (1.0F - TORCH_RELIEF * lit);

        // The deep darkness breathes: a few percent in and out so it reads as alive rather
        // than as a fixed mask. Driven by game time.
        long gt = mc.f_91073_.m_46467_();
        // breath swings between 0.92 and 1.0 with a period of about 140 ticks (2π / 0.045).
        float breath = 0.96F + 0.04F * (float) Math.sin(gt * 0.045D);

        GuiGraphics g = event.getGuiGraphics();
        drawVignette(g, Math.min(1.0F, strength * breath * VIGNETTE_MAX));
        // Alpha byte: at strength 1 it is 40, and at the maximum strength of 2 (scale 2) it is 81,
        // still within a byte.
        int veil = (int) (255.0F * CORE_MAX * strength) << 24;
        g.m_280509_(0, 0, g.m_280182_(), g.m_280206_(), veil | VEIL_RGB);
    }

    /** Paints the shared vignette (see {@link Vignette}). */
    private static void drawVignette(GuiGraphics g, float strength) {
        Vignette.draw(g, strength, BLUE_BIAS);
    }
}
