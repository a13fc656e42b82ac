package net.mcreator.terminus.entity;

import java.util.UUID;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.TerminusMod;
import net.mcreator.terminus.event.FogStorm;
import net.mcreator.terminus.event.NightRule;
import net.mcreator.terminus.event.VixiosRite;
import net.mcreator.terminus.network.QuakePacket;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Vixios — a god-scale beast that rises out of the ground in the Far Lands,
 * stalks the player and sinks back. It renders at four times model scale,
 * so everything that measures space here — the terrain it carves, the
 * ground it pounds, the strides it takes toward the player — answers to
 * the rendered scale, not to the model's.
 */
public class VixiosEntity extends Mob implements GeoEntity {

    public enum Stage {
        WAKING, ROARING, STRIDING, BREACHING, BURROWING;
        private static final Stage[] BY_ID = values();
        public static Stage byId(int id) {
            // Out-of-range ids clamp to the first or last stage instead of throwing.
            return BY_ID[Mth.m_14045_(id, 0, BY_ID.length - 1)];
        }
    }

    private static final EntityDataAccessor<Byte> STAGE =
            SynchedEntityData.m_135353_(VixiosEntity.class, EntityDataSerializers.f_135027_);
    /** 0 = buried → 1 = fully risen. */
    private static final EntityDataAccessor<Float> RISEN =
            SynchedEntityData.m_135353_(VixiosEntity.class, EntityDataSerializers.f_135029_);

    /**
     * The model renders at scale factor 4, so a fully risen Vixios is
     * 31.4 × 4 = 125.6 blocks tall. This is why collision, reach and carve
     * height all get multiplied by it.
     */
    public static final float RENDER_SCALE = 4.0f;
    private static final float MODEL_HEIGHT = 31.4f;
    private static final float MODEL_WIDTH = 7.0f;
    /** True standing height in world blocks. */
    public static final float BODY_HEIGHT = MODEL_HEIGHT * RENDER_SCALE;   // 125.6
    /** Body width used for terrain clearing and ground reach. */
    public static final float BODY_WIDTH  = MODEL_WIDTH  * RENDER_SCALE;   // 28.0

    // Stage durations, in ticks.
    private static final int WAKE_TICKS = 220;
    private static final int BURROW_TICKS = 120;
    private static final int ROAR_TICKS = 60;
    private static final int BOOM_TICKS = 50;
    // Tick of the breach stage at which the strike lands.
    private static final int BOOM_IMPACT = 30;

    private static final double STRIDE_SPEED = 0.72;

    /** Ticks between one stride's footfall and the next. */
    private static final int FOOTFALL_TICKS = 26;

    /** It stops walking once it's this near — it doesn't walk into the player. */
    private static final double KEEP_AWAY = 8.0;

    /** How far it may sink per tick when the ground ahead drops away. */
    private static final double DESCENT_RATE = 1.4;

    /** Highest rise it walks up; anything taller is ground to break. */
    private static final int STEP_LIMIT = 14;

    /** Blocks the rise may carve per tick. */
    private static final int WAKE_BUDGET   = 90;

    /** Radius of the disc carved for the rise. */
    private static final int WAKE_RADIUS   = 16;
    /** At most this many layers a tick, so the ground gives way gradually. */
    private static final int WAKE_LAYERS_PER_TICK = 3;

    private static final int BOOM_REACH    = 10;   // added to half the body width for the crater radius
    private static final int BOOM_HEIGHT   = 40;   // lowest the blast reaches up
    private static final int BOOM_BUDGET   = 320;  // blocks per tick, so you watch it empty
    /** How far below the beast the player may stand before the blast digs under it. */
    private static final int FLOOR_SPARE = 5;
    /** How deep under a buried player it will take the ground. */
    private static final int FLOOR_TEAR  = 24;
    /** How far ahead it probes for a wall. */
    private static final int LOOK_AHEAD         = 26;
    /** How close the player must be for it to wind up a slam. */
    private static final double SLAM_TRIGGER_RANGE = 26.0;
    private static final int    SLAM_COOLDOWN      = 120;
    /** How often progress is checked, and how far it must have moved in that
     * time not to count as wedged. */
    private static final int    STUCK_WINDOW       = 30;
    private static final double STUCK_PROGRESS     = 2.5;

    // Audio/feel cadence.
    private static final float SHAKE_STEP = 0.95f;    // continuous footfall tremor
    private static final float SHAKE_WAKE = 0.42f;
    private static final float SHAKE_BOOM = 1.7f;
    private static final double SHAKE_RANGE = 200.0;

    private static final int UPDATE_CLIENTS_ONLY = 2;

    private SoundEvent callSound(ServerLevel level) {
        // Each of the three calls is equally likely.
        return switch (level.f_46441_.m_188503_(3)) {
            case 0  -> ModRegistry.BEAST_CALL1.get();
            case 1  -> ModRegistry.BEAST_CALL2.get();
            default -> ModRegistry.BEAST_CALL3.get();
        };
    }

    // Clip names must match the animation keys of the model.
    private static final RawAnimation WAKE  = RawAnimation.begin().then("Wake",  Animation.LoopType.HOLD_ON_LAST_FRAME);
    private static final RawAnimation IDLE  = RawAnimation.begin().then("Idle",  Animation.LoopType.LOOP);
    private static final RawAnimation WALK  = RawAnimation.begin().then("Walk",  Animation.LoopType.LOOP);
    private static final RawAnimation BOOM  = RawAnimation.begin().then("Boom",  Animation.LoopType.HOLD_ON_LAST_FRAME);

