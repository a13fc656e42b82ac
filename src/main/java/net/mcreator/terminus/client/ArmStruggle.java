package net.mcreator.terminus.client;

import net.mcreator.terminus.entity.FogArmEntity;
import net.mcreator.terminus.network.EscapeAttemptPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The grip release as a minigame. A struggle meter is shown while held by a fog arm, and each
 * jump press sends an escape attempt (EscapeAttemptPacket).
 */
@Mod.EventBusSubscriber(modid = "terminus", value = Dist.CLIENT)
public final class ArmStruggle {

    private static final int BAR_WIDTH = 182;
    private static final int BAR_HEIGHT = 9;
    /** Px up from the screen bottom. */
    private static final int BAR_LIFT = 58;
    private static final int FRAME = 0xFF1A1A1A;
    private static final int EMPTY = 0xC0000000;
    private static final int FILL_LOW = 0xFF8A1B1B;
    private static final int FILL_HIGH = 0xFFE8452B;
    private static final float URGENT = 0.6F;
    /**
     * Jump key state from the previous END tick. It is reset to false when there is no player or
     * level.
     */
    private static boolean wasDown;

    private ArmStruggle() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase samples the key, so wasDown always holds exactly one tick's earlier
        // state.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) {
            wasDown = false;
            return;
        }
        // Edge-detected: one tap, one pump (holding jump cannot machine-gun the meter).
        boolean down = mc.f_91066_.f_92089_.m_90857_();
        boolean pressed = down && !wasDown;
        wasDown = down;
        // wasDown updates even while not held, so a jump still held when the grab starts does not
        // count as a pump.
        if (pressed && grabber(player) != null) {
            EscapeAttemptPacket.send();
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        FogArmEntity arm = grabber(player);
        if (arm == null) return;

        GuiGraphics g = event.getGuiGraphics();
        int sw = g.m_280182_();
        int sh = g.m_280206_();
        // Centred horizontally: on a 320-wide screen, x = (320 - 182) / 2 = 69.
        int x = (sw - BAR_WIDTH) / 2;
        int y = sh - BAR_LIFT;
        // struggle() is capped at 1 so the fill never overruns the bar. Values at or below 0 draw
        // no fill.
        float meter = Math.min(1.0F, arm.struggle());
        // The frame is a 1 px border drawn first, and the empty track is painted over its inside.
        g.m_280509_(x - 1, y - 1, x + BAR_WIDTH + 1, y + BAR_HEIGHT + 1, FRAME);
        g.m_280509_(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, EMPTY);
        // Example: meter 0.5 gives round(182 * 0.5) = 91 px of gradient.
        int fillW = Math.round(BAR_WIDTH * meter);
        if (fillW > 0) {
            g.m_280024_(x, y, x + fillW, y + BAR_HEIGHT, FILL_LOW, FILL_HIGH);
        }

        // The prompt. Blinks: slow while patient, faster once the meter is past URGENT.
        long gt = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
        int period = meter < URGENT ? 10 : 4;
        // On for period ticks, then off for period: 10 on and 10 off below URGENT, 4 and 4 at or
        // above it.
        if ((gt % (period * 2L)) < period) {
            Component hint = Component.m_237115_("terminus.arm.struggle");
            int tw = mc.f_91062_.m_92852_(hint);
            // The prompt sits 13 px above the bar: 9 px plus a 4 px gap.
            g.m_280614_(mc.f_91062_, hint, (sw - tw) / 2, y - 9 - 4, 0xFFE0D0D0, true);
        }
    }

    /** The record overlay is hidden while the player is held. */
    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        if (event.getOverlay() != VanillaGuiOverlay.RECORD_OVERLAY.type()) return;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null && grabber(player) != null) {
            event.setCanceled(true);
        }
    }

    /** The fog arm the player is currently riding, if any. */
    private static FogArmEntity grabber(LocalPlayer player) {
        return player.m_20202_() instanceof FogArmEntity arm ? arm : null;
    }
}
