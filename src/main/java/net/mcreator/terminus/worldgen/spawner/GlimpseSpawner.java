package net.mcreator.terminus.worldgen.spawner;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.TerminusMod;
import net.mcreator.terminus.config.TerminusConfig;
import net.mcreator.terminus.entity.CaveHeadEntity;
import net.mcreator.terminus.event.NightRule;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Peripheral glimpses: a cave head at the edge of the player's view, marked as
 * a glimpse ({@link CaveHeadEntity#markGlimpse}), so it is gone the moment the
 * player turns toward it (within 34° of its eyes) or after a few seconds.
 *
 * <p>Natural glimpses follow the {@code glimpse.*} config: every
 * {@code attemptIntervalSeconds}, 1 in {@code spawnChance} per player who is in
 * the Far Lands, at night and underground (no view of the sky), with no other
 * cave head within {@code crowdRadius}.
 */
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GlimpseSpawner {

    /** Random tries per placement. */
    private static final int TRIES = 64;
    /** Off-look angle of the head's eyes: past the 34° cone, still on screen. */
    private static final double EDGE_MIN = Math.cos(Math.toRadians(40.0));
    /**
     * Cosines fall as the angle grows, so EDGE_MIN (cos 40° ≈ 0.766) is the upper bound on the
     * cosine and EDGE_MAX (cos 60° = 0.5) the lower.
     */
    private static final double EDGE_MAX = Math.cos(Math.toRadians(60.0));
    /** Sideways turn tried from the look direction, in degrees; the height adds the rest. */
    private static final double TURN_MIN = 28.0, TURN_MAX = 60.0;
    /** Distance of the head from the player's eyes. */
    private static final double NEAR = 9.0, FAR = 20.0;
    /** Feet searched from this far above the player's feet down to this far below. */
    private static final int RISE = 2, DROP = 6;
    /** How far above the floor a glimpse may hover to find room. */
    private static final int MAX_LIFT = 3;

    private GlimpseSpawner() {
    }

    /**
     * Places a glimpse near {@code player}: a head on open floor near the
     * player's level, 9-20 blocks out, whose eyes sit 40-60° off the player's
     * look direction (outside the cone in which a glimpse vanishes) in plain
     * sight, snapped to look at the player.
     *
     * @return whether a glimpse was placed; false when no spot was found
     */
    public static boolean place(ServerLevel level, ServerPlayer player, RandomSource rng) {
        BlockPos spot = findSpot(level, player, rng);
        if (spot == null) return false;
        CaveHeadEntity head = ModRegistry.CAVE_HEAD.get().m_20615_(level);
        if (head == null) return false;
        head.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, 0.0F, 0.0F);
        // Marked and turned before it is added, so it is a glimpse from its first tick. Unlike
        // CaveHeadSpawner.place, no spawn is counted.
        head.markGlimpse();
        head.snapLookAt(player);
        return level.m_7967_(head);
    }

    /** A spot at the edge of the player's view, or null. */
    private static BlockPos findSpot(ServerLevel level, ServerPlayer player, RandomSource rng) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        // Angle in the x-z plane, atan2(z, x), matching the cos-to-x and sin-to-z below.
        double facing = Math.atan2(look.f_82481_, look.f_82479_);
        int feet = Mth.m_14107_(player.m_20186_());
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int i = 0; i < TRIES; i++) {
            double turn = Math.toRadians(Mth.m_14139_(rng.m_188500_(), TURN_MIN, TURN_MAX));
            // Left or right of the look direction at random.
            double angle = facing + (rng.m_188499_() ? turn : -turn);
            double dist = Mth.m_14139_(rng.m_188500_(), NEAR, FAR);
            int x = Mth.m_14107_(eye.f_82479_ + Math.cos(angle) * dist);
            int z = Mth.m_14107_(eye.f_82481_ + Math.sin(angle) * dist);

            // Open air on a floor near the player's level.
            int y = feet + RISE;
            cursor.m_122178_(x, y, z);
            if (level.m_151562_(y) || !level.m_8055_(cursor).m_60795_()) continue;
            while (y > feet - DROP) {
                cursor.m_122178_(x, y - 1, z);
                if (level.m_151562_(y - 1) || !level.m_8055_(cursor).m_60795_()) break;
                y--;
            }
            if (y <= feet - DROP || level.m_151562_(y - 1)) continue; // no floor near the player's level
            int lift = 0;
            cursor.m_122178_(x, y, z);
            // Up to MAX_LIFT blocks higher; the check after the loop is needed because the loop
            // also ends at the lift limit.
            while (!VolumeScannerService.fitsHere(level, cursor) && lift < MAX_LIFT) {
                lift++; // a curved cave floor: hover a little
                cursor.m_122178_(x, y + lift, z);
            }
            if (!VolumeScannerService.fitsHere(level, cursor)) continue;
            y += lift;

            // The eyes must be at the edge of the view, outside the vanishing cone.
            Vec3 eyes = new Vec3(x + 0.5, y + CaveHeadEntity.EYE_OFFSET, z + 0.5);
            Vec3 toEyes = eyes.m_82546_(eye);
            // Guards the normalisation against a zero vector.
            if (toEyes.m_82556_() < 1.0e-6) continue;
            double cos = look.m_82526_(toEyes.m_82541_());
            // Rejects eyes within 40° of the look (the vanishing cone reaches 34°) and beyond 60°.
            if (cos > EDGE_MIN || cos < EDGE_MAX) continue;

            // And in plain sight: nothing between the player and the head's middle.
            Vec3 middle = new Vec3(x + 0.5, y + 4.0, z + 0.5);
            // Only colliding blocks stop the ray; fluids do not, so a head behind water still
            // counts as in sight.
            if (level.m_45547_(new ClipContext(eye, middle, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, player)).m_6662_() != HitResult.Type.MISS) continue;
            return cursor.m_7949_();
        }
        return null;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!TerminusConfig.GLIMPSE_ENABLED.get()) return;
        if (event.getServer().m_129921_() % TerminusConfig.ticks(TerminusConfig.GLIMPSE_ATTEMPT_SECONDS.get()) != 0) return;

        ServerLevel level = event.getServer().m_129783_();
        if (!NightRule.isNight(level.m_46468_())) return;

        for (ServerPlayer player : level.m_6907_()) {
            attempt(level, player);
        }
    }

    /** One natural glimpse attempt for one player. */
    private static void attempt(ServerLevel level, ServerPlayer player) {
        if (player.m_5833_() || !player.m_6084_()) return;
        if (!TerminusGen.isFarLands(player.m_20185_(), player.m_20189_())) return;
        // Checked at the player's own block.
        if (level.m_45527_(player.m_20183_())) return; // under the open sky: not underground

        RandomSource rng = level.f_46441_;
        if (rng.m_188503_(Math.max(1, TerminusConfig.GLIMPSE_SPAWN_CHANCE.get())) != 0) return;
        // Glimpses count as heads here, so one glimpse blocks the next within the radius.
        if (CaveHeadSpawner.crowded(level, player, TerminusConfig.GLIMPSE_CROWD_RADIUS.get())) return;

        boolean placed = place(level, player, rng);
        if (TerminusConfig.DEBUG_LOGGING.get()) {
            TerminusMod.LOGGER.info("GlimpseSpawner: {} for {}", placed ? "glimpse" : "no spot",
                    player.m_7755_().getString());
        }
    }
}
