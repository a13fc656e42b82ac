package net.mcreator.terminus.entity;

import net.mcreator.terminus.ModRegistry;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Cave Eye — a small creature that hops to a new spot whenever nobody is looking,
 * and holds still while someone stares at it.
 */
public class EyeEntity extends Mob implements GeoEntity {
    /** Pitch of the eye toward the nearest player, synced so the client can render it. */
    private static final EntityDataAccessor<Float> LOOK_PITCH =
            SynchedEntityData.m_135353_(EyeEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Hop wind-up, counted down. {@code 0} means idle; a positive value is the ticks left
     * before it leaps.
     */
    private static final EntityDataAccessor<Byte> WINDUP =
            SynchedEntityData.m_135353_(EyeEntity.class, EntityDataSerializers.f_135027_);

    /** Body scale. */
    public static final float BODY = 0.80f;

    /** Range of ticks between hops. */
    private static final int HOP_MIN = 24;
    private static final int HOP_MAX = 46;

    /** Upward velocity of a hop. */
    private static final double HOP_UP = 0.42;
    /** Horizontal speed of a hop. */
    private static final double HOP_FORWARD = 0.26;
    /** Ticks of wind-up before liftoff. */
    public static final int WINDUP_TICKS = 8;
    /** Ticks the landing squash lasts on the client. */
    public static final int LAND_TICKS = 7;

    /** A player this close is tracked by the eye and steers its hops. */
    private static final double NOTICE = 18.0;
    /** A player closer than this makes the eye hop away from them. */
    private static final double KEEP_AWAY = 4.0;
    /** How fast the eye turns toward the player, 0 (never) to 1 (snap), per tick. */
    private static final float TURN_RATE = 0.22f;

    /** Mote particles kicked up on each hop. */
    private static final int DUST = 7;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /** Ticks until the next hop may begin. */
    private int untilHop = HOP_MIN;
    /** Heading for hops while no player is near; re-rolled now and then. */
    private Vec3 wander = Vec3.f_82478_;
    /** Client-side countdown of the squash after a landing. */
    private int landSquash;
    /** Last tick's ground state, to catch the moment of landing. */
    private boolean wasGround = true;

    public EyeEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21364_ = 1;
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 8.0d)
                .m_22268_(Attributes.f_22279_, 0.0d)
                .m_22268_(Attributes.f_22278_, 0.0d);
    }

    /** No goals; all behaviour lives in the tick. */
    @Override
    protected void m_8099_() {}

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(LOOK_PITCH, 0f);
        this.f_19804_.m_135372_(WINDUP, (byte) 0);
    }

    public float lookPitch() {
        return this.f_19804_.m_135370_(LOOK_PITCH);
    }

    public int windup() {
        return this.f_19804_.m_135370_(WINDUP);
    }

    /** Ticks left of the landing squash; only counted on the client. */
    public int landSquash() {
        return landSquash;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Landing squash is a purely client-side timer, started when the eye touches ground.
        if (this.m_9236_().f_46443_) {
            // A landing is ground now but not on the previous tick, and each landing restarts the
            // squash.
            if (this.m_20096_() && !wasGround) landSquash = LAND_TICKS;
            if (landSquash > 0) landSquash--;
            wasGround = this.m_20096_();
            return;
        }
        // Always true past the client check; the pattern binds the server level for particles.
        if (!(this.m_9236_() instanceof ServerLevel level)) return;

        Player near = this.m_9236_().m_45930_(this, NOTICE);
        if (near != null) {
            // Tracking runs even while watched, so the eye keeps turning toward the nearest
            // player.
            stare(near);
        }

        // While a player stares at it, it holds still: any wind-up is dropped.
        if (watched()) {
            this.f_19804_.m_135381_(WINDUP, (byte) 0);
            // Once the stare ends, this guarantees at least 6 ground ticks before a new wind-up,
            // plus the 8 wind-up ticks.
            untilHop = Math.max(untilHop, 6);
            return;
        }

        // Count the wind-up down; the hop fires on its last tick.
        int windup = windup();
        if (windup > 0) {
            // The byte cast cannot overflow, since the wind-up never exceeds WINDUP_TICKS (8).
            this.f_19804_.m_135381_(WINDUP, (byte) (windup - 1));
            // The hop uses whichever player is nearest on the firing tick, possibly none.
            if (windup == 1) hop(level, near);
            return;
        }

        // untilHop only counts down on the ground, so time in the air does not shorten the wait.
        if (this.m_20096_() && --untilHop <= 0) {
            // The next wait is rolled when the wind-up starts, so the wind-up is added on top of
            // it.
            untilHop = HOP_MIN + this.f_19796_.m_188503_(HOP_MAX - HOP_MIN);
            this.f_19804_.m_135381_(WINDUP, (byte) WINDUP_TICKS);
        }
    }

    /** Whether any player within range is staring at it, per {@link LookDetectorService}. */
    private boolean watched() {
        for (Player p : this.m_9236_().m_6907_()) {
            // Uses a fixed 28.8 range, wider than NOTICE, so a farther player can freeze the eye
            // without steering it.
            if (p.m_20270_(this) > 28.8) continue;
            if (LookDetectorService.isStaringAt(p, this)) return true;
        }
        return false;
    }

    /** Ease the eye's yaw and synced pitch toward the player's eyes. */
    private void stare(Player near) {
        Vec3 to = near.m_146892_().m_82546_(this.m_146892_());
        double horiz = to.m_165924_();
        // Skips the turn when the eyes coincide, where the angles are undefined.
        if (horiz < 1.0e-4 && Math.abs(to.f_82480_) < 1.0e-4) return;
        float wantYaw = (float) (Math.toDegrees(Math.atan2(to.f_82481_, to.f_82479_)) - 90.0);
        float wantPitch = (float) -Math.toDegrees(Math.atan2(to.f_82480_, horiz));
        // Closes TURN_RATE of the remaining gap each tick, so a 50° difference gives an 11° turn.
        float yaw = this.m_146908_() + Mth.m_14177_(wantYaw - this.m_146908_()) * TURN_RATE;
        this.m_146922_(yaw);
        this.m_5618_(yaw);
        this.m_5616_(yaw);
        this.f_19804_.m_135381_(LOOK_PITCH, Mth.m_14179_(TURN_RATE, this.lookPitch(), wantPitch));
    }

    /** One short hop: away from a player who is too close, toward a noticed player,
     *  otherwise along the wander heading. */
    private void hop(ServerLevel level, Player near) {
        Vec3 dir;
        // The keep-away case wins over the noticed case; a player farther than 4 but within NOTICE
        // draws the eye toward them.
        if (near != null && this.m_20270_(near) < KEEP_AWAY) {
            dir = this.m_20182_().m_82546_(near.m_20182_());
        } else if (near != null) {
            dir = near.m_20182_().m_82546_(this.m_20182_());
        } else {
            // The heading is rolled while still zero, as it is at first, and otherwise on a roll
            // of 0 out of 6.
            if (wander.m_82556_() < 1.0e-6 || this.f_19796_.m_188503_(6) == 0) {
                double a = this.f_19796_.m_188500_() * Math.PI * 2;
                wander = new Vec3(Math.cos(a), 0, Math.sin(a));
            }
            dir = wander;
        }
        // A player straight above or below leaves no horizontal direction, so +X is used.
        if (dir.m_165925_() < 1.0e-6) dir = new Vec3(1, 0, 0);
        // Flattened and normalized, so hop speed does not depend on the player's distance.
        dir = new Vec3(dir.f_82479_, 0, dir.f_82481_).m_82541_();

        this.m_20334_(dir.f_82479_ * HOP_FORWARD, HOP_UP, dir.f_82481_ * HOP_FORWARD);
        this.f_19812_ = true;
        // A puff of motes as the body leaves the floor.
        level.m_8767_(ModRegistry.MOTE.get(),
                this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(),
                DUST, 0.25, 0.05, 0.25, 0.02);
    }

    /** Despawns when far from players. */
    @Override
    public boolean m_6785_(double dist) {
        return true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller that never plays an animation.
        controllers.add(new AnimationController<>(this, "still", 0, state -> PlayState.STOP));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
