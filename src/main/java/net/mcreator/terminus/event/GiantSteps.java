package net.mcreator.terminus.event;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.config.TerminusConfig;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The giant's footfalls.
 *
 * <h3>It is a sound, and only a sound</h3>
 * No entity is spawned. Walks of footfalls, an occasional growl and lurking
 * sounds are played around a player in the Far Lands.
 *
 * <h3>Gating</h3>
 * You only hear it while the fog is rising or thick, and never during the
 * Beast Event.
 */
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GiantSteps {

    /** Checked this often. The gap between walks is seconds, so this does not need to be exact. */
    private static final int THINK_PERIOD = 5;

    private static int gapMin() {
        return TerminusConfig.ticks(TerminusConfig.GIANT_STEPS_GAP_MIN_SECONDS.get());
    }

    private static int gapMax() {
        return TerminusConfig.ticks(TerminusConfig.GIANT_STEPS_GAP_MAX_SECONDS.get());
    }

    private GiantSteps() {
    }

    /** Ticks until the next walk is due to begin. */
    private static int untilNext;

    /** Footfall count per walk. */
    private static final int STEPS_MIN = 4;
    private static final int STEPS_MAX = 9;

    /** Ticks between footfalls. */
    private static final int STRIDE_MIN = 22;
    private static final int STRIDE_MAX = 31;

    /** How far away the footfalls range. */
    private static final double RANGE_NEAR = 26.0;
    private static final double RANGE_FAR = 46.0;

    /** Blocks the range can drift between one footfall and the next. */
    private static final double RANGE_DRIFT = 3.5;

    /** Degrees the bearing turns between steps, either way. */
    private static final double ARC_MIN = 7.0;
    private static final double ARC_MAX = 17.0;

    /** Loud enough to carry from a distance. */
    private static final float VOLUME = 3.4F;

    /** Every footfall a little different in pitch. */
    private static final float PITCH_MIN = 0.82F;
    private static final float PITCH_MAX = 0.98F;

    /** 1-in-3 chance a walk ends with a growl. */
    private static final int GROWL_ONE_IN = 3;

    /** The growl carries farther than a footfall. */
    private static final float GROWL_VOLUME = 4.2F;

    private static final int LURK_ONE_IN = 5;
    private static final float LURK_VOLUME = 2.6F;

    /** Footfalls left in the walk at hand. */
    private static int stepsLeft;
    private static int untilStep;

    /**
     * Where the walk currently is, on its circle around the player. {@code angle}
     * is radians; it advances by {@link #arcPerStep} every step, in the same
     * direction, which carries it around instead of bouncing back.
     */
    private static double angle;
    private static double arcPerStep;

    /** How far out the next footfall sits. Drifts, clamped between RANGE_NEAR and RANGE_FAR. */
    private static double range;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // This runs on every 5th tick. All countdowns subtract THINK_PERIOD, so timing is only
        // accurate to 5 ticks.
        if (event.getServer().m_129921_() % THINK_PERIOD != 0) {
            return;
        }
        if (!TerminusConfig.GIANT_STEPS_ENABLED.get()) {
            return;
        }
        ServerLevel level = event.getServer().m_129783_();
        // Prey is looked up on every check, so a walk centred on one player can carry on around
        // another.
        ServerPlayer prey = anyPrey(level);

        // Nothing walks during the Beast Event.
        if (FogStorm.isBeast()) {
            // The walk is dropped but untilNext is kept, so after the Beast Event the countdown
            // resumes where it stopped.
            stepsLeft = 0;
            return;
        }

        if (prey == null || !inFog()) {
            // Outside the fog the walk stops and the clock resets.
            stepsLeft = 0;
            untilNext = gapMin();
            return;
        }

        // A walk already underway runs to its end before anything else starts.
        if (stepsLeft > 0) {
            // Any overshoot below 0 is not carried over, because stride() sets a fresh untilStep.
            untilStep -= THINK_PERIOD;
            if (untilStep <= 0) {
                stride(level, prey);
            }
            return;
        }

        // untilNext counts only between walks. beginWalk has already set it, so the gap is
        // measured from the end of the walk.
        untilNext -= THINK_PERIOD;
        if (untilNext > 0) {
            return;
        }
        // One due check in five plays a lurk in place of a walk. Both of them reset untilNext.
        if (level.f_46441_.m_188503_(LURK_ONE_IN) == 0) {
            lurk(level, prey);
        } else {
            beginWalk(level, prey);
        }
    }

    /** Plays a single lurking sound somewhere around the player instead of a walk. */
    private static void lurk(ServerLevel level, ServerPlayer prey) {
        untilNext = gapMin() + level.f_46441_.m_188503_(Math.max(1, gapMax() - gapMin()));

        double where = level.f_46441_.m_188500_() * Math.PI * 2.0;
        double howFar = Mth.m_14139_(level.f_46441_.m_188500_(), RANGE_NEAR, RANGE_FAR);
        level.m_6263_(null,
                prey.m_20185_() + Math.cos(where) * howFar,
                prey.m_20186_(),
                prey.m_20189_() + Math.sin(where) * howFar,
                ModRegistry.LURKING.get(), SoundSource.HOSTILE, LURK_VOLUME, 1.0F);
    }

    private static void beginWalk(ServerLevel level, ServerPlayer prey) {
        untilNext = gapMin() + level.f_46441_.m_188503_(Math.max(1, gapMax() - gapMin()));
        // The bound of 6 gives 4 to 9 footfalls.
        stepsLeft = STEPS_MIN + level.f_46441_.m_188503_(STEPS_MAX - STEPS_MIN + 1);
        // The first footfall plays at once, from the stride() call below.
        untilStep = 0;

        // Start anywhere around the player.
        angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
        range = Mth.m_14139_(level.f_46441_.m_188500_(), RANGE_NEAR, RANGE_FAR);

        // A few degrees of arc per step, in one direction for the whole walk.
        double arc = Math.toRadians(Mth.m_14139_(level.f_46441_.m_188500_(), ARC_MIN, ARC_MAX));
        // The sign is fixed for the whole walk. For example, 12 degrees a step over 9 steps sweeps
        // about 108 degrees.
        arcPerStep = level.f_46441_.m_188499_() ? arc : -arc;

        stride(level, prey);
    }

    /**
     * One footfall. Drifts the walk's distance before it plays, then turns the
     * bearing and schedules the next one.
     */
    private static void stride(ServerLevel level, ServerPlayer prey) {
        // Each step drifts the range by up to 3.5 blocks either way, and it is held between 26 and
        // 46.
        range = Mth.m_14008_(range + (level.f_46441_.m_188500_() - 0.5) * 2.0 * RANGE_DRIFT,
                RANGE_NEAR, RANGE_FAR);

        double x = prey.m_20185_() + Math.cos(angle) * range;
        double z = prey.m_20189_() + Math.sin(angle) * range;

        float pitch = (float) Mth.m_14139_(level.f_46441_.m_188500_(), PITCH_MIN, PITCH_MAX);
        level.m_6263_(null, x, prey.m_20186_(), z, ModRegistry.GIANT_STEP.get(),
                SoundSource.HOSTILE, VOLUME, pitch);

        // angle grows without wrapping, which cos and sin do not need.
        angle += arcPerStep;
        stepsLeft--;
        // The next footfall is due in 22 to 31 ticks. With checks every 5 ticks, a stride of 22
        // actually plays after 25.
        untilStep = STRIDE_MIN + level.f_46441_.m_188503_(STRIDE_MAX - STRIDE_MIN + 1);

        // The growl rides on the last step of a walk, at its own pitch.
        if (stepsLeft <= 0 && level.f_46441_.m_188503_(GROWL_ONE_IN) == 0) {
            level.m_6263_(null, x, prey.m_20186_(), z, ModRegistry.GIANT_GROWL.get(),
                    SoundSource.HOSTILE, GROWL_VOLUME, (float) Mth.m_14139_(level.f_46441_.m_188500_(), 0.8, 1.0));
        }
    }

    /** The giant is only out while the fog is rising or thick. */
    private static boolean inFog() {
        int phase = FogStorm.phase();
        // FADING counts as outside the fog, so walks stop as soon as the fog starts to lift.
        return phase == FogStorm.PHASE_RISING || phase == FogStorm.PHASE_THICK;
    }

    private static ServerPlayer anyPrey(ServerLevel level) {
        return TerminusGen.anyFarPlayer(level);
    }

    // === Admin / verification =================================================

    /** Starts a walk right now, outside the timer and the fog gate. */
    public static boolean walkNow(ServerLevel level, ServerPlayer prey) {
        // This replaces any walk in progress and resets untilNext.
        beginWalk(level, prey);
        return true;
    }

    /** Admin view. */
    public static String describe() {
        return stepsLeft > 0
                ? String.format("walking steps=%d", stepsLeft)
                : String.format("idle next=%dt", Math.max(0, untilNext));
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        untilNext = gapMin();
        stepsLeft = 0;
    }
}