    // GeckoLib animation state (cache must be an instance field)
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // Boss bar.
    private final ServerBossEvent bar = new ServerBossEvent(
            Component.m_237115_("entity.terminus.vixios"),
            BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);

    /** Ticks spent in the current stage; drives the choreography. */
    private int stageTicks;
    /** Highest world Y already carved, so each rise only digs the new slice. */
    private int carvedTo;
    /** Remaining blocks in the active boom; drained across ticks so the bite animates. */
    private int boomLeft;
    /** The point the active boom is centered on (the beast's footprint). */
    private BlockPos boomAt = BlockPos.f_121853_;
    /**
     * Calls come at a random gap between these bounds, so they are never
     * heard as a loop.
     */
    private static final int CALL_GAP_MIN = 140;
    private static final int CALL_GAP_MAX = 320;
    private static final float CALL_VOLUME = 8.0f;
    private int untilCall = CALL_GAP_MIN;
    /** Tick of the last strike — gates the cooldown. Starts far in the past
     * so the very first one is never on cooldown. */
    private int lastSlam = Integer.MIN_VALUE / 2;
    /** Blocks that may still be flung as debris instead of simply removed. */
    private int flingLeft;
    /** Where the body was when progress was last checked, and when. */
    private Vec3 stuckFrom = Vec3.f_82478_;
    private int stuckSince;
    /** True while it is walking into something without getting closer. Set by
     * the stride, acted on by the slam check. */
    private boolean wedged;

