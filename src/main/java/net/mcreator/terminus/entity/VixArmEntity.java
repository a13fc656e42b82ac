package net.mcreator.terminus.entity;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.TerminusMod;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * <b>The Vix Arm</b> — an articulated two-bone arm that emerges from the ground near a player.
 *
 * <p>The hand is driven toward a target every tick and the elbow is placed by two-bone IK
 * ({@link #UPPER}, {@link #FORE}, {@link #elbowFor}). Within reach it runs a wind-up, thrust and rest
 * cycle that strikes the player; out of reach it gropes over the floor around them. Blocks along the
 * arm are broken as it moves. After its lifetime, with no player near, or on lethal damage it retracts
 * into the ground.
 */
public class VixArmEntity extends Mob implements GeoEntity {

    private static final EntityDataAccessor<Float> HAND_X = SynchedEntityData.m_135353_(VixArmEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> HAND_Y = SynchedEntityData.m_135353_(VixArmEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> HAND_Z = SynchedEntityData.m_135353_(VixArmEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> EMERGE = SynchedEntityData.m_135353_(VixArmEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> RETRACTING = SynchedEntityData.m_135353_(VixArmEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> BEND = SynchedEntityData.m_135353_(VixArmEntity.class, EntityDataSerializers.f_135029_);

    /** GeckoLib render scale. */
    public static final float RENDER_SCALE = 2.0f;

    // ---- geometry (IK + reach reference), from the rigged model ----
    public static final double PIXELS_PER_BLOCK = 8.0;
    /**
     * UPPER, FORE and ARM_LENGTH below are hard-coded from these, so change them together. Each
     * bone is its pixel length over PIXELS_PER_BLOCK: 97.9 / 8 = 12.2375 and 95.6 / 8 = 11.95. The
     * reach is their sum times MAX_EXTEND: 24.1875 × 0.88 = 21.285.
     */
    public static final double UPPER_PX = 97.9;
    public static final double FORE_PX = 95.6;
    public static final double MAX_EXTEND = 0.88;

    /** Bone lengths in blocks, and the reach at {@link #MAX_EXTEND}. */
    public static final double UPPER = 12.2375;
    public static final double FORE = 11.95;
    public static final double ARM_LENGTH = 21.285;

    private static final int LIFETIME = 280;
    private static final int EMERGE_TICKS = 22;
    private static final int RETRACT_TICKS = 18;

    /** A strike lands once the hand is this close to the prey's centre. */
    private static final double STRIKE_RANGE = 3.2;
    private static final float STRIKE_DAMAGE = 8.0f;

    // ---- kill cycle: windup -> thrust -> rest ----
    private static final int PHASE_WIND = 0;
    private static final int PHASE_THRUST = 1;
    private static final int PHASE_REST = 2;
    private static final int WIND_TICKS = 16;
    private static final int THRUST_TICKS = 7;
    private static final int REST_TICKS = 9;

    /** How far it pulls back before lashing in. */
    private static final double WIND_LIFT = 6.0;
    private static final double WIND_BACK = 5.0;
    /** How far past the heart the hand overshoots on the thrust. */
    private static final double OVERSHOOT = 1.5;

    /** Per-phase easing speeds (fraction closed of the gap to the phase target, each tick). */
    private static final double WIND_SPEED = 0.13;
    private static final double THRUST_SPEED = 0.55;
    private static final double REST_SPEED = 0.22;

    private static final double GIVE_UP = 2.2;

    /** How many blocks down it searches for ground. */
    private static final int GROUND_SEARCH = 24;

    /** Shallower ground search tried first when picking where to emerge. */
    private static final int NEAR_DEPTH = 6;

    private static final double IDEAL_REACH = 0.55;

    /** Closest distance from the prey it tries to emerge at. */
    private static final double MIN_EMERGE = 4.0;

    /** Ticks for one grope sweep around you. */
    private static final int SWEEP_PERIOD = 90;
    /** Maximum side-to-side angle of the grope. */
    private static final double SWEEP_ARC = Math.toRadians(75);

    /** How far the searching hand hovers above the floor it groped to. */
    private static final double GROPE_LIFT = 0.4;

    /** Client-side smoothing rate for the rendered hand, emergence and bend. */
    private static final float CLIENT_SMOOTH = 0.35f;
    /** A render-hand gap of this size or more snaps rather than glides. */
    private static final double SNAP_GAP = 4.0;

    /** Most blocks broken in one tick. */
    private static final int SMASH_CAP = 10;

    /** How far the shoulder sits above the root. */
    private static final double SHOULDER_LIFT = 1.2;

    // ---- bend roll: weigh candidates, then ease toward the best ----
    /** Whole-arm roll angles it weighs, full turn. */
    private static final int BEND_CANDIDATES = 12;
    /** Ticks between re-weighs; between them it holds, so the arm moves as one. */
    private static final int BEND_PERIOD = 4;
    /** Blocks of clearance probed below the elbow. */
    private static final int CLEAR_PROBE = 5;
    /** Penalty per radian of roll away from the natural arc. */
    private static final double UP_BIAS = 1.1;
    /** Penalty per radian of roll away from the current bend, so elbows do not flap. */
    private static final double HOLD_BIAS = 1.9;
    /** Fraction of the way to the weighed roll the arm turns each re-weigh — never snaps. */
    private static final float BEND_RATE = 0.18f;

    /** The arm is posed by IK; this only loops the idle animation. */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private int age;
    private int retractTicks;
    /** Ticks spent with no one in reach — drives the grope sweep. */
    private int gropeTicks;
    /** Roll of the bend plane (radians about the shoulder->hand axis); 0 is the natural arc. */
    private float bend;
    private int phase = PHASE_WIND;
    private int phaseTicks;
    private boolean struck;
    private int smashed;

    /** Smoothed hand position for the visible arm (client only). */
    private Vec3 renderHand = Vec3.f_82478_;
    private Vec3 prevRenderHand = Vec3.f_82478_;
    /** Smoothed emergence for the visible arm. */
    private float renderEmerge, prevRenderEmerge;
    /** Smoothed bend, so the arm rolls through its decisions rather than teleporting. */
    private float renderBend, prevRenderBend;

    public VixArmEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_21557_(true);
        this.f_19794_ = true;
        this.m_21530_();
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 50.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(HAND_X, 0.0f);
        f_19804_.m_135372_(HAND_Y, 0.0f);
        f_19804_.m_135372_(HAND_Z, 0.0f);
        f_19804_.m_135372_(EMERGE, 0.0f);
        f_19804_.m_135372_(RETRACTING, false);
        f_19804_.m_135372_(BEND, 0.0f);
    }

    public Vec3 handPos() {
        return new Vec3(f_19804_.m_135370_(HAND_X), f_19804_.m_135370_(HAND_Y), f_19804_.m_135370_(HAND_Z));
    }

    private void setHandPos(Vec3 pos) {
        f_19804_.m_135381_(HAND_X, (float) pos.f_82479_);
        f_19804_.m_135381_(HAND_Y, (float) pos.f_82480_);
        f_19804_.m_135381_(HAND_Z, (float) pos.f_82481_);
    }

    /** 0..1 emergence. */
    public float emerge() {
        return f_19804_.m_135370_(EMERGE);
    }

    public boolean isRetracting() {
        return f_19804_.m_135370_(RETRACTING);
    }

    /** Fraction of the full bone length the IK may extend to. */
    public double extendLimit() {
        return MAX_EXTEND;
    }

    /**
     * Roll of the bend plane, radians about the shoulder->hand axis. The IK follows this exactly, so
     * the body folded to it and the body rendered from it always agree. Synced, eased on the client so
     * the roll is seen happening rather than as a jump.
     */
    public float bend() {
        return f_19804_.m_135370_(BEND);
    }

    /** World point the arm grows from. */
    public Vec3 root() {
        return m_20182_();
    }

    /** The base the IK hangs from: the root, lifted to the shoulder. */
    private Vec3 shoulder() {
        return root().m_82520_(0, SHOULDER_LIFT, 0);
    }

    // ----- client smoothing -----

    /** Visible hand, smoothed for render. Falls back to the authoritative hand until ready. */
    public Vec3 renderHand(float partialTick) {
        // A hand at the origin means nothing has been synced yet.
        if (renderHand.m_82556_() < 1.0e-6) {
            return handPos();
        }
        return prevRenderHand.m_165921_(renderHand, partialTick);
    }

    /** Smoothed emergence for the visible body. */
    public float renderEmerge(float partialTick) {
        return Mth.m_14179_(partialTick, prevRenderEmerge, renderEmerge);
    }

    /** Smoothed bend, taking the short way round the circle so it never rolls a full turn the wrong way. */
    public float renderBend(float partialTick) {
        float gap = shortestGap(renderBend, prevRenderBend);
        return prevRenderBend + gap * partialTick;
    }

    // ----- AI -----

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The box is fitted before the client branch so the client box follows the synced hand. It
        // is refitted at the end once the server has moved the hand.
        updateReachBox();

        if (m_9236_().f_46443_) {
            smoothForRender();
            return;
        }

        // Age and the smash budget count only on the server. Resetting smashed each tick caps
        // breaking per tick across both segments.
        age++;
        smashed = 0;

        // This check comes before the lifetime check so a retraction already running always
        // finishes.
        if (isRetracting()) {
            retract();
            return;
        }

        if (age > LIFETIME) {
            beginRetract();
            return;
        }

        // Grows out of the ground over the first ticks.
        float grown = Math.min(1.0f, age / (float) EMERGE_TICKS);
        // Emergence is half grown at age 11 and full from age 22.
        f_19804_.m_135381_(EMERGE, grown);

        // The search radius is 21.285 × 2.2 ≈ 46.8 blocks. With no player inside it, the arm
        // retracts.
        Player prey = m_9236_().m_45930_(this, ARM_LENGTH * GIVE_UP);
        if (prey == null) {
            beginRetract();
            return;
        }
        if (age == 1) {
            TerminusMod.LOGGER.info("VixArm: emerged at {} target={}", m_20183_(), prey.m_7755_().getString());
        }
        Vec3 heart = prey.m_20182_().m_82520_(0, prey.m_20206_() * 0.5, 0);
        // Reach is measured from the shoulder, not the root.
        boolean withinReach = shoulder().m_82554_(heart) <= ARM_LENGTH;

        // The bend is weighed whether or not the prey is in reach.
        adaptBend();

        if (withinReach) {
            gropeTicks = 0;
            swing(prey, heart, grown);
        } else {
            // Out of reach it sweeps a grope over the floor around the prey. The phase resets so the
            // next reach starts with a fresh wind-up.
            gropeTicks++;
            phase = PHASE_WIND;
            phaseTicks = 0;
            reachTowards(gropeTarget(prey), grown, REST_SPEED);
        }

        updateReachBox();
    }

    // ----- client-only motion and block smashing -----

    /** Ease the visible hand toward the authoritative one; snap on a large jump. */
    private void smoothForRender() {
        // The previous values are stored first so partialTick blends the last two client ticks.
        prevRenderHand = renderHand;
        prevRenderEmerge = renderEmerge;
        prevRenderBend = renderBend;

        Vec3 actual = handPos();
        // The first synced hand is taken as is, so the arm does not glide in from the origin.
        if (renderHand.m_82556_() < 1.0e-6) {
            renderHand = actual;
        } else {
            double gap = renderHand.m_82554_(actual);
            // The rate runs from CLIENT_SMOOTH with no gap to 1 at SNAP_GAP. A 2-block gap closes
            // 0.675 of the way, and a gap of 4 or more snaps.
            float rate = (float) Mth.m_14139_(
                    Mth.m_14008_(gap / SNAP_GAP, 0.0, 1.0), CLIENT_SMOOTH, 1.0);
            renderHand = renderHand.m_165921_(actual, rate);
        }
        renderEmerge = Mth.m_14179_(CLIENT_SMOOTH, renderEmerge, emerge());
        // renderBend may wind past a full turn, but the wrapped gap always rolls it the short way.
        renderBend += shortestGap(bend(), renderBend) * CLIENT_SMOOTH;
    }

    /** Signed angle from {@code from} to {@code to}, the short way around the circle. */
    private static float shortestGap(float to, float from) {
        // Converts to degrees, wraps, then converts back, so the result is never more than half a
        // turn. For example, going from 350° to 10° gives +20°, not -340°.
        return Mth.m_14177_((to - from) * 57.295776F) * 0.017453292F;
    }

    /** Eases the hand toward {@code desired}, capped by the grown reach, and smashes blocks along the arm. */
    private void reachTowards(Vec3 desired, float grown, double speed) {
        Vec3 shoulder = shoulder();
        Vec3 toTarget = desired.m_82546_(shoulder);
        if (toTarget.m_82556_() < 1.0e-6) {
            return;
        }
        double len = toTarget.m_82553_();

        // Reach, clamped to how far the arm has grown.
        double reach = Math.min(len, ARM_LENGTH * grown);
        Vec3 aimed = shoulder.m_82549_(toTarget.m_82541_().m_82490_(reach));

        Vec3 current = handPos();
        // An unset hand jumps straight to the aim point; otherwise it closes the given fraction
        // each tick.
        setHandPos(current.m_82556_() < 1.0e-6 ? aimed : current.m_165921_(aimed, speed));
        smashArm();
    }

    /** Breaks blocks along both arm segments. */
    private void smashArm() {
        Vec3 hand = handPos();
        if (hand.m_82556_() < 1.0e-6) {
            return;
        }
        Vec3 shoulder = shoulder();
        Vec3 elbow = elbowFor(shoulder, hand, bend, extendLimit());
        smashLine(shoulder, elbow);
        smashLine(elbow, hand);
    }

    /** Breaks blocks at about 1.5 steps per block along {@code from->to}, capped per tick. */
    private void smashLine(Vec3 from, Vec3 to) {
        if (!(m_9236_() instanceof ServerLevel server)) {
            return;
        }
        double span = from.m_82554_(to);
        // A zero-length segment still breaks its one block.
        if (span < 1.0e-3) {
            smashAt(server, from);
            return;
        }
        // The loop includes both ends, so a 12-block bone takes 18 steps and 19 samples. The elbow
        // is sampled by both segments.
        int steps = Math.max(1, Mth.m_14165_(span * 1.5));
        for (int i = 0; i <= steps && smashed < SMASH_CAP; i++) {
            smashAt(server, from.m_165921_(to, i / (double) steps));
        }
    }

    /** Breaks a single block at {@code at}, if it is allowed to. */
    private void smashAt(ServerLevel server, Vec3 at) {
        if (smashed >= SMASH_CAP) {
            return;
        }
        BlockPos pos = BlockPos.m_274446_(at);
        // Never dig below the level it stands on.
        if (pos.m_123342_() < Mth.m_14107_(this.m_20186_())) {
            return;
        }
        BlockState state = server.m_8055_(pos);
        // Blocks without collision and unbreakable blocks (bedrock) are left alone.
        if (state.m_60812_(server, pos).m_83281_()) {
            return;
        }
        if (state.m_60800_(server, pos) < 0) {
            return;
        }
        // Leave the blocks right around the prey.
        Player prey = m_9236_().m_45930_(this, ARM_LENGTH * GIVE_UP);
        // The 1.6-block radius is measured from the prey's feet, not the heart.
        if (prey != null && pos.m_203195_(prey.m_20182_(), 1.6)) {
            return;
        }
        if (server.m_46961_(pos, false)) {
            // Only blocks actually removed count toward the cap.
            smashed++;
        }
    }

    /**
     * Two-bone IK: where the elbow sits for the given shoulder, hand and bend roll. The shoulder-hand
     * distance is clamped to what the bones can span at {@code extendLimit}.
     */
    public static Vec3 elbowFor(Vec3 shoulder, Vec3 hand, float bend, double extendLimit) {
        Vec3 toHand = hand.m_82546_(shoulder);
        double dist = toHand.m_82553_();
        if (dist < 1.0e-6) {
            return shoulder;
        }
        // Below |UPPER - FORE| the triangle cannot close, and the 0.1 margin keeps acos off its
        // edge. With the default limit the distance is held between 0.3875 and 21.285 blocks.
        double clamped = Mth.m_14008_(dist, Math.abs(UPPER - FORE) + 0.1, (UPPER + FORE) * extendLimit);

        Vec3 dir = toHand.m_82490_(1.0 / dist);

        // Law of cosines for the shoulder angle. At full reach it gives (149.76 + 453.05 - 142.80)
        // / 520.95 ≈ 0.883, so the upper bone sits about 28° off the shoulder–hand line.
        double cosElbow =
                (UPPER * UPPER + clamped * clamped - FORE * FORE) / (2.0 * UPPER * clamped);
        // The clamp only absorbs rounding, since the clamped distance already keeps the ratio in
        // range.
        double elbowAngle = Math.acos(Mth.m_14008_(cosElbow, -1.0, 1.0));
        return shoulder.m_82549_(rotate(dir, poleFor(dir, bend), elbowAngle).m_82490_(UPPER));
    }

    /** Perpendicular to {@code dir}, rolled by {@code bend} — the axis the elbow swings about. */
    public static Vec3 poleFor(Vec3 dir, float bend) {
        // With bend zero, turning dir about this pole lifts the elbow above the shoulder–hand
        // line; that is the natural arc. A vertical reach leaves the product near zero, so a fixed
        // horizontal axis is used instead.
        Vec3 up = dir.m_82537_(new Vec3(0.0, 1.0, 0.0));
        if (up.m_82556_() < 1.0e-6) {
            up = new Vec3(0.0, 0.0, 1.0);
        } else {
            up = up.m_82541_();
        }
        return bend == 0.0f ? up : rotate(up, dir, bend).m_82541_();
    }

    /** Rodrigues rotation of {@code v} about unit {@code axis} by {@code angle}. */
    public static Vec3 rotate(Vec3 v, Vec3 axis, double angle) {
        double c = Math.cos(angle);
        double s = Math.sin(angle);
        return v.m_82490_(c)
                .m_82549_(axis.m_82537_(v).m_82490_(s))
                .m_82549_(axis.m_82490_(axis.m_82526_(v) * (1.0 - c)));
    }

    /** Nothing solid between the two points. */
    private boolean isClear(Vec3 from, Vec3 to) {
        ClipContext clip = new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this);
        return m_9236_().m_45547_(clip).m_6662_() == HitResult.Type.MISS;
    }

    // ----- the kill cycle -----

    /** Drives the wind-up -> thrust -> rest cycle. */
    private void swing(Player prey, Vec3 heart, float grown) {
        // Counting before the check makes the wind-up exactly 16 ticks, the thrust 7 and the rest
        // 9, a 32-tick cycle while in reach.
        phaseTicks++;
        switch (phase) {
            case PHASE_THRUST -> {
                // The thrust: straight in, past the heart. The only phase that can strike.
                reachTowards(thrustPoint(prey, heart), grown, THRUST_SPEED);
                // struck limits each thrust to one hit.
                if (!struck) {
                    tryStrike(prey);
                }
                if (phaseTicks >= THRUST_TICKS) {
                    enterPhase(PHASE_REST);
                }
            }
            case PHASE_REST -> {
                // Settles partway toward the heart.
                reachTowards(restPoint(heart), grown, REST_SPEED);
                if (phaseTicks >= REST_TICKS) {
                    enterPhase(PHASE_WIND);
                }
            }
            default -> {
                // Winds pulled back, away from the prey; thrusts once fully loaded.
                reachTowards(windPoint(prey), grown, WIND_SPEED);
                if (phaseTicks >= WIND_TICKS) {
                    enterPhase(PHASE_THRUST);
                    // The flag is cleared here, as the thrust starts, so the next thrust may land
                    // again.
                    struck = false;
                }
            }
        }
    }

    private void enterPhase(int next) {
        phase = next;
        phaseTicks = 0;
    }

    /** The wind-up mark: behind the shoulder, away from the prey, and lifted. */
    private Vec3 windPoint(Player prey) {
        Vec3 shoulder = shoulder();
        Vec3 awayFromPrey = flatTowards(prey, shoulder).m_82548_();
        // Five back and six up puts the mark about 7.8 blocks from the shoulder.
        return shoulder.m_82549_(awayFromPrey.m_82490_(WIND_BACK)).m_82520_(0, WIND_LIFT, 0);
    }

    /** The thrust: the hand drives through the prey and out past them along the approach. */
    private Vec3 thrustPoint(Player prey, Vec3 heart) {
        Vec3 toward = flatTowards(prey, shoulder());
        // The overshoot runs along the horizontal line from shoulder to prey. STRIKE_RANGE of 3.2
        // exceeds it, so a hit can land on the way through.
        return heart.m_82549_(toward.m_82490_(OVERSHOOT));
    }

    /** Rest: partway from the shoulder toward the heart, lifted. */
    private Vec3 restPoint(Vec3 heart) {
        Vec3 shoulder = shoulder();
        Vec3 toHeart = heart.m_82546_(shoulder);
        if (toHeart.m_82556_() < 1.0e-6) {
            return shoulder.m_82520_(0, 2.0, 0);
        }
        // The rest point is 45% of the way to the heart, raised 2 blocks.
        return shoulder.m_82549_(toHeart.m_82541_().m_82490_(toHeart.m_82553_() * 0.45))
                .m_82520_(0, 2.0, 0);
    }

    /** Horizontal unit vector from {@code from} toward the prey. */
    private Vec3 flatTowards(Player prey, Vec3 from) {
        Vec3 flat = new Vec3(prey.m_20185_() - from.f_82479_, 0, prey.m_20189_() - from.f_82481_);
        // With the prey straight above or below, +Z is used so the wind and thrust still have a
        // direction.
        return flat.m_82556_() < 1.0e-6 ? new Vec3(0, 0, 1) : flat.m_82541_();
    }

    /** Every {@link #BEND_PERIOD} ticks eases the bend roll toward the best weighed candidate, and syncs it. */
    private void adaptBend() {
        Vec3 hand = handPos();
        if (hand.m_82556_() < 1.0e-6) {
            return;
        }
        // age only advances on the server, so the weighing runs every fourth server tick. Each
        // re-weigh closes 18% of the gap, and the bend holds between re-weighs.
        if (age % BEND_PERIOD == 0) {
            float want = bestBend(shoulder(), hand);
            bend += shortestGap(want, bend) * BEND_RATE;
        }
        // The bend is written every tick even when unchanged, so the IK on both sides reads the
        // same roll.
        f_19804_.m_135381_(BEND, bend);
    }

    /**
     * Weighs the roll candidates and returns the best one. Only rolls whose two bones are clear are
     * eligible; if none is, the current bend is kept.
     */
    private float bestBend(Vec3 shoulder, Vec3 hand) {
        Vec3 toHand = hand.m_82546_(shoulder);
        if (toHand.m_82556_() < 1.0e-6) {
            return bend;
        }
        float best = bend;
        double bestScore = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < BEND_CANDIDATES; i++) {
            // The twelve candidates are 30° apart and start at the natural arc.
            float roll = (float) (i * (Math.PI * 2.0 / BEND_CANDIDATES));
            Vec3 elbow = elbowFor(shoulder, hand, roll, extendLimit());
            // A roll with either bone blocked by a collider is dropped outright, not just
            // penalised.
            if (!isClear(shoulder, elbow) || !isClear(elbow, hand)) {
                continue;
            }
            // Clearance under the elbow, minus penalties (per radian) for leaving the natural arc
            // and for moving away from the current roll.
            double score =
                    headroom(elbow)
                            - UP_BIAS * Math.abs(shortestGap(roll, 0.0f))
                            - HOLD_BIAS * Math.abs(shortestGap(roll, bend));
            // Strict > means the lowest-index roll wins a tie. Headroom runs from 0 to 5. A
            // half-turn roll costs 1.1 × π ≈ 3.46 for leaving the arc, and each 30° away from the
            // current bend costs about 1.0.
            if (score > bestScore) {
                bestScore = score;
                best = roll;
            }
        }
        // When no roll is clear the arm keeps its current bend rather than take a blocked one.
        return bestScore == Double.NEGATIVE_INFINITY ? bend : best;
    }

    /** Free blocks below the elbow, up to {@link #CLEAR_PROBE}; an elbow inside a solid block scores -32. */
    private double headroom(Vec3 elbow) {
        BlockPos at = BlockPos.m_274446_(elbow);
        if (!m_9236_().m_8055_(at).m_60812_(m_9236_(), at).m_83281_()) {
            // -32 outweighs the largest combined penalty (about 9.4), so an elbow inside a block
            // loses to any elbow in open air.
            return -32.0;
        }
        BlockPos.MutableBlockPos probe = at.m_122032_();
        for (int i = 0; i < CLEAR_PROBE; i++) {
            probe.m_122184_(0, -1, 0);
            if (!m_9236_().m_8055_(probe).m_60812_(m_9236_(), probe).m_83281_()) {
                // i counts the free blocks passed, so 0 means the elbow rests right on a floor.
                return i;
            }
        }
        return CLEAR_PROBE;
    }

    /**
     * The searching hand's target: a point swinging side to side around the bearing to the prey, at a
     * varying radius, dropped onto the floor found by {@link #floorUnder}.
     */
    private Vec3 gropeTarget(Player prey) {
        // The bearing is taken from the root, not the shoulder.
        double heading = Math.atan2(prey.m_20189_() - this.m_20189_(), prey.m_20185_() - this.m_20185_());
        double sweepPhase = (gropeTicks / (double) SWEEP_PERIOD) * Math.PI * 2;
        // The sweep swings ±75° about the bearing and repeats every 90 ticks.
        double sweep = heading + Math.sin(sweepPhase) * SWEEP_ARC;
        // The radius cycles every 180 ticks, between 0.45 and 0.85 of the reach: 9.58 to 18.09
        // blocks.
        double reach = ARM_LENGTH * (0.45 + 0.4 * (0.5 + 0.5 * Math.sin(sweepPhase * 0.5)));
        Vec3 over = new Vec3(
                this.m_20185_() + Math.cos(sweep) * reach, this.m_20186_(), this.m_20189_() + Math.sin(sweep) * reach);
        return floorUnder(over);
    }

    /** The floor under {@code spot}, just above it — or {@code spot} itself if no ground is near. */
    private Vec3 floorUnder(Vec3 spot) {
        BlockPos.MutableBlockPos m =
                new BlockPos.MutableBlockPos(Mth.m_14107_(spot.f_82479_), Mth.m_14107_(spot.f_82480_) + 3, Mth.m_14107_(spot.f_82481_));
        for (int i = 0; i < GROUND_SEARCH; i++) {
            BlockPos below = m.m_7495_();
            if (!m_9236_().m_8055_(below).m_60812_(m_9236_(), below).m_83281_()) {
                // The hand hovers 0.4 above the top of the floor block.
                return new Vec3(spot.f_82479_, m.m_123342_() + GROPE_LIFT, spot.f_82481_);
            }
            m.m_122184_(0, -1, 0);
        }
        // With no floor within 24 blocks, the spot is left at root height.
        return spot;
    }

    /** Fits the bounding box around shoulder, elbow and hand, with a margin. */
    private void updateReachBox() {
        Vec3 hand = handPos();
        if (hand.m_82556_() < 1.0e-6) {
            return;
        }
        Vec3 shoulder = shoulder();
        Vec3 elbow = elbowFor(shoulder, hand, bend(), extendLimit());

        AABB box =
                new AABB(shoulder, hand)
                        .m_82367_(new AABB(elbow, elbow))
                        .m_82400_(1.6);
        m_20011_(box);
    }

    // ----- the strike -----

    private void tryStrike(Player prey) {
        Vec3 hand = handPos();
        // Only lands when the hand is actually near the prey's centre.
        if (hand.m_82554_(prey.m_20182_().m_82520_(0, prey.m_20206_() * 0.5, 0)) > STRIKE_RANGE) {
            return;
        }

        prey.m_6469_(this.m_269291_().m_269333_(this), STRIKE_DAMAGE);
        // Flings them away from the root, slightly upward.
        prey.m_20256_(prey.m_20182_().m_82546_(root()).m_82541_().m_82490_(0.6).m_82520_(0, 0.25, 0));
        struck = true;

        m_9236_().m_5594_(null, this.m_20183_(), ModRegistry.FLESH_GRIP.get(),
                SoundSource.HOSTILE, 1.4f, 0.6f);
    }

    private void beginRetract() {
        // The guard keeps repeated calls from restarting the countdown or replaying the sound.
        if (isRetracting()) {
            return;
        }
        f_19804_.m_135381_(RETRACTING, true);
        retractTicks = 0;
        m_9236_().m_5594_(null, this.m_20183_(), ModRegistry.EARTH_SPLIT.get(),
                SoundSource.HOSTILE, 1.2f, 0.5f);
    }

    private void retract() {
        retractTicks++;
        // Emergence falls by 1/18 each tick and reaches 0 on the tick the entity is removed.
        float progress = 1.0f - (retractTicks / (float) RETRACT_TICKS);
        f_19804_.m_135381_(EMERGE, Math.max(0.0f, progress));
        // Withdraws back into the root.
        Vec3 back = handPos().m_165921_(root(), 0.3);
        setHandPos(back);
        updateReachBox();
        if (retractTicks >= RETRACT_TICKS) {
            this.m_146870_();
        }
    }

    // ----- combat: it can be beaten off -----

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hit = super.m_6469_(source, amount);
        // Only the server restores health and starts the retraction. Health 1 keeps the arm alive
        // while it withdraws.
        if (hit && this.m_21223_() <= 0.0f && !m_9236_().f_46443_) {
            // Lethal damage makes it withdraw instead of dying.
            this.m_21153_(1.0f);
            beginRetract();
        }
        return hit;
    }

    /** The arm never dies of its wounds (see {@link #m_6469_}): no death event, loot or death animation. */
    @Override
    public void m_6667_(DamageSource source) {
    }

    // ----- collision / culling -----

    /** Culling box spanning root to hand, widened by half the arm length. */
    @Override
    public AABB m_6921_() {
        Vec3 hand = handPos();
        if (hand.m_82556_() < 1.0e-6) {
            // Before a hand exists, the default box is widened instead.
            return super.m_6921_().m_82400_(ARM_LENGTH * 0.5);
        }
        // Half the reach (10.64 blocks) keeps the elbow, which bows off the root–hand line, inside
        // the box.
        return new AABB(root(), hand).m_82400_(ARM_LENGTH * 0.5);
    }

    public boolean m_142391_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(Entity other) {
        // Does not push other entities.
    }

    @Override
    public void m_147240_(double strength, double x, double z) {
        // Immovable.
    }

    @Override
    public boolean m_6785_(double distance) {
        return true;
    }

    // ----- serde -----

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // Only age persists. After loading, the remaining lifetime carries over, while phase and
        // bend start from their defaults, beginning with a wind-up.
        nbt.m_128405_("Age", age);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        age = nbt.m_128451_("Age");
    }

    /**
     * Places the arm on ground off to the side of the prey, facing them, and starts the hand just
     * above the root. If no ground is found it stays where it is and only turns.
     */
    public void emergeNear(Player prey) {
        // Off the prey's side, so the arm has somewhere to come in from.
        Vec3 toPrey = this.m_20182_().m_82546_(prey.m_20182_());
        // toPrey points from the prey to the arm, so side leads out from the prey toward where the
        // arm already stands.
        double horizontal = Math.sqrt(toPrey.f_82479_ * toPrey.f_82479_ + toPrey.f_82481_ * toPrey.f_82481_);
        // An arm straight above or below the prey falls back to +Z.
        Vec3 side = horizontal < 1.0e-3 ? new Vec3(0, 0, 1) : new Vec3(toPrey.f_82479_ / horizontal, 0, toPrey.f_82481_ / horizontal);

        // Tries a shallow ground search first, then a deeper one.
        BlockPos root = search(prey, side, NEAR_DEPTH);
        // The deeper search runs only when the shallow one finds nothing at any distance,
        // including under the prey.
        if (root == null) {
            root = search(prey, side, GROUND_SEARCH);
        }

        float face = (float) (Mth.m_14136_(prey.m_20189_() - this.m_20189_(), prey.m_20185_() - this.m_20185_()) * 57.295776F) - 90.0f;
        if (root != null) {
            this.m_7678_(root.m_123341_() + 0.5, root.m_123342_(), root.m_123343_() + 0.5, face, 0.0f);
        } else {
            this.m_146922_(face);
        }
        this.m_5618_(face);
        setHandPos(root().m_82520_(0, 1.0, 0));
    }

    /** The first floor-backed spot walking in toward the prey along {@code side}; falls back to under them. */
    private BlockPos search(Player prey, Vec3 side, int searchDepth) {
        // The distances tried are 11.71, 9.71, 7.71 and 5.71. At 3.71 the walk is below MIN_EMERGE
        // and ends.
        for (double dist = ARM_LENGTH * IDEAL_REACH; dist >= MIN_EMERGE; dist -= 2.0) {
            BlockPos ground = groundNear(prey.m_20182_().m_82549_(side.m_82490_(dist)), prey, searchDepth);
            if (ground != null) {
                return ground;
            }
        }
        return groundNear(prey.m_20182_(), prey, searchDepth);
    }

    /** The block above the first floor found descending from near {@code spot}, or null. */
    private BlockPos groundNear(Vec3 spot, Player prey, int searchDepth) {
        BlockPos.MutableBlockPos m =
                new BlockPos.MutableBlockPos(
                        Mth.m_14107_(spot.f_82479_), Mth.m_14107_(prey.m_20186_()) + 2, Mth.m_14107_(spot.f_82481_));
        for (int i = 0; i < searchDepth; i++) {
            BlockPos below = m.m_7495_();
            if (!m_9236_().m_8055_(below).m_60812_(m_9236_(), below).m_83281_()) {
                // The result is the open cell above the floor, where the root stands.
                return m.m_7949_();
            }
            m.m_122184_(0, -1, 0);
        }
        return null;
    }

    // ----- animation -----

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "idle", 0, state -> state.setAndContinue(IDLE)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
