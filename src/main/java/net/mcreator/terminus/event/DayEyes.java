/*
 * Keeps walking and flying eye creatures stocked around each non-spectator player standing in the
 * far lands of the overworld, and lets nearby fliers shed feathers. Every 40 ticks the tick
 * handler walks the player list. By day it calls the two top-up methods, each of which spawns at
 * most one creature per player per check when fewer than the configured cap are counted around
 * that player; feather shedding runs day and night. Walker placement relies on groundTop to find a
 * standable surface near the predicted surface height, while fliers just take that predicted
 * height plus a random lift.
 */
package net.mcreator.terminus.event;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.config.TerminusConfig;
import net.mcreator.terminus.entity.EyeEntity;
import net.mcreator.terminus.entity.EyeFlyEntity;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.mcreator.terminus.worldgen.WorldDensity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DayEyes {

    private DayEyes() {}

    /**
     * Checks run only on END-phase server ticks whose count is a multiple of this, so about twice
     * a second at the normal 20 ticks per second.
     */
    private static final int THINK_PERIOD = 40;

    /**
     * Walkers spawn on a ring between WALK_NEAR and WALK_FAR blocks from the player, and fliers
     * between FLY_NEAR and FLY_FAR; the distance is interpolated from one random fraction, e.g.
     * 0.5 gives 32 blocks for walkers.
     */
    private static final int WALK_NEAR = 20;
    private static final int WALK_FAR = 44;
    private static final int FLY_NEAR = 30;
    private static final int FLY_FAR = 70;

    /**
     * Half-width of the box, grown from the player's bounding box, in which walkers are counted
     * against the cap; fliers are counted in a box 1.5 times wider, 144 blocks.
     */
    private static final double COUNT_RANGE = 96.0;

    /** Each check, a nearby flier sheds a feather with a chance of one in this many. */
    private static final int FEATHER_ONE_IN = 22;

    private static int walkers() {
        return TerminusConfig.DAY_EYES_WALKERS.get();
    }

    private static int fliers() {
        return TerminusConfig.DAY_EYES_FLIERS.get();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.getServer().m_129921_() % THINK_PERIOD != 0) return;
        if (!TerminusConfig.DAY_EYES_ENABLED.get()) return;

        ServerLevel level = event.getServer().m_129783_();
        boolean day = !NightRule.isNight(level.m_46468_());

        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_5833_()) continue;
            if (!TerminusGen.isFarLands(player.m_20185_(), player.m_20189_())) continue;
            if (day) {
                topUpWalkers(level, player);
                topUpFliers(level, player);
            }
            dropFeathers(level, player);
        }
    }

    private static void topUpWalkers(ServerLevel level, ServerPlayer player) {
        AABB around = player.m_20191_().m_82400_(COUNT_RANGE);
        // The cap is checked per player, so two far-land players standing apart can each hold a
        // full set; with a cap of zero nothing spawns.
        if (level.m_45976_(EyeEntity.class, around).size() >= walkers()) return;

        double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
        double away = Mth.m_14139_(level.f_46441_.m_188500_(), WALK_NEAR, WALK_FAR);
        int x = Mth.m_14107_(player.m_20185_() + Math.cos(angle) * away);
        int z = Mth.m_14107_(player.m_20189_() + Math.sin(angle) * away);

        // A column with no solid block in the scanned band gives up for this check rather than
        // trying another spot.
        int top = groundTop(level, x, z);
        if (top == Integer.MIN_VALUE) return;
        BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos(x, top, z);
        // Both the feet and head blocks must be air so the walker is not spawned inside terrain.
        if (!level.m_8055_(at).m_60795_()) return;
        if (!level.m_8055_(at.m_7494_()).m_60795_()) return;

        EyeEntity eye = ModRegistry.EYE.get().m_20615_(level);
        if (eye == null) return;
        // Random yaw, level pitch.
        eye.m_7678_(x + 0.5, top, z + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        level.m_7967_(eye);
    }

    private static void topUpFliers(ServerLevel level, ServerPlayer player) {
        AABB around = player.m_20191_().m_82400_(COUNT_RANGE * 1.5);
        if (level.m_45976_(EyeFlyEntity.class, around).size() >= fliers()) return;

        double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
        double away = Mth.m_14139_(level.f_46441_.m_188500_(), FLY_NEAR, FLY_FAR);
        double x = player.m_20185_() + Math.cos(angle) * away;
        double z = player.m_20189_() + Math.sin(angle) * away;

        // Height above the surface: mostly low, sometimes middling, rarely high.
        double surface = WorldDensity.surfaceY(x, z, level.m_7328_());
        // Rolls under 0.45 pick 8 to 26 blocks, under 0.80 pick 28 to 64, otherwise 72 to 120,
        // i.e. 45, 35 and 20 percent; e.g. a surface of 70 with roll 0.5 yields a height from 98
        // to 134. No block scan is done here.
        double roll = level.f_46441_.m_188500_();
        double above = roll < 0.45
                ? Mth.m_14139_(level.f_46441_.m_188500_(), 8.0, 26.0)
                : roll < 0.80
                ? Mth.m_14139_(level.f_46441_.m_188500_(), 28.0, 64.0)
                : Mth.m_14139_(level.f_46441_.m_188500_(), 72.0, 120.0);
        double height = surface + above;

        EyeFlyEntity bird = ModRegistry.EYE_FLY.get().m_20615_(level);
        if (bird == null) return;
        bird.m_7678_(x, height, z, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        // The spawn point and height are handed to the flier as the centre and altitude of its
        // circling before it is added to the level.
        bird.beginCircling(new Vec3(x, height, z), height);
        level.m_7967_(bird);
    }

    /** Each flier near a player may shed a feather. */
    private static void dropFeathers(ServerLevel level, ServerPlayer player) {
        AABB around = player.m_20191_().m_82400_(COUNT_RANGE);
        // A flier within range of two players is rolled once for each, so it gets more than one
        // chance per check.
        for (EyeFlyEntity bird : level.m_45976_(EyeFlyEntity.class, around)) {
            if (level.f_46441_.m_188503_(FEATHER_ONE_IN) == 0) bird.shedFeather(level);
        }
    }

    /**
     * Scans downward from eight above the rounded-up predicted surface to eleven below the
     * rounded-down one and returns the height just above the first non-air block, or
     * Integer.MIN_VALUE if the whole band is air. For example, a guess of 64.3 scans 73 down to
     * 53, and stone first met at 66 returns 67; if the starting block is already solid, the result
     * is one above the start.
     */
    private static int groundTop(ServerLevel level, int x, int z) {
        double guess = WorldDensity.surfaceY(x, z, level.m_7328_());
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = Mth.m_14165_(guess) + 8; y > Mth.m_14107_(guess) - 12; y--) {
            cursor.m_122178_(x, y, z);
            if (!level.m_8055_(cursor).m_60795_()) return y + 1;
        }
        return Integer.MIN_VALUE;
    }
}
