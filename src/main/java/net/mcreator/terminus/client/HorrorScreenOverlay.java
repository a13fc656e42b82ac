package net.mcreator.terminus.client;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.entity.CaveHeadEntity;
import net.mcreator.terminus.entity.LookDetectorService;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * While the player holds a stare on a Cave Head, the screen sickens: a
 * vignette closes in, the deconverge shader engages, dark bands flicker,
 * and a single stinger plays — then it all drains slowly away once the
 * player looks elsewhere.
 */
@Mod.EventBusSubscriber(modid = "terminus", value = Dist.CLIENT)
public final class HorrorScreenOverlay {

    private HorrorScreenOverlay() {}

    /**
     * Loaded when intensity reaches SHADER_ON, dropped again at SHADER_OFF.
     */
    private static final ResourceLocation SHADER = new ResourceLocation("minecraft", "shaders/post/deconverge.json");

    // Tuning.
    private static final float VIGNETTE_DEPTH = 0.9F;   // how black the frame goes at full stare
    /**
     * At full aim, a tick adds 0.12 × 1.4 = 0.168, which reaches SHADER_ON from zero in 4 ticks. A
     * faint aim adds at least 0.048 and takes about 12 ticks.
     */
    private static final float RISE_PER_TICK = 0.12F;   // how fast the stare builds
    /**
     * From 1.0 it takes about 50 ticks to fall to SHADER_OFF and about 67 to reach zero.
     */
    private static final float FALL_PER_TICK = 0.015F;  // how slowly it releases
    private static final float SHADER_ON = 0.55F;       // intensity at which the full shader engages
    /**
     * The gap between SHADER_ON and SHADER_OFF keeps the shader from toggling every tick near a
     * single threshold.
     */
    private static final float SHADER_OFF = 0.25F;      // hysteresis: drain below this before unloading

    private static float intensity;
    private static boolean shaderActive;
    /**
     * Cleared only in reset(), so the stinger plays once per world session, not once per stare.
     */
    private static boolean stingerPlayed;

    /** True once the stare is strong enough to engage the shader. */
    public static boolean holdingStare() {
        return intensity >= SHADER_ON;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Leaving the world unloads the shader and rearms the stinger.
        if (player == null || mc.f_91073_ == null) {
            reset(mc);
            return;
        }

        // 0 means no counted stare. Any counted stare, however weak, still rises by at least 0.4 ×
        // RISE_PER_TICK.
        float aim = strongestStare(mc, player);
        if (aim > 0.0F) {
            // The truer the stare, the faster it rises.
            intensity = Math.min(1.0F, intensity + RISE_PER_TICK * (0.4F + aim));
        } else {
            intensity = Math.max(0.0F, intensity - FALL_PER_TICK);
        }

        updateShader(mc, player);
    }

    /**
     * The strongest current stare among nearby Cave Heads, 0 if there is none.
     * Vanishing, glimpse and inert heads do not count; a lunging head is full strength.
     */
    private static float strongestStare(Minecraft mc, LocalPlayer player) {
        // Only heads within MAX_RANGE of the player's bounding box are considered.
        AABB area = player.m_20191_().m_82400_(LookDetectorService.MAX_RANGE);
        float best = 0.0F;
        for (CaveHeadEntity head : mc.f_91073_.m_45976_(CaveHeadEntity.class, area)) {
            // Checked before the staring test, so a lunging head counts even when not looked at.
            if (head.isLunging()) return 1.0F; // already at your face: full terror
            if (head.isVanishing() || head.isGlimpse() || head.isInert() || !LookDetectorService.isStaringAt(player, head)) continue;
            best = Math.max(best, LookDetectorService.aimStrength(player, head));
        }
        return best;
    }

    private static void updateShader(Minecraft mc, LocalPlayer player) {
        // Runs after the tick's intensity update. shaderActive makes each crossing load or unload
        // the shader only once.
        if (!shaderActive && intensity >= SHADER_ON) {
            shaderActive = true;
            mc.f_91063_.m_109128_(SHADER);
            if (!stingerPlayed) {
                stingerPlayed = true;
                Minecraft.m_91087_().m_91106_().m_120367_(
                    SimpleSoundInstance.m_119755_(ModRegistry.HEAD_STARE.get(), 1.0F, 1.6F));
            }
        } else if (shaderActive && intensity <= SHADER_OFF) {
            shaderActive = false;
            mc.f_91063_.m_109086_();
        }
    }

    private static void reset(Minecraft mc) {
        intensity = 0.0F;
        stingerPlayed = false;
        if (shaderActive) {
            shaderActive = false;
            mc.f_91063_.m_109086_();
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (intensity <= 0.0F || event.getOverlay() != VanillaGuiOverlay.VIGNETTE.type()) return; // once a frame
        GuiGraphics graphics = event.getGuiGraphics();
        int width = graphics.m_280182_();
        int height = graphics.m_280206_();

        // Intensity breathes with game time so the frame feels alive, even on a held stare.
        long time = Minecraft.m_91087_().f_91073_ != null ? Minecraft.m_91087_().f_91073_.m_46467_() : 0L;
        // The pulse swings between 0.7 and 1.0.
        float pulse = 0.85F + 0.15F * (float) Math.sin(time * 0.35D);
        float breathing = Math.min(1.0F, intensity * pulse);

        // The screen darkens around the edges the longer you're caught.
        Vignette.draw(graphics, breathing * VIGNETTE_DEPTH, 1.0F);

        // A dark veil over the whole screen.
        int alpha = (int) (120.0F * breathing) << 24;
        // The veil's alpha reaches 120 at full breathing.
        graphics.m_280509_(0, 0, width, height, alpha | 0x000000);

        // A handful of moving horizontal bands that grow with the stare.
        if (breathing > 0.6F) {
            // Above 0.6 this gives 7 to 10 bands. For example, 0.6 × 6 + 4 = 7.6 truncates to 7.
            int shards = (int) (4.0F + breathing * 6.0F);
            for (int i = 0; i < shards; i++) {
                // Each band moves 13 pixels per game tick, bands start 137 pixels apart, and all
                // wrap at the screen height.
                int y = (int) ((time * 13L + i * 137L) % height);
                int shardAlpha = (int) (60.0F * breathing) << 24;
                // Each band is 2 pixels tall.
                graphics.m_280509_(0, y, width, y + 2, shardAlpha | 0x101010);
            }
        }
    }
}