    public VixiosEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.m_21557_(true);     // it has its own behaviour, not vanilla goals
        this.m_20242_(true);     // no gravity
        this.m_21530_();         // never despawns
        this.f_19794_ = true;    // it grinds through terrain, it doesn't stand on it
        this.f_21364_ = 0;       // no experience
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 400.0D)   // boss-scale
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22281_, 18.0D);
    }

    /** No AI goals — it drives itself. */
    protected void m_8099_() {

    }

    /**
     * Synced data must be defined in this hook, which runs inside Entity's
     * constructor.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Stored as the ordinal in a byte, so reordering the enum changes what saved and synced
        // values mean.
        this.f_19804_.m_135372_(STAGE, (byte) Stage.WAKING.ordinal());
        this.f_19804_.m_135372_(RISEN, 0.0f);
    }

    /** Restart the client's stage clock whenever the stage changes. */
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Only the client resets here. The server already resets its clock in enter.
        if (STAGE.equals(key) && this.m_9236_().f_46443_) {
            this.stageTicks = 0;
        }
    }

    public Stage stage() {
        return Stage.byId(this.f_19804_.m_135370_(STAGE));
    }

    /** Fraction risen, 0..1, for the smooth sink/rise entrance. */
    public float risen() {
        return this.f_19804_.m_135370_(RISEN);
    }

    private void enter(Stage next) {
        this.f_19804_.m_135381_(STAGE, (byte) next.ordinal());
        this.stageTicks = 0;
        if (next == Stage.STRIDING) {
            // Only ground not covered while striding counts as stuck.
            stuckFrom = this.m_20182_();
            // Each return to striding opens a fresh window, so time spent slamming never counts as
            // no progress.
            stuckSince = this.f_19797_;
        }
    }

    @Override
    public void m_8119_() {
        // Counted before the side check, so client and server each run their own stage clock. The
        // count keeps running while no one is around. A stage resumed later picks up at a later
        // tick, and in WAKING the rise jumps ahead.
        stageTicks++;

        // The client only counts ticks and runs vanilla ticking. All choreography is server-side.
        if (this.m_9236_().f_46443_) {
            super.m_8119_();
            return;
        }
        this.m_6075_();

        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        // First tick alive: let the storm know the beast is here.
        if (this.f_19797_ <= 1) {
            FogStorm.setBeast(true);
        }
        Player target = nearestPrey(level);
        // With no prey the stage and its choreography freeze, but the box and bar still update.
        // Burrowing needs no target, so it finishes.
        if (target == null && stage() != Stage.BURROWING) {
            // No one here. It does not burrow — it waits.
            updateBox();
            updateBar(level);
            return;
        }

        switch (stage()) {
            case WAKING    -> wake(level, target);
            case ROARING   -> roar(level, target);
            case STRIDING  -> stride(level, target);
            case BREACHING -> breach(level, target);
            case BURROWING -> burrow(level);
        }
        updateBox();
        updateBar(level);
    }

    // --- Stage ticks ---------------------------------------------------
    private void wake(ServerLevel level, Player target) {
        // The rise follows the stage clock: at tick 110 it is 0.5, and the carve target is 62
        // blocks above the feet.
        float frac = Mth.m_14036_((float) stageTicks / WAKE_TICKS, 0f, 1f);
        this.f_19804_.m_135381_(RISEN, frac);

        if (stageTicks == 1) {
            level.m_5594_(null, this.m_20183_(), ModRegistry.IT_EMERGE.get(),
                    SoundSource.HOSTILE, 14.0f, 0.9f);
            QuakePacket.sendAround(level, this.m_20182_(), 0.588f, SHAKE_RANGE);
        }

        // Carve the ground away ahead of the rising body.
        int riseTo = Mth.m_14107_(this.m_20186_() + BODY_HEIGHT * frac);
        // At 3 layers a tick over 220 ticks the carve could climb 660 layers. The layer cap slows
        // the catch-up only; it never limits the full 126.
        carveUpTo(level, riseTo);
        faceTarget(target.m_20182_());

        // Rising out of the deep shakes the ground.
        if (stageTicks % 10 == 0) {
            QuakePacket.sendAround(level, this.m_20182_(), SHAKE_WAKE, SHAKE_RANGE);
        }

        // One roar on the way up.
        if (stageTicks == (int) (WAKE_TICKS * 0.72f)) {
            // (int)(220 × 0.72) = tick 158 of the rise.
            level.m_5594_(null, this.m_20183_(), ModRegistry.VIXIOS_ROAR.get(),
                    SoundSource.HOSTILE, 12.0f, 0.95f);
            QuakePacket.sendAround(level, this.m_20182_(), SHAKE_BOOM * 0.6f, SHAKE_RANGE);
        }

        if (stageTicks >= WAKE_TICKS) {
            // Pins the rise at exactly 1 before handing over, so later stages read a full body.
            this.f_19804_.m_135381_(RISEN, 1f);
            enter(Stage.ROARING);
        }
    }

    private void roar(ServerLevel level, Player target) {
        if (stageTicks == 1) {
            QuakePacket.sendAround(level, this.m_20182_(), 1.19f, SHAKE_RANGE);
        }
        faceTarget(target.m_20182_());
        if (stageTicks >= ROAR_TICKS) {
            enter(Stage.STRIDING);
        }
    }

    /**
     * It closes the distance on foot, following the ground, and breaks what
     * stands in its way.
     */
    private void stride(ServerLevel level, Player target) {
        Vec3 toPlayer = target.m_20182_().m_82546_(this.m_20182_());
        double dist = toPlayer.m_165924_();

        faceTarget(target.m_20182_());

        boolean blocked = false;
        if (dist > KEEP_AWAY) {
            // Direction on the ground plane only. The new height comes from groundAt, not from the
            // player's height.
            Vec3 step = new Vec3(toPlayer.f_82479_, 0, toPlayer.f_82481_).m_82541_();
            Vec3 next = this.m_20182_().m_82549_(step.m_82490_(STRIDE_SPEED));

            // Follow the ground: take the top of the column at the next spot.
            double ground = groundAt(level, next.f_82479_, next.f_82481_);
            // A negative rise is a drop, followed at most DESCENT_RATE a tick, so a 10-block drop
            // takes 8 ticks. A rise of 0 to 14 is stepped onto at once. Above 14 it stays put and
            // grinds the wall.
            double rise = ground - this.m_20186_();

            // A rise up to a step is walked; anything beyond it is a face to
            // crumble, not a height to climb.
            if (rise <= STEP_LIMIT && rise < 0) {
                // Follow a step down gradually, not in one snap.
                this.m_6034_(next.f_82479_, Math.max(ground, this.m_20186_() - DESCENT_RATE), next.f_82481_);
            } else if (rise > STEP_LIMIT) {
                blocked = true;
                // Break the wall ahead at feet level and do not move this tick.
                grindFeet(level);
            } else {
                this.m_6034_(next.f_82479_, ground, next.f_82481_);
            }
        }

        // Clear a path through anything tall ahead of the body.
        flingLeft = WALK_DEBRIS_PER_TICK;
        plough(level);

        // Calls at random inside an upper bound, so they never sound like a loop.
        if (--untilCall <= 0) {
            // The next gap is 140 to 319 ticks.
            untilCall = CALL_GAP_MIN + level.f_46441_.m_188503_(CALL_GAP_MAX - CALL_GAP_MIN);
            level.m_5594_(null, this.m_20183_(), callSound(level),
                    SoundSource.HOSTILE, CALL_VOLUME, 0.85f + level.f_46441_.m_188501_() * 0.2f);
        }

        // The first footfall comes at tick 26 of the stride. Every stage change restarts the
        // clock, so the cadence restarts after each slam.
        if (stageTicks % FOOTFALL_TICKS == 0) {
            level.m_5594_(null, this.m_20183_(), ModRegistry.GIANT_STEP.get(),
                    SoundSource.HOSTILE, 12.0f, 0.42f);
            QuakePacket.sendAround(level, this.m_20182_(), SHAKE_STEP, SHAKE_RANGE);
        }

        trackProgress(dist);
        // lastSlam starts at MIN_VALUE / 2 so this subtraction stays in int range. At tick 0 the
        // difference is 2³⁰, about 1.07 billion, far past the 120-tick cooldown. A full MIN_VALUE
        // would overflow to a negative number and block the first slam.
        boolean cooled = this.f_19797_ - lastSlam >= SLAM_COOLDOWN;
        // Any one reason fires a slam once cooled: player within 26, wall at the feet, no
        // progress, or a low wall ahead.
        if (cooled && (dist <= SLAM_TRIGGER_RANGE || blocked || wedged
                || lowWallAhead(level))) {
            boomAt = this.m_20183_();
            boomLeft = boomVolume();
            lastSlam = this.f_19797_;
            wedged = false;
            enter(Stage.BREACHING);
            // "stuck" covers both a wedged stride and a low wall ahead.
            TerminusMod.LOGGER.info("Vixios: slam windup reason={}",
                    blocked ? "blocked" : dist <= SLAM_TRIGGER_RANGE ? "near" : "stuck");
        }
    }

    /**
     * The slam: the strike lands at {@link #BOOM_IMPACT}, then the crater is
     * cut a budget at a time until it is done or the stage times out.
     */
    private void breach(ServerLevel level, Player target) {
        faceTarget(target.m_20182_());

        if (stageTicks == BOOM_IMPACT) {
            level.m_5594_(null, this.m_20183_(), ModRegistry.BEAST_SLAM.get(),
                    SoundSource.HOSTILE, 14.0f, 0.9f);
            QuakePacket.sendAround(level, this.m_20182_(), SHAKE_BOOM, 300);
            hammerGround(level);
        }

        // A ring of dust spreading out from the strike over a few ticks.
        int since = stageTicks - BOOM_IMPACT;
        // Six rings, one a tick from impact, at 29 × k / 6 blocks: 4.8, 9.7, 14.5, 19.3, 24.2, 29.
        if (since >= 0 && since < DUST_RINGS) {
            double slamRadius = BOOM_REACH * 2.9;
            dustRing(level, slamRadius * (since + 1) / DUST_RINGS);
        }

        // Cut the crater around the strike point, a budget per tick.
        if (stageTicks >= BOOM_IMPACT) {
            // The floor and height are worked out again from the target every tick while boomAt
            // stays fixed, so the crater follows the player's height. Each call rescans from y0,
            // but cleared air costs nothing, so the budget goes only to what is left.
            boomLeft -= smash(level, boomAt, boomRadius(), boomFloor(target),
                    boomHeight(target), BOOM_BUDGET);
        }

        // Cutting this budget never finishes a full crater in time. boomVolume is π × 24² × 40 ×
        // 0.45 ≈ 32,572 blocks, which at 320 a tick needs about 102 ticks. Cutting starts at tick
        // 30 and the stage ends at tick 100 regardless, so at most 70 × 320 = 22,400 are taken,
        // and the timeout below usually ends the slam.
        if (stageTicks >= BOOM_IMPACT + 20 && boomLeft <= 0) {
            enter(Stage.STRIDING);
        }
        // Never stand in the hole for long.
        if (stageTicks >= 100) enter(Stage.STRIDING);
    }

    /**
     * The strike itself: throws debris and launches everything within reach
     * outward from the beast.
     */
    private void hammerGround(ServerLevel level) {
        scatterDebris(level);
        double slamRadius = BOOM_REACH * 2.9;
        double wave = BODY_HEIGHT + SLAM_HURT_RANGE;
        // The box reaches BODY_HEIGHT + 15 = 140.6 blocks up and down, so height hardly limits who
        // is caught. The 29-block distance test below decides.
        AABB box = new AABB(this.m_20182_(), this.m_20182_()).m_82377_(slamRadius, wave, slamRadius);
        int hit = 0;
        for (LivingEntity e : level.m_45976_(LivingEntity.class, box)) {
            if (e == this || e.m_5833_()) continue;
            Vec3 rel = e.m_20182_().m_82546_(this.m_20182_());
            double d = rel.m_165924_();
            if (d > slamRadius) continue;
            // Outward from the beast.
            Vec3 out = e.m_20182_().m_82546_(this.m_20182_());
            // Someone standing right on the centre has no outward direction, so +X is used.
            out = out.m_165925_() < 1.0E-4 ? new Vec3(1, 0, 0) : out.m_82541_();
            e.m_6469_(m_269291_().m_269333_(this), SLAM_DAMAGE);
            // Launch falls off linearly to 65% at the edge. At d = 14.5 the factor is 0.825,
            // giving 4.29 outward and 1.40 up.
            double fall = 1.0 - Math.min(1.0, d / slamRadius) * 0.35;
            e.m_20334_(out.f_82479_ * SLAM_LAUNCH * fall, SLAM_LIFT * fall,
                    out.f_82481_ * SLAM_LAUNCH * fall);
            e.f_19864_ = true;
            e.f_19789_ = 0;
            hit++;
        }
        TerminusMod.LOGGER.info(
                "Vixios: ground slam radius={} hit={}", (int) slamRadius, hit);
    }

    private static final double SLAM_HURT_RANGE = 15.0;
    private static final double SLAM_LIFT       = 1.7;

    /** Every {@link #STUCK_WINDOW} ticks, checks whether it actually got anywhere. */
    private void trackProgress(double dist) {
        if (this.f_19797_ - stuckSince < STUCK_WINDOW) {
            return;
        }
        // Wedged means it moved under 2.5 blocks in 30 ticks while still farther than 8 from the
        // player. An unobstructed stride would cover 30 × 0.72 = 21.6 blocks.
        wedged = dist > KEEP_AWAY && this.m_20182_().m_82554_(stuckFrom) < STUCK_PROGRESS;
        stuckFrom = this.m_20182_();
        stuckSince = this.f_19797_;
    }

    /** A wall ahead taller than a step but lower than half its height is
     * worth a slam. */
    private boolean lowWallAhead(ServerLevel level) {
        int h = obstacleHeight(level);
        // A wall of 15 to 62 blocks qualifies (62.8 is half of 125.6). Taller walls are left to
        // the plough.
        return h > STEP_LIMIT && h < BODY_HEIGHT * 0.5;
    }

    /**
     * How many blocks of wall stand ahead: the lowest of three solid columns
     * probed across its width.
     */
    private int obstacleHeight(ServerLevel level) {
        Vec3 fwd = facing();
        Vec3 side = new Vec3(-fwd.f_82481_, 0, fwd.f_82479_);
        Vec3 ahead = this.m_20182_().m_82549_(fwd.m_82490_(LOOK_AHEAD));
        BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
        int foot = Mth.m_14107_(this.m_20186_());
        int top = Mth.m_14143_(BODY_HEIGHT);
        int tallest = Integer.MAX_VALUE;
        for (int t = -1; t <= 1; t++) {
            // Three probes 26 blocks ahead, set −11.2, 0 and +11.2 blocks sideways (28 × 0.4).
            Vec3 p = ahead.m_82549_(side.m_82490_(t * BODY_WIDTH * 0.4));
            int h = 0;
            for (int y = 0; y < top; y++) {
                at.m_122178_(Mth.m_14107_(p.f_82479_), foot + y, Mth.m_14107_(p.f_82481_));
                // The count runs from the feet layer up and ends at the first air. A gap low in a
                // column makes that column read short.
                if (level.m_8055_(at).m_60795_()) break;
                h = y + 1;
            }
            // Keeping the lowest means a wall reads tall only if it spans all three probes.
            tallest = Math.min(tallest, h);
        }
        return tallest == Integer.MAX_VALUE ? 0 : tallest;
    }

    /**
     * Throws a block outward from the beast as a falling fragment.
     */
    private void fling(ServerLevel level, BlockPos at, BlockState state) {
        FallingBlockEntity shard = FallingBlockEntity.m_201971_(level, at, state);
        shard.m_272001_();
        Vec3 out = Vec3.m_82512_(at).m_82546_(this.m_20182_());
        out = out.m_165925_() < 1.0E-4 ? new Vec3(1, 0, 0)
                : new Vec3(out.f_82479_, 0, out.f_82481_).m_82541_();
        shard.m_20334_(out.f_82479_ * WALK_FLING, 0.25 + level.f_46441_.m_188500_() * 0.25,
                out.f_82481_ * WALK_FLING);
    }

    private static final int DUST_RINGS = 6;
    private static final int DUST_POINTS = 48;

    /** A ring of ash at the given radius around the beast. A surface effect and
     * nothing else — it breaks nothing. */
    private void dustRing(ServerLevel level, double radius) {
        double y = this.m_20186_() + 0.7;
        for (int i = 0; i < DUST_POINTS; i++) {
            double a = i / (double) DUST_POINTS * Math.PI * 2 + level.f_46441_.m_188500_() * 0.08;
            level.m_8767_(ModRegistry.ASH.get(),
                    this.m_20185_() + Math.cos(a) * radius, y, this.m_20189_() + Math.sin(a) * radius,
                    3, 0.7, 0.5, 0.7, 0.03);
        }
    }

    private static final double DEBRIS_FLING = 0.9;

    private static final double DEBRIS_LIFT  = 0.55;
    /** Throws surface blocks around the strike as falling fragments, so the
     * player sees stone fly from the impact. */
    private void scatterDebris(ServerLevel level) {
        BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
        int floor = Mth.m_14107_(this.m_20186_());
        for (int i = 0; i < DEBRIS_MAX; i++) {
            double a = level.f_46441_.m_188500_() * Math.PI * 2;
            // A uniform radius puts more debris near the centre than at the rim.
            double r = level.f_46441_.m_188500_() * boomRadius();
            int x = Mth.m_14107_(this.m_20185_() + Math.cos(a) * r);
            int z = Mth.m_14107_(this.m_20189_() + Math.sin(a) * r);
            // Take the top solid block near its feet.
            for (int y = floor + 14; y >= floor - 2; y--) {
                at.m_122178_(x, y, z);
                BlockState s = level.m_8055_(at);
                if (s.m_60795_()) continue;
                if (s.m_60800_(level, at) >= 0) {
                    FallingBlockEntity shard = FallingBlockEntity.m_201971_(level, at, s);
                    shard.m_272001_();           // these are waste, nobody collects them
                    shard.m_20334_(Math.cos(a) * DEBRIS_FLING, DEBRIS_LIFT
                            + level.f_46441_.m_188500_() * 0.55, Math.sin(a) * DEBRIS_FLING);
                }
                break;
            }
        }
    }

    /** Blocks flung per stride tick. */
    private static final int WALK_DEBRIS_PER_TICK = 4;

    /** One broken block in this many is flung instead of removed. */
    private static final int WALK_DEBRIS_ONE_IN = 6;

    /** Outward speed of blocks flung while walking. */
    private static final double WALK_FLING = 0.45;

    private void plough(ServerLevel level) {
        Vec3 fwd = facing();
        Vec3 side = new Vec3(-fwd.f_82481_, 0, fwd.f_82479_);
        Vec3 centre = this.m_20182_().m_82549_(fwd.m_82490_(BODY_WIDTH * 0.5));
        int half = Mth.m_14165_(BODY_WIDTH * 0.5) + PLOUGH_MARGIN;
        int foot = Mth.m_14107_(this.m_20186_());
        int top = Mth.m_14143_(BODY_HEIGHT);
        // Above step height, one of several interleaved bands per tick, so the
        // whole column is cleared over a few ticks.
        int band = this.f_19797_ % UPPER_BANDS;
        int budget = PLOUGH_BUDGET;
        BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
        // Layers start at STEP_LIMIT and step by 3, offset by the tick. At tick % 3 == 1 that is
        // 15, 18, 21 … up to 124. The footprint is 35 columns wide (17 each side of centre) and 3
        // deep. The 600-block budget reaches lower layers first, so in dense ground the top clears
        // last.
        for (int up = STEP_LIMIT + band; up < top && budget > 0; up += UPPER_BANDS) {
            for (int w = -half; w <= half && budget > 0; w++) {
                for (int d = 0; d < PLOUGH_DEPTH && budget > 0; d++) {
                    Vec3 p = centre.m_82549_(side.m_82490_(w)).m_82549_(fwd.m_82490_(d));
                    at.m_122178_(Mth.m_14107_(p.f_82479_), foot + up, Mth.m_14107_(p.f_82481_));
                    if (crumble(level, at)) budget--;
                }
            }
        }
    }

    private static final int PLOUGH_DEPTH = 3;
    private static final int PLOUGH_MARGIN = 3;
    private static final int PLOUGH_BUDGET = 600;
    private static final int UPPER_BANDS = 3;
    private void grindFeet(ServerLevel level) {
        Vec3 fwd = facing();
        Vec3 side = new Vec3(-fwd.f_82481_, 0, fwd.f_82479_);
        Vec3 mouth = this.m_20182_().m_82549_(fwd.m_82490_(BODY_WIDTH * 0.5));
        int half = Mth.m_14165_(BODY_WIDTH * 0.5) + PLOUGH_MARGIN;
        int foot = Mth.m_14107_(this.m_20186_());
        // Above the floor only, up to step height.
        int top = STEP_LIMIT;
        int budget = PLOUGH_BUDGET;
        BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
        // Starts at 1 so the layer level with the feet stays as floor. Up to 14 this covers the
        // height plough leaves alone, meeting it at layer 14.
        for (int up = 1; up <= top && budget > 0; up++) {
            for (int w = -half; w <= half && budget > 0; w++) {
                for (int d = 0; d < PLOUGH_DEPTH && budget > 0; d++) {
                    Vec3 p = mouth.m_82549_(side.m_82490_(w)).m_82549_(fwd.m_82490_(d));
                    at.m_122178_(Mth.m_14107_(p.f_82479_), foot + up, Mth.m_14107_(p.f_82481_));
                    if (crumble(level, at)) budget--;
                }
            }
        }
    }

    private static final int DEBRIS_MAX = 26;

    private void updateBar(ServerLevel level) {
        // Once removed, the bar stays cleared. Without this, a late tick could add players back
        // after removal emptied it.
        if (this.m_213877_()) return;
        float fill = switch (stage()) {
            // While rising or sinking the bar shows how far it is out of the ground; otherwise it
            // shows health.
            case WAKING, BURROWING -> risen();
            default -> Mth.m_14036_(this.m_21223_() / this.m_21233_(), 0f, 1f);
        };
        bar.m_142711_(fill);
        // Only living players in the Far Lands see the bar.
        for (ServerPlayer p : level.m_7654_().m_6846_().m_11314_()) {
            // Players are added or dropped every tick as they move in and out of the Far Lands or
            // die.
            if (p.m_6084_() && TerminusGen.isFarLands(p.m_20185_(), p.m_20189_())) {
                bar.m_6543_(p);
            } else {
                bar.m_6539_(p);
            }
        }
    }

    /** Clear the boss bar. */
    public void hideBar() {
        bar.m_7706_();
    }

    private Player nearestPrey(ServerLevel level) {
        // The rite's marked victim comes first; otherwise the nearest player
        // in the Far Lands.
        UUID marked = VixiosRite.victimId();
        // The marked victim counts only while alive, not spectating and in the Far Lands.
        // Otherwise the nearest such player is taken.
        if (marked != null) {
            ServerPlayer m = level.m_7654_().m_6846_().m_11259_(marked);
            if (m != null && m.m_6084_() && !m.m_5833_()
                    && TerminusGen.isFarLands(m.m_20185_(), m.m_20189_())) {
                return m;
            }
        }
        Player best = null;
        double bestSq = Double.MAX_VALUE;
        for (ServerPlayer p : level.m_6907_()) {
            if (p.m_5833_() || !p.m_6084_()) continue;
            if (!TerminusGen.isFarLands(p.m_20185_(), p.m_20189_())) continue;
            // Squared distances compare the same as real ones.
            double d = p.m_20280_(this);
            if (d < bestSq) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }

    private void burrow(ServerLevel level) {
        // Sink back down — the rise in reverse.
        float frac = 1f - Mth.m_14036_((float) stageTicks / BURROW_TICKS, 0f, 1f);
        this.f_19804_.m_135381_(RISEN, frac);
        if (stageTicks % 8 == 0) {
            QuakePacket.sendAround(level, this.m_20182_(), SHAKE_WAKE, SHAKE_RANGE);
        }
        if (stageTicks >= BURROW_TICKS) {
            // Gone — back into the dark.
            this.m_146870_();
        }
    }

    public void beginBurrow() {
        // Calling again while burrowing does not restart the sink.
        if (stage() != Stage.BURROWING) {
            enter(Stage.BURROWING);
        }
    }

    // --- Terrain carving ------------------------------------------------

    private static final float SLAM_DAMAGE = 8.0f;

    private static final double SLAM_LAUNCH = 5.2;

    /** Lowest offset the blast cuts to: just above the ground, unless the
     * player is well below the beast and inside the crater, in which case it
     * digs down toward them. */
    private int boomFloor(Player target) {
        // Within 5 blocks of the player's height, the floor offset stays 1 and the ground under
        // the beast is kept.
        double above = this.m_20186_() - target.m_20186_();
        if (above <= FLOOR_SPARE) return 1;
        Vec3 rel = target.m_20182_().m_82546_(this.m_20182_());
        if (rel.m_165924_() > boomRadius()) return 1;
        // Digs 2 past the player, capped at 24. A player 9.3 below gives −(10 + 2) = −12.
        return -Math.min(FLOOR_TEAR, Mth.m_14165_(above) + 2);
    }

    /** Top offset the blast reaches: up to the player, but at least
     * {@link #BOOM_HEIGHT} and at most a little above the body. */
    private int boomHeight(Player target) {
        int toPlayer = Mth.m_14165_(target.m_20186_() - this.m_20186_()) + 6;
        // Clamped to 40..150 (ceil(125.6) + 24). A player 70 above gives 76, one 10 above still
        // gives 40.
        return Math.max(BOOM_HEIGHT, Math.min(Mth.m_14167_(BODY_HEIGHT) + 24, toPlayer));
    }

    /** Clear a cylinder around {@code at}, offsets {@code [y0, y1)} from it,
     *  stopping once {@code budget} blocks were broken.
     *
     *  @return the number of blocks broken
     */
    private int smash(ServerLevel level, BlockPos at, int radius, int y0, int y1, int budget) {
        BlockPos.MutableBlockPos cur = new BlockPos.MutableBlockPos();
        int blocksThisTick = 0;
        for (int dY = y0; dY < y1 && blocksThisTick < budget; dY++) {
            for (int dx = -radius; dx <= radius && blocksThisTick < budget; dx++) {
                for (int dz = -radius; dz <= radius && blocksThisTick < budget; dz++) {
                    // Keeps cells with dx² + dz² ≤ r², a round cylinder rather than a square.
                    if (dx * dx + dz * dz > radius * radius) continue;
                    cur.m_122178_(at.m_123341_() + dx, at.m_123342_() + dY, at.m_123343_() + dz);
                    if (crumble(level, cur)) blocksThisTick++;
                }
            }
        }
        return blocksThisTick;
    }

    /**
     * Breaks one block: either flung as debris or removed outright, with the
     * occasional puff of ash.
     *
     * @return whether a block was actually broken. Air and unbreakable blocks
     * cost nothing.
     */
    private boolean crumble(ServerLevel level, BlockPos pos) {
        BlockState was = level.m_8055_(pos);
        if (was.m_60795_()) return false;
        if (was.m_60800_(level, pos) < 0) return false;   // bedrock is bedrock
        // While flingLeft lasts, about one broken block in 6 is thrown, not removed.
        if (flingLeft > 0 && level.f_46441_.m_188503_(WALK_DEBRIS_ONE_IN) == 0) {
            flingLeft--;
            fling(level, pos, was);
        } else {
            // Flag 2 sends the change to clients without neighbour updates. Tearing out thousands
            // of blocks then sets off no chain of reactions around them.
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), UPDATE_CLIENTS_ONLY);
            // About one removed block in 14 puffs ash.
            if (level.f_46441_.m_188503_(14) == 0) {
                level.m_8767_(ModRegistry.ASH.get(), pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                        pos.m_123343_() + 0.5, 1, 0.3, 0.3, 0.3, 0.02);
            }
        }
        return true;
    }

    /**
     * Carve a few new layers per tick between the highest already-carved Y
     * and {@code wantedTop}, never re-carving what is already open.
     */
    private void carveUpTo(ServerLevel level, int wantedTop) {
        // Starts one above the feet block, so the block the beast stands in is never carved here.
        // carvedTo keeps finished layers from being rescanned.
        int start = Math.max(carvedTo, Mth.m_14107_(this.m_20186_()) + 1);
        int budget = WAKE_BUDGET;
        int layers = 0;
        for (int y = start; y <= wantedTop && budget > 0 && layers < WAKE_LAYERS_PER_TICK; y++) {
            budget -= clearDisc(level, y, WAKE_RADIUS, budget);
            layers++;
            // carvedTo advances only if budget is left after the layer. A layer that used up the
            // budget, or ran out partway, is scanned again next tick. A disc of radius 16 holds
            // roughly 800 cells, far over the 90 budget, so a solid layer takes several ticks.
            if (budget > 0) carvedTo = y;
        }
    }

    /** Clear a horizontal disc at {@code y} around the beast, up to
     *  {@code budget} blocks. @return the number of blocks broken */
    private int clearDisc(ServerLevel level, int y, int radius, int budget) {
        BlockPos.MutableBlockPos cur = new BlockPos.MutableBlockPos();
        int cx = Mth.m_14107_(this.m_20185_());
        int cz = Mth.m_14107_(this.m_20189_());
        int used = 0;
        for (int dx = -radius; dx <= radius && used < budget; dx++) {
            for (int dz = -radius; dz <= radius && used < budget; dz++) {
                if (dx * dx + dz * dz > radius * radius) continue;
                cur.m_122178_(cx + dx, y, cz + dz);
                if (crumble(level, cur)) used++;
            }
        }
        return used;
    }

    /**
     * ceil(14) + 10 = 24 blocks.
     */
    private int boomRadius() {
        // A wide open crater, not a tunnel.
        return Mth.m_14165_(BODY_WIDTH * 0.5) + BOOM_REACH;
    }

    /** Blocks a blast may take in total: a share of its cylinder's volume. */
    private int boomVolume() {
        int radius = boomRadius();
        // 24 × 24 × π × 40 × 0.45 ≈ 32,572 blocks.
        double volume = Math.PI * radius * radius * BOOM_HEIGHT * 0.45;
        return (int) volume;
    }

    /** The surface at this point, in world Y: the first solid block found
     * walking down from a little above a step's reach. */
    private double groundAt(ServerLevel level, double x, double z) {
        BlockPos.MutableBlockPos cur = new BlockPos.MutableBlockPos();
        // Starting 18 above the feet caps the rise this can report at 19, when the top scanned
        // block is solid. That is enough to tell a step from a wall without scanning the whole
        // column.
        int y = Mth.m_14107_(this.m_20186_()) + STEP_LIMIT + 4;
        int min = level.m_141937_();
        for (; y > min; y--) {
            cur.m_122178_(Mth.m_14107_(x), y, Mth.m_14107_(z));
            if (!level.m_8055_(cur).m_60795_()) {
                return y + 1;   // stand ON this block
            }
        }
        // If the column is empty down to the world's bottom, the current height comes back, so the
        // beast keeps its level instead of dropping.
        return this.m_20186_();
    }

    private Vec3 facing() {
        double a = Math.toRadians(this.m_146908_());
        // Yaw 0 faces +Z and 90 faces −X, which matches the atan2 − 90 used in faceTarget.
        return new Vec3(-Math.sin(a), 0, Math.cos(a));
    }

    private void faceTarget(Vec3 to) {
        Vec3 d = to.m_82546_(this.m_20182_());
        // Skips when almost directly above or below, where the angle is meaningless.
        if (d.m_165925_() < 1.0E-6) return;
        float yaw = (float) (Math.toDegrees(Math.atan2(d.f_82481_, d.f_82479_)) - 90.0);
        // Turn a fraction of the way each tick, so the facing eases onto the
        // target rather than snapping.
        float next = this.m_146908_() + Mth.m_14177_(yaw - this.m_146908_()) * 0.08f;
        // Turns 8% of the remaining angle a tick, so a 90° difference gives 7.2° on the first
        // tick. The wrap makes it turn the short way.
        this.m_146922_(next);
        this.m_5618_(next);
        this.m_5616_(next);
    }

    // --- Position & hitbox ---------------------------------------------
    private void updateBox() {
        // The hitbox rises with the body, from the feet up: it is exactly as
        // tall as what is out of the ground.
        double r = BODY_WIDTH * 0.5;
        // Height follows the rise: half risen, the box is 62.8 tall. It stays 28 wide throughout.
        this.m_20011_(new AABB(
                this.m_20185_() - r, this.m_20186_(), this.m_20189_() - r,
                this.m_20185_() + r, this.m_20186_() + BODY_HEIGHT * risen(), this.m_20189_() + r));
    }

    // --- Vanilla-mob guards --------------------------------------------

    /** Render culling box, large enough for the whole body. */
    @Override
    public AABB m_6921_() {
        double span = BODY_HEIGHT;
        // 125.6 out on each side, 31.4 below the feet and 133.6 above.
        return new AABB(this.m_20185_() - span, this.m_20186_() - span * 0.25, this.m_20189_() - span,
                this.m_20185_() + span, this.m_20186_() + span + 8.0, this.m_20189_() + span);
    }

    /** It cannot be hurt while still rising. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage is refused only while waking; every other stage takes hits normally.
        if (stage() == Stage.WAKING) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    // No pushing, no knockback.
    public boolean m_6094_() { return false; }
    protected void m_7324_(Entity entity) {}
    public void m_147240_(double strength, double x, double z) {}
    public boolean m_142391_() { return false; }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        bar.m_7706_();
        // However it leaves, the storm is told the beast is gone.
        if (this.m_9236_() instanceof ServerLevel level) {
            FogStorm.setBeast(false);
            // The storm is rested only at night. By day it is only told the beast has gone.
            if (NightRule.isNight(level.m_46468_())) {
                FogStorm.rest(level);
            }
        }
        super.m_142687_(reason);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
    }

    // --- GeckoLib boilerplate ------------------------------------------
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Six-tick blends between clips. Burrowing reuses the wake clip.
        controllers.add(new AnimationController<>(this, "stage", 6, state -> switch (stage()) {
            case WAKING    -> state.setAndContinue(WAKE);
            case ROARING   -> state.setAndContinue(IDLE);
            case STRIDING  -> state.setAndContinue(WALK);
            case BREACHING -> state.setAndContinue(BOOM);
            case BURROWING -> state.setAndContinue(WAKE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
