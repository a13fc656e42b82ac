package net.mcreator.terminus.client;

import net.mcreator.terminus.ModRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Warms the fog colour toward amber while the watched liminal door stands
 * open, and lets it fade back once the door closes or is gone.
 */
@Mod.EventBusSubscriber(modid = "terminus", value = Dist.CLIENT)
public final class LiminalSky {

    private LiminalSky() {}

    /** The amber the fog colour blends toward. */
    private static final float[] WARM = {0.86F, 0.7F, 0.38F};
    /** How fast the warmth gathers and lets go, tick by tick. */
    private static final float RATE = 0.04F;

    /**
     * null while no door is watched.
     */
    private static BlockPos door;
    private static float blend;

    /**
     * Unwatching cuts blend to at most 0.4, which then drains in 10 ticks at RATE.
     */
    public static void watch(BlockPos pos, boolean present) {
        door = present ? pos : null;
        if (!present) blend = Math.min(blend, 0.4F); // drop most of the warmth at once
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        boolean open = doorOpen();
        // Rising from 0 to full warmth takes 25 ticks.
        blend = open ? Math.min(1.0F, blend + RATE) : Math.max(0.0F, blend - RATE);
        // A closed door is forgotten once fully faded. Reopening it later needs a fresh watch().
        if (!open && blend <= 0.0F) door = null;
    }

    private static boolean doorOpen() {
        if (door == null) return false;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return false;
        BlockState state = mc.f_91073_.m_8055_(door);
        // Anything other than a liminal door at the spot counts as closed.
        if (!state.m_60713_(ModRegistry.LIMINAL_DOOR.get())) return false;
        return state.m_61143_(DoorBlock.f_52727_);
    }

    @SubscribeEvent
    public static void onFogColour(ViewportEvent.ComputeFogColor event) {
        // Below 0.01 the tint is too small to matter.
        if (blend <= 0.01F) return;
        // At most 42% of the way toward amber.
        float t = blend * 0.42F;
        event.setRed(Mth.m_14179_(t, event.getRed(), WARM[0]));
        event.setGreen(Mth.m_14179_(t, event.getGreen(), WARM[1]));
        event.setBlue(Mth.m_14179_(t, event.getBlue(), WARM[2]));
    }
}
