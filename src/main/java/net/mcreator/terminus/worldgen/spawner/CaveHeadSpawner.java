package net.mcreator.terminus.worldgen.spawner;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.TerminusMod;
import net.mcreator.terminus.config.TerminusConfig;
import net.mcreator.terminus.entity.CaveHeadEntity;
import net.mcreator.terminus.event.HeadSpawnEventManager;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Places cave heads, and spawns them naturally while the CaveHead event runs.
 *
 * <p>Every {@code cave_head.attemptIntervalSeconds} each player gets one roll of
 * 1 in {@code spawnChance} (1 in {@code pressedSpawnChance} while
 * {@link HeadSpawnEventManager#pressing} the day-debt is open). A roll that hits
 * looks for a cave spot {@code minDistance..maxDistance} away with
 * {@link #findSpot} and puts a head there, facing the player.
 *
 * <h3>Gating</h3>
 * Only with {@code cave_head.enabled}, only while
 * {@link HeadSpawnEventManager#isActive(ServerLevel)}, only in the Far Lands when
 * {@code requireFreylands} is set, and never with another head within
 * {@code crowdRadius} of the player. {@code statusMaxY} is only a hint for
 * {@code /cavehead status} ({@link #maxY}), not a spawn limit.
 */
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CaveHeadSpawner {

    /** Random tries per spot search. */
    private static final int SPOT_TRIES = 32;
    /** Steepest a try may point down from the centre, in degrees. */
    private static final double PITCH_DOWN = 55.0;
    /** Steepest a try may point up from the centre, in degrees. */
    private static final double PITCH_UP = 25.0;
    /** How far below a try the floor may lie. */
    private static final int FLOOR_REACH = 12;
    /** How far above the floor a head may hover to find room. */
    private static final int MAX_LIFT = 3;

    private CaveHeadSpawner() {
    }

    /** The y up to which {@code /cavehead status} calls a player's height fine ({@code cave_head.statusMaxY}). */
    public static int maxY() {
        return TerminusConfig.CAVE_HEAD_MAX_Y.get();
    }

    /**
     * Looks for a spot for a head: cave air (no view of the sky) on or just
     * above a floor, with room for the whole head hitbox, {@code minDist..maxDist}
     * blocks from {@code centre}. Mostly below the centre, sometimes a little
     * above it.
     *
     * @return the block the head's feet go in, or {@code null} when none was found
     */
    public static BlockPos findSpot(ServerLevel level, Vec3 centre, RandomSource rng, double minDist, double maxDist) {
        // With the distances swapped in config the range collapses to minDist rather than running
        // backwards.
        double far = Math.max(minDist, maxDist);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int i = 0; i < SPOT_TRIES; i++) {
            double yaw = rng.m_188500_() * Math.PI * 2.0;
            double pitch = Math.toRadians(Mth.m_14139_(rng.m_188500_(), -PITCH_DOWN, PITCH_UP));
            double dist = Mth.m_14139_(rng.m_188500_(), minDist, far);
            // Horizontal part of the try: distance 20 at pitch -30° is 17.3 blocks out and 10
            // blocks down.
            double flat = Math.cos(pitch) * dist;
            int x = Mth.m_14107_(centre.f_82479_ + Math.cos(yaw) * flat);
            // A negative pitch has a negative sine, so most tries land below the centre.
            int y = Mth.m_14107_(centre.f_82480_ + Math.sin(pitch) * dist);
            int z = Mth.m_14107_(centre.f_82481_ + Math.sin(yaw) * flat);
            if (level.m_151562_(y)) continue;

            // The try must land in air; then sink to the floor under it.
            cursor.m_122178_(x, y, z);
            if (!level.m_8055_(cursor).m_60795_()) continue;
            // Counts air blocks under the try; the level check also stops the descent, and
            // reaching FLOOR_REACH means no floor.
            int floor = 0;
            while (floor < FLOOR_REACH) {
                cursor.m_122178_(x, y - floor - 1, z);
                if (level.m_151562_(cursor.m_123342_()) || !level.m_8055_(cursor).m_60795_()) break;
                floor++;
            }
            if (floor >= FLOOR_REACH || level.m_151562_(y - floor - 1)) continue; // no floor in reach

            // Cave floors are curved: let the head hover a little if its box needs it.
            for (int lift = 0; lift <= MAX_LIFT; lift++) {
                // y - floor is the lowest air block, resting on the floor; lift 0..3 gives four
                // heights.
                cursor.m_122178_(x, y - floor + lift, z);
                // break rather than continue: the remaining lifts of this try are dropped.
                if (level.m_45527_(cursor)) break; // open to the sky: not a cave
                double d2 = cursor.m_203193_(centre);
                // Distance is checked again per lifted spot, in squares, against the same
                // minDist..far range as the try.
                if (d2 < minDist * minDist || d2 > far * far) continue;
                if (VolumeScannerService.fitsHere(level, cursor)) return cursor.m_7949_();
            }
        }
        return null;
    }

    /**
     * Places a (not inert) head at {@code pos}, facing {@code player}.
     *
     * @return the head, or {@code null} when it could not be created or added
     */
    public static CaveHeadEntity place(ServerLevel level, BlockPos pos, ServerPlayer player) {
        return place(level, pos, player, false);
    }

    /**
     * Places a head standing in {@code pos}, turned to face {@code player} at
     * once, and counts the spawn ({@link HeadSpawnEventManager#countSpawn}).
     * An inert head only tracks players.
     *
     * @return the head, or {@code null} when it could not be created or added
     */
    public static CaveHeadEntity place(ServerLevel level, BlockPos pos, ServerPlayer player, boolean inert) {
        CaveHeadEntity head = ModRegistry.CAVE_HEAD.get().m_20615_(level);
        // A head that cannot be created or added is not counted as a spawn.
        if (head == null) return null;
        // The +0.5 centres the head on the block; its feet sit at the block's bottom.
        head.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0.0F, 0.0F);
        // With no player the head keeps yaw 0.
        if (player != null) head.snapLookAt(player);
        head.setInert(inert);
        if (!level.m_7967_(head)) return null;
        HeadSpawnEventManager.countSpawn();
        return head;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!TerminusConfig.CAVE_HEAD_ENABLED.get()) return;
        // Attempts only on server ticks that are a multiple of the configured interval.
        if (event.getServer().m_129921_() % TerminusConfig.ticks(TerminusConfig.CAVE_HEAD_ATTEMPT_SECONDS.get()) != 0) return;

        ServerLevel level = event.getServer().m_129783_();
        if (!HeadSpawnEventManager.isActive(level)) return;

        for (ServerPlayer player : level.m_6907_()) {
            attempt(level, player);
        }
    }

    /** One natural spawn attempt for one player. */
    private static void attempt(ServerLevel level, ServerPlayer player) {
        if (player.m_5833_() || !player.m_6084_()) return;
        if (TerminusConfig.CAVE_HEAD_FREYLANDS_ONLY.get()
                && !TerminusGen.isFarLands(player.m_20185_(), player.m_20189_())) return;

        RandomSource rng = level.f_46441_;
        // The pressed chance applies per player, so players with an open debt roll more often than
        // others.
        int oneIn = HeadSpawnEventManager.pressing(player)
                ? TerminusConfig.CAVE_HEAD_PRESSED_SPAWN_CHANCE.get()
                : TerminusConfig.CAVE_HEAD_SPAWN_CHANCE.get();
        // A chance of 0 or below is clamped to 1.
        if (rng.m_188503_(Math.max(1, oneIn)) != 0) return;

        // Checked after the roll, so the entity query only runs on hits.
        if (crowded(level, player, TerminusConfig.CAVE_HEAD_CROWD_RADIUS.get())) {
            debug("CaveHeadSpawner: another head near {}", player);
            return;
        }

        BlockPos spot = findSpot(level, player.m_20182_(), rng,
                TerminusConfig.CAVE_HEAD_MIN_DISTANCE.get(), TerminusConfig.CAVE_HEAD_MAX_DISTANCE.get());
        if (spot == null) {
            debug("CaveHeadSpawner: no spot near {}", player);
            return;
        }
        CaveHeadEntity head = place(level, spot, player);
        if (head != null && TerminusConfig.DEBUG_LOGGING.get()) {
            TerminusMod.LOGGER.info("CaveHeadSpawner: head at {} for {}", spot, player.m_7755_().getString());
        }
    }

    /** Whether a cave head (glimpses included) is within {@code radius} of the player. */
    static boolean crowded(ServerLevel level, ServerPlayer player, double radius) {
        // The inflated box is a coarse query; the squared distance test drops its corners beyond
        // the radius.
        for (CaveHeadEntity head : level.m_45976_(CaveHeadEntity.class, player.m_20191_().m_82400_(radius))) {
            if (head.m_20280_(player) <= radius * radius) return true;
        }
        return false;
    }

    private static void debug(String line, ServerPlayer player) {
        if (TerminusConfig.DEBUG_LOGGING.get()) {
            TerminusMod.LOGGER.info(line, player.m_7755_().getString());
        }
    }
}
