/*
 * Both timed events share static countdowns that drop by 40 each check, with one value for all
 * players. The first player in the list whose attempt succeeds resets a timer, and later players
 * skip that event until it runs out again. Only one door is tracked at a time; while it stands,
 * every check re-registers its point of interest and reports it to each far-lands player. Night
 * resets the door timer and freezes the figure timer, and a server stop clears all of it.
 */
package net.mcreator.terminus.event;

import javax.annotation.Nullable;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.config.TerminusConfig;
import net.mcreator.terminus.entity.PaleFigureEntity;
import net.mcreator.terminus.network.DoorSkyPacket;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.mcreator.terminus.worldgen.WorldDensity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Daytime haunting in the far lands: a pale figure spawned out of the player's
 * view, and a single liminal door placed behind or beside a player.
 */
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DayHaunt {

    private DayHaunt() {}

    /**
     * Checks run on END-phase server ticks whose count is a multiple of this.
     */
    private static final int THINK = 40;

    private static final int FIGURE_NEAR = 56;
    private static final int FIGURE_FAR = 92;
    private static final int DOOR_NEAR = 26;
    private static final int DOOR_FAR = 46;

    /**
     * Both start at zero, so the first daytime check after loading tries to place a door and a
     * figure at once.
     */
    private static int untilDoor;
    private static int untilFigure;
    /** The current liminal door, if any. */
    private static BlockPos door;

    private static int figureGapMin() {
        return TerminusConfig.ticks(TerminusConfig.DAY_HAUNT_FIGURE_GAP_MIN_SECONDS.get());
    }

    private static int figureGapMax() {
        return TerminusConfig.ticks(TerminusConfig.DAY_HAUNT_FIGURE_GAP_MAX_SECONDS.get());
    }

    private static int doorGapMin() {
        return TerminusConfig.ticks(TerminusConfig.DAY_HAUNT_DOOR_GAP_MIN_SECONDS.get());
    }

    private static int doorGapMax() {
        return TerminusConfig.ticks(TerminusConfig.DAY_HAUNT_DOOR_GAP_MAX_SECONDS.get());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.getServer().m_129921_() % THINK != 0) return;
        if (!TerminusConfig.DAY_HAUNT_ENABLED.get()) return;

        ServerLevel level = event.getServer().m_129783_();
        // Nothing is placed at night; the door timer starts over.
        if (NightRule.isNight(level.m_46468_())) {
            untilDoor = doorGapMin();
            return;
        }

        // Timers drop once per check, not per player, and can sink well below zero while attempts
        // keep failing; each failed attempt is simply retried next check.
        untilDoor -= THINK;
        untilFigure -= THINK;

        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_5833_()) continue;
            if (!TerminusGen.isFarLands(player.m_20185_(), player.m_20189_())) continue;

            // Once a figure spawns, untilFigure turns positive, so later players in this same loop
            // are skipped.
            if (untilFigure <= 0) tryFigure(level, player);

            // While the door stands, keep its POI registered and tell the player where it is.
            if (door != null && level.m_8055_(door).m_60713_(ModRegistry.LIMINAL_DOOR.get())) {
                markPoi(level, door);
                DoorSkyPacket.sendTo(player, door, true);
            }

            if (untilDoor <= 0) tryDoor(level, player);
        }
    }

    private static void tryFigure(ServerLevel level, ServerPlayer player) {
        AABB around = player.m_20191_().m_82400_(200.0);
        // Any pale figure within 200 blocks delays the next attempt by the minimum gap instead of
        // adding a second one.
        if (!level.m_45976_(PaleFigureEntity.class, around).isEmpty()) {
            untilFigure = figureGapMin();
            return;
        }
        Vec3 look = player.m_20154_();
        for (int i = 0; i < 8; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
            double away = Mth.m_14139_(level.f_46441_.m_188500_(), FIGURE_NEAR, FIGURE_FAR);
            double dx = Math.cos(angle) * away;
            double dz = Math.sin(angle) * away;

            // Only spawn where the player is not looking.
            Vec3 from = new Vec3(dx, 0, dz).m_82541_();
            // look is the player's full view vector and from is a flat unit vector, so the dot
            // product is the cosine of the horizontal angle scaled by how level the gaze is. Above
            // 0.15 counts as roughly in front, and a gaze straight up or down lets every direction
            // pass.
            if (look.m_82526_(from) > 0.15) continue;

            int x = Mth.m_14107_(player.m_20185_() + dx);
            int z = Mth.m_14107_(player.m_20189_() + dz);
            int top = groundTop(level, x, z);
            if (top == Integer.MIN_VALUE) continue;

            PaleFigureEntity figure = ModRegistry.PALE_FIGURE.get().m_20615_(level);
            // A failed entity creation ends the attempt without resetting untilFigure, so the next
            // check tries again.
            if (figure == null) return;
            // The yaw atan2(-dz, -dx) minus 90 degrees turns the figure from its spawn spot back
            // toward the player; e.g. a figure due east (dx > 0, dz = 0) gets yaw 90 and faces
            // west.
            figure.m_7678_(x + 0.5, top, z + 0.5, (float) (Math.toDegrees(Math.atan2(-dz, -dx)) - 90.0), 0F);
            level.m_7967_(figure);
            // The next gap is the minimum plus a random amount below max minus min; Math.max keeps
            // the random bound at least 1 when the configured range is empty or inverted, since
            // the bound must be positive.
            untilFigure = figureGapMin() + level.f_46441_.m_188503_(Math.max(1, figureGapMax() - figureGapMin()));
            return;
        }
    }

    private static void tryDoor(ServerLevel level, ServerPlayer player) {
        // The door still stands: refresh its POI and place no second one.
        if (door != null && level.m_8055_(door).m_60713_(ModRegistry.LIMINAL_DOOR.get())) {
            markPoi(level, door);
            return;
        }
        // The tracked door is gone or replaced, so it is forgotten; if all ten tries below fail,
        // door stays null and untilDoor stays spent, so placement is retried for the next player
        // and on the next check.
        door = null;
        Vec3 look = player.m_20154_();
        for (int i = 0; i < 10; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
            double away = Mth.m_14139_(level.f_46441_.m_188500_(), DOOR_NEAR, DOOR_FAR);
            double dx = Math.cos(angle) * away;
            double dz = Math.sin(angle) * away;
            // Only behind or beside the player.
            if (look.m_82526_(new Vec3(dx, 0, dz).m_82541_()) > 0.35) continue;

            int x = Mth.m_14107_(player.m_20185_() + dx);
            int z = Mth.m_14107_(player.m_20189_() + dz);
            int top = groundTop(level, x, z);
            if (top == Integer.MIN_VALUE) continue;

            BlockPos base = new BlockPos(x, top, z);
            if (!level.m_8055_(base).m_60795_()) continue;
            if (!level.m_8055_(base.m_7494_()).m_60795_()) continue;
            // Both halves need air, and the state beneath must pass the check made on it before
            // the door goes in.
            if (!level.m_8055_(base.m_7495_()).m_280296_()) continue;

            // The door's facing is derived from the player's yaw at placement, not from the
            // direction between door and player.
            Direction facing = Direction.m_122364_(player.m_146908_());
            BlockState lower = ModRegistry.LIMINAL_DOOR.get().m_49966_()
                    .m_61124_(DoorBlock.f_52726_, facing)
                    .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER)
                    .m_61124_(DoorBlock.f_52727_, false);
            // The lower half is set before the upper, both with flag 3 so neighbours are updated
            // and clients are told; the door starts closed.
            level.m_7731_(base, lower, 3);
            level.m_7731_(base.m_7494_(), lower.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 3);

            // Remember the door, register its POI and tell the player where it is.
            door = base;
            markPoi(level, base);
            DoorSkyPacket.sendTo(player, base, true);
            untilDoor = doorGapMin() + level.f_46441_.m_188503_(Math.max(1, doorGapMax() - doorGapMin()));
            return;
        }
    }

    private static void markPoi(ServerLevel level, BlockPos pos) {
        ModRegistry.LIMINAL_DOOR_POI.getHolder().ifPresent(holder -> {
            // Registers only where no POI is recorded at this position, so the repeated calls
            // every check add no duplicates; if the POI type has no holder, nothing happens.
            if (level.m_8904_().m_27177_(pos).isEmpty()) {
                level.m_8904_().m_217919_(pos, holder);
            }
        });
    }

    /**
     * Same downward scan as the one used for walkers: from eight above the rounded-up surface
     * guess to eleven below the rounded-down one, returning one above the first non-air block, or
     * Integer.MIN_VALUE if there is none.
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

    /** Tries to place the door right away; true if a door stands afterwards. */
    public static boolean placeNow(ServerLevel level, ServerPlayer player) {
        // Clearing the timer means that if placement fails here, the regular check also tries
        // again. On success tryDoor sets a fresh gap, and a door that already stands is kept and
        // counts as true.
        untilDoor = 0;
        tryDoor(level, player);
        return door != null && level.m_8055_(door).m_60713_(ModRegistry.LIMINAL_DOOR.get());
    }

    /** Position of the current door, or null. */
    @Nullable
    public static BlockPos doorAt() {
        return door;
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The fields are static and outlive a stopped server in the same process, so they are
        // reset for the next world, with the door and figure timers both restarting at their
        // minimum gaps.
        untilDoor = doorGapMin();
        untilFigure = figureGapMin();
        door = null;
    }
}
