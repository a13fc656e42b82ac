package net.mcreator.terminus.event;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.TerminusMod;
import net.mcreator.terminus.config.TerminusConfig;
import net.mcreator.terminus.entity.FogArmEntity;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The fog reaches out.
 *
 * <p>At the {@link FogStorm#PHASE_THICK thick} of the storm a Fog Arm comes out
 * of the white for a player in the Far Lands, on a randomised timer between the
 * configured minimum and maximum gap.</p>
 *
 * <h3>Gating</h3>
 * Nothing happens until {@link TerminusConfig#FOG_ARMS_ENABLED} is switched on,
 * and nothing happens during the Rite or the Beast Event.
 */
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FogTerrors {

    /** Checked this often - the gap is seconds, so this does not need to be exact. */
    private static final int THINK_PERIOD = 10;

    private FogTerrors() {
    }

    private static int gapMin() {
        return TerminusConfig.ticks(TerminusConfig.FOG_ARMS_GAP_MIN_SECONDS.get());
    }

    private static int gapMax() {
        return TerminusConfig.ticks(TerminusConfig.FOG_ARMS_GAP_MAX_SECONDS.get());
    }

    /** Ticks until the next arm is allowed to reach out. */
    private static int untilNext;

    /** How long the hunt alarm has left to ring. */
    private static int alarm;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // This runs on every 10th server tick, and each countdown below subtracts THINK_PERIOD to
        // match.
        if (event.getServer().m_129921_() % THINK_PERIOD != 0) {
            return;
        }
        ServerLevel level = event.getServer().m_129783_();

        // The alarm counts down before the Rite, Beast and phase gates, so the hunt always ends
        // even when arms are held back.
        if (alarm > 0) {
            alarm -= THINK_PERIOD;
            if (alarm <= 0) {
                FogStorm.setHunting(false);
            }
        }

        // Nothing reaches out during the Rite or the Beast Event.
        if (FogStorm.isRite() || FogStorm.isBeast()) {
            return;
        }
        if (FogStorm.phase() != FogStorm.PHASE_THICK) {
            // The countdown starts from the minimum gap each time THICK begins.
            untilNext = gapMin();
            return;
        }
        if (!TerminusConfig.FOG_ARMS_ENABLED.get()) {
            return;
        }

        // With no prey the countdown pauses instead of running down.
        ServerPlayer prey = anyPrey(level);
        if (prey == null) {
            return;
        }

        untilNext -= THINK_PERIOD;
        if (untilNext > 0) {
            return;
        }
        // Math.max(1, ...) keeps the random bound at least 1 when the configured maximum is not
        // above the minimum. In that case the gap is exactly gapMin.
        untilNext = gapMin() + level.f_46441_.m_188503_(Math.max(1, gapMax() - gapMin()));

        reachOut(level, prey);
    }

    /**
     * Spawns an arm near {@code prey}, unless too many are already close by.
     * Returns whether one was spawned.
     */
    public static boolean reachOut(ServerLevel level, ServerPlayer prey) {
        // Counts the arms within 26 blocks around the player. Once the configured cap is reached,
        // none is added.
        if (level.m_45976_(FogArmEntity.class, prey.m_20191_().m_82400_(26.0)).size()
                >= TerminusConfig.FOG_ARMS_MAX_AT_ONCE.get()) {
            return false;
        }

        FogArmEntity arm = ModRegistry.FOG_ARM.get().m_20615_(level);
        // On a null entity nothing spawns and no alarm is raised.
        if (arm == null) {
            return false;
        }

        // Come up from somewhere to the side or behind, not head-on.
        double facing = Math.atan2(prey.m_20154_().f_82481_, prey.m_20154_().f_82479_);
        // The arm comes 70 to 250 degrees off the facing, to either side, so it is never within 70
        // degrees of straight ahead.
        double away = Math.toRadians(70.0 + level.f_46441_.m_188500_() * 180.0);
        double angle = facing + (level.f_46441_.m_188499_() ? away : -away);
        double distance = Mth.m_14139_(level.f_46441_.m_188500_(),
                TerminusConfig.FOG_ARMS_NEAR.get(), TerminusConfig.FOG_ARMS_FAR.get());

        double x = prey.m_20185_() + Math.cos(angle) * distance;
        double z = prey.m_20189_() + Math.sin(angle) * distance;
        // The ground search starts from the player's height, not from the arm's spot.
        double y = groundUnder(level, x, z, prey.m_20186_());

        arm.m_7678_(x, y, z, 0.0F, 0.0F);
        level.m_7967_(arm);

        // Each spawn restarts the alarm at full length and raises the hunt.
        raiseAlarm();
        if (TerminusConfig.DEBUG_LOGGING.get()) {
            TerminusMod.LOGGER.info("FogTerrors: arm -> {}", prey.m_7755_().getString());
        }
        return true;
    }

    /** The ground directly under a point - the arm should come up from the floor, not float above it. */
    private static double groundUnder(ServerLevel level, double x, double z, double around) {
        // The probe starts 4 blocks above the player's feet. It climbs at most 24 blocks to reach
        // open space, then drops at most 24 to find a floor.
        BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos(
                Mth.m_14107_(x), Mth.m_14107_(around) + 4, Mth.m_14107_(z));
        // on a slope rising above the start, climb out of the ground first
        for (int i = 0; i < 24 && !level.m_8055_(probe).m_60812_(level, probe).m_83281_(); i++) {
            probe.m_122184_(0, 1, 0);
        }
        for (int i = 0; i < 24; i++) {
            BlockPos below = probe.m_7495_();
            if (!level.m_8055_(below).m_60812_(level, below).m_83281_()) {
                // This is the first open block with a non-empty block beneath it.
                return probe.m_123342_();
            }
            probe.m_122184_(0, -1, 0);
        }
        // With no floor found within range, the arm is placed at the player's height.
        return around;
    }

    private static void raiseAlarm() {
        alarm = TerminusConfig.ticks(TerminusConfig.FOG_ARMS_ALARM_SECONDS.get());
        FogStorm.setHunting(true);
    }

    private static ServerPlayer anyPrey(ServerLevel level) {
        return TerminusGen.anyFarPlayer(level);
    }

    /** Admin view - how long until it next reaches out, and how long the alarm has left. */
    public static String describe() {
        // Negative counts are shown as 0.
        return String.format("next=%dt alarm=%dt", Math.max(0, untilNext), Math.max(0, alarm));
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // This is the same reset that happens whenever the storm is not THICK.
        untilNext = gapMin();
        alarm = 0;
    }
}
