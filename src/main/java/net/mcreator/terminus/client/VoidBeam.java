package net.mcreator.terminus.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * A flickering beam of light rising from the ground at the world origin in the overworld,
 * drawn as a stack of separately offset square columns.
 */
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class VoidBeam {

    private VoidBeam() {
    }

    /** Centre of the beam, in the middle of block (0, 0). */
    private static final double CENTER_X = 0.5D;
    private static final double CENTER_Z = 0.5D;

    /** Height of the beam above its base. */
    private static final int HEIGHT = 512;

    /** Height of each slice; every slice is offset and sized on its own. */
    private static final int SLICE = 8;

    /** Horizontal distance from the origin beyond which the beam is not drawn. */
    private static final double RANGE = 512.0D;

    /** Half-widths of the core and the halo. The halo is scaled randomly per slice. */
    private static final double CORE_HALF = 0.32D;
    private static final double HALO_HALF = 1.15D;

    /** The beam's layout is re-rolled once every this many ticks, and held in between. */
    private static final int HOLD = 2;

    /** Chance that a window keeps the previous window's layout. */
    private static final float FREEZE_CHANCE = 0.26F;

    /** Chance that the whole beam disappears for a window. */
    private static final float BLINK_CHANCE = 0.05F;

    /** Chance that a single slice is left out. */
    private static final float DROP_CHANCE = 0.08F;

    /** Maximum lateral offset of a slice, in blocks. */
    private static final double JITTER = 0.5D;

    /** Ticks between lookups of the ground height. */
    private static final int BASE_REFRESH = 40;

    /** Cached beam base and the game time it was found at. */
    private static int cachedBase = Integer.MIN_VALUE;
    private static long cachedAt = Long.MIN_VALUE;

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires once per stage; filtering to one stage draws the beam once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null || level.m_46472_() != Level.f_46428_) {
            return;
        }
        Vec3 cam = event.getCamera().m_90583_();
        // Squared horizontal distance from the origin, so no square root is needed and camera
        // height is ignored; RANGE 512 compares against 262144.
        if (cam.f_82479_ * cam.f_82479_ + cam.f_82481_ * cam.f_82481_ > RANGE * RANGE) {
            return;
        }
        int base = beamBase(level);
        if (base == Integer.MIN_VALUE) {
            return;
        }

        // Everything below is derived from the window number alone, so every frame in the same
        // window draws the same layout; at HOLD 2, game times 100 and 101 both give window 50.
        long window = level.m_46467_() / HOLD;
        // Some windows reuse the previous layout, so the beam sometimes holds still.
        if (noise(window, 7) < FREEZE_CHANCE) {
            // A frozen window takes the previous window's whole layout, including its blink roll,
            // so a frozen window after a blink stays blank too.
            window -= 1L;
        }
        // And a rare window misses entirely - the quick disappearance.
        if (noise(window, 13) < BLINK_CHANCE) {
            return;
        }

        PoseStack pose = event.getPoseStack();
        pose.m_85836_();
        pose.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);
        Matrix4f matrix = pose.m_85850_().m_252922_();

        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110502_());
        drawBeam(consumer, matrix, base, window);
        buffers.m_109912_(RenderType.m_110502_());
        pose.m_85849_();
    }

    private static void drawBeam(VertexConsumer consumer, Matrix4f matrix, int base, long window) {
        // 512 / 8 gives 64 slices. The min keeps the last top at HEIGHT if HEIGHT stops being a
        // multiple of SLICE.
        for (int y = 0; y < HEIGHT; y += SLICE) {
            int index = y / SLICE;
            // One key per slice per window, so every slice rolls its own fate.
            long key = window * 31L + index;
            if (noise(key, 3) < DROP_CHANCE) {
                continue;
            }
            // The slice is offset as a whole from the centre.
            double cx = CENTER_X + (noise(key, 17) - 0.5D) * 2.0D * JITTER;
            double cz = CENTER_Z + (noise(key, 23) - 0.5D) * 2.0D * JITTER;
            float bottom = base + y;
            float top = base + Math.min(y + SLICE, HEIGHT);
            // Alpha falls off with height, so the beam fades out towards its top.
            float fade = 1.0F - (float) y / HEIGHT;
            int haloAlpha = (int) (110 * fade);
            int coreAlpha = (int) (200 * fade);
            if (haloAlpha <= 1) {
                continue;
            }

            // About 12% of slices get the green halo colour instead of the usual one.
            boolean corrupt = noise(key, 29) < 0.12F;
            int hr = corrupt ? 90 : 120;
            int hg = corrupt ? 255 : 60;
            int hb = corrupt ? 140 : 205;

            // Each slice's halo is its own size, so the beam opens up unevenly.
            double haloHalf = HALO_HALF * (0.75D + noise(key, 41) * 0.5D);
            // The halo is emitted before the core, with the same centre and height.
            column(consumer, matrix, cx, cz, haloHalf, bottom, top, hr, hg, hb, haloAlpha);
            column(consumer, matrix, cx, cz, CORE_HALF, bottom, top, 225, 240, 255, coreAlpha);
        }
    }

    /** The four sides of a square, axis-aligned column. */
    private static void column(VertexConsumer consumer, Matrix4f matrix, double cx, double cz,
                               double half, float bottom, float top, int r, int g, int b, int a) {
        double x0 = cx - half;
        double x1 = cx + half;
        double z0 = cz - half;
        double z1 = cz + half;
        // The four faces walk the square's corners in turn, and each is one quad of four vertices
        // sharing a colour.
        face(consumer, matrix, x0, z0, x1, z0, bottom, top, r, g, b, a);
        face(consumer, matrix, x1, z0, x1, z1, bottom, top, r, g, b, a);
        face(consumer, matrix, x1, z1, x0, z1, bottom, top, r, g, b, a);
        face(consumer, matrix, x0, z1, x0, z0, bottom, top, r, g, b, a);
    }

    private static void face(VertexConsumer consumer, Matrix4f matrix, double ax, double az,
                             double bx, double bz, float bottom, float top, int r, int g, int b, int a) {
        consumer.m_252986_(matrix, (float) ax, bottom, (float) az).m_6122_(r, g, b, a).m_5752_();
        consumer.m_252986_(matrix, (float) bx, bottom, (float) bz).m_6122_(r, g, b, a).m_5752_();
        consumer.m_252986_(matrix, (float) bx, top, (float) bz).m_6122_(r, g, b, a).m_5752_();
        consumer.m_252986_(matrix, (float) ax, top, (float) az).m_6122_(r, g, b, a).m_5752_();
    }

    /** Ground height at the origin, looked up every BASE_REFRESH ticks; MIN_VALUE when there is none. */
    private static int beamBase(ClientLevel level) {
        long now = level.m_46467_();
        // The ground is looked up again on first use, after BASE_REFRESH ticks, or when game time
        // has gone backwards. While no ground is found, the sentinel forces a lookup on every
        // frame.
        if (cachedBase == Integer.MIN_VALUE || now - cachedAt >= BASE_REFRESH || now < cachedAt) {
            cachedAt = now;
            int top = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0);
            // A column no higher than the level's minimum height counts as having no ground. The
            // cache is static and not keyed by level.
            cachedBase = top > level.m_141937_() ? top : Integer.MIN_VALUE;
        }
        return cachedBase;
    }

    /** Hashes a key and salt to a float in [0, 1); the salt separates the independent rolls of one slice. */
    private static float noise(long key, int salt) {
        // Long overflow wraps in Java, which the mixing relies on. The int salt is widened before
        // the multiply.
        long h = key * 6364136223846793005L + salt * 1442695040888963407L;
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        // Keeps the top 24 bits, so the largest result is 16777215 / 16777216, just below 1.
        return (h >>> 40) / 16777216.0F;
    }
}
