package net.mcreator.terminus.entity;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.Reaction;
import net.mcreator.terminus.config.TerminusConfig;
import net.mcreator.terminus.event.HeadSpawnEventManager;
import net.mcreator.terminus.event.Reactions;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A head that turns to track the nearest player. Stared at too long, approached too
 * closely or left alive past its lifetime, it either lunges at the player or vanishes.
 */
public class CaveHeadEntity extends Mob implements GeoEntity {

    // Server → client state.
    /** Vanish progress in ticks; 0 while the head is not vanishing. */
    private static final EntityDataAccessor<Integer> VANISH =
            SynchedEntityData.m_135353_(CaveHeadEntity.class, EntityDataSerializers.f_135028_);
    /** Whether this head is a glimpse: it disappears as soon as a player turns toward it,
     *  instead of lingering to be stared at. */
    private static final EntityDataAccessor<Boolean> GLIMPSE =
            SynchedEntityData.m_135353_(CaveHeadEntity.class, EntityDataSerializers.f_135035_);
    /** Lunge progress in ticks; 0 while the head is not lunging. */
    private static final EntityDataAccessor<Integer> LUNGE =
            SynchedEntityData.m_135353_(CaveHeadEntity.class, EntityDataSerializers.f_135028_);
    /**
     * An inert head only keeps tracking players: it never lunges, vanishes or reacts to
     * being stared at.
     */
    private static final EntityDataAccessor<Boolean> INERT =
            SynchedEntityData.m_135353_(CaveHeadEntity.class, EntityDataSerializers.f_135035_);
    /** ~8 seconds. A glimpse nobody turns toward disappears on its own after this long. */
    private static final int GLIMPSE_LIFETIME = 160;
    /** A glimpse disappears when a player looks within ~34° of it. */
    private static final double GLIMPSE_CONE = Math.cos(Math.toRadians(34));
    /** Ticks the lunge moves toward its target before the head disappears. */
    private static final int LUNGE_TICKS = 9;
    /**
     * Base fraction of the remaining distance to the target covered per lunge tick; it grows
     * with every tick, so the lunge accelerates.
     */
    private static final double LUNGE_PULL = 0.34;
    /**
     * Offset of the lunge target along the prey's look direction. Negative, so the target
     * lies behind the prey's eyes and the lunge carries through the player.
     */
    private static final double LUNGE_THROUGH = -1.6;
    /** After this many ticks of being stared at, the head answers the stare. */
    private static final int NOTICED_TICKS = 12;
    /** Length of the vanish in ticks. */
    public static final int VANISH_DURATION = 24;
    /** How often, in ticks, the head checks whether it is being stared at. */
    private static final int GAZE_PERIOD = 3;
    /** Degrees per tick it may turn to track a player. */
    private static final float TURN_SPEED = 14F;
    /** Height of the eyes above the entity's position. */
    public static final double EYE_OFFSET = 12.0;
    /** A player closer than this spooks the head at once. */
    private static final double TOO_CLOSE = 5.0;

    /** Stare ticks the head tolerates before it spooks, read from config. */
    private static int stareRequired() {
        // Read on every call, so a config change reaches heads that are already alive.
        return TerminusConfig.ticks(TerminusConfig.CAVE_HEAD_STARE_SECONDS.get());
    }

    /** Ticks the head lives before it vanishes on its own, read from config. */
    private static int lifetimeTicks() {
        // Minutes are turned into seconds before the tick conversion; 2 minutes become 120
        // seconds.
        return TerminusConfig.ticks(TerminusConfig.CAVE_HEAD_LIFETIME_MINUTES.get() * 60);
    }

    /** Black dust used for the vanish swirl. */
    private static final DustParticleOptions BLACK_DUST =
            new DustParticleOptions(new Vector3f(0f, 0f, 0f), 3.0f);
    /** Starting radius of the vanish swirl. */
    private static final double VANISH_RADIUS = 5.0;
    /** Swirl particles spawned per tick. */
    private static final int VANISH_ARMS = 6;

    private static final RawAnimation IDLE =
            RawAnimation.begin().thenLoop("animation.cave_head.idle");
    private static final RawAnimation VANISH_ANIM =
            RawAnimation.begin().thenPlay("animation.cave_head.vanish");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private int stareTicks;
    /** Set once the head has answered a stare; breaking the stare afterwards spooks it. */
    private boolean noticed;
    /** Local copy of {@link #INERT}. */
    private boolean inert;

    public CaveHeadEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.m_21557_(true);
        this.m_21530_();
        this.m_20242_(true);
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0d)
                .m_22268_(Attributes.f_22279_, 0.0d)
                .m_22268_(Attributes.f_22278_, 1.0d);
    }

    /** The culling box is grown so the model, which reaches far above the pivot, stays
     *  rendered. */
    @Override
    public AABB m_6921_() {
        // Grown by EYE_OFFSET (12) on every side, enough to cover the eyes 12 above the position.
        return this.m_20191_().m_82400_(EYE_OFFSET);
    }

    @Override
    public boolean m_142391_() {
        return isInert();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(VANISH, 0);
        this.f_19804_.m_135372_(GLIMPSE, false);
        this.f_19804_.m_135372_(LUNGE, 0);
        this.f_19804_.m_135372_(INERT, false);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the inert flag is saved, so vanish, lunge, glimpse and stare progress all start
        // over after a reload.
        tag.m_128379_("Inert", isInert());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Loading can only switch inert on; a false or absent tag leaves the current value.
        if (tag.m_128471_("Inert")) setInert(true);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    /** Pushes nothing. */
    @Override
    protected void m_7324_(Entity entity) {}

    /** Pushes nothing. */
    @Override
    protected void m_6138_() {}

    @Override
    public boolean m_6063_() {
        return false;
    }

    /** Ignores knockback. */
    @Override
    public void m_147240_(double strength, double x, double z) {}

    /** Never despawns for being far from players. */
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // This is the nearest player within 72 blocks, or null. The same player is the prey for
        // spook and the lunge, even when someone else is the one staring.
        Player watcher = this.m_9236_().m_45930_(this, 72d);

        // Every state tracks the nearest player, on both sides.
        if (watcher != null) faceTowards(watcher);

        // The rest is server-side gameplay.
        if (this.m_9236_().f_46443_) return;

        // An inert head only tracks.
        if (isInert()) return;

        // Checked before everything else, so nothing can interrupt a lunge once it starts, and it
        // only ends by removing the head.
        if (this.f_19804_.m_135370_(LUNGE) > 0) {
            advanceLunge(watcher);
            return;
        }

        // A glimpse disappears as soon as a player turns toward it, or when its short
        // lifetime runs out.
        if (isGlimpse()) {
            // A glimpse is removed outright, with no vanish swirl, sound or arm.
            if (watcher != null && turnedToward(watcher)) {
                this.m_146870_();
            } else if (this.f_19797_ >= GLIMPSE_LIFETIME) {
                this.m_146870_();
            }
            return;
        }

        // The counter runs from 1 to VANISH_DURATION, one step per tick. The swirl plays for 24
        // ticks and the head is removed on the 24th.
        int vanish = this.f_19804_.m_135370_(VANISH);
        if (vanish > 0) {
            spawnVanishParticles(vanish);
            if (vanish >= VANISH_DURATION) {
                this.m_146870_();
            } else {
                this.f_19804_.m_135381_(VANISH, vanish + 1);
            }
            return;
        }

        // Once old enough, it vanishes on its own.
        if (this.f_19797_ >= lifetimeTicks()) {
            // Lifetime is checked before proximity and stares, so an expired head vanishes even
            // with a player right beside it.
            beginVanish();
            return;
        }

        // Squared distance is compared against 5 × 5 = 25, which avoids a square root.
        if (watcher != null && watcher.m_20280_(this) < TOO_CLOSE * TOO_CLOSE) {
            spook(watcher);
            return;
        }

        // Stares are sampled every GAZE_PERIOD ticks. Adding GAZE_PERIOD per sample keeps
        // stareTicks in ticks, so NOTICED_TICKS (12) means four sampled stares in a row.
        if (this.f_19797_ % GAZE_PERIOD != 0) return;

        if (isStaredAt()) {
            this.stareTicks += GAZE_PERIOD;
            // noticed is never cleared, so a head answers at most one stare.
            if (this.stareTicks >= NOTICED_TICKS && !this.noticed) {
                this.noticed = true;
                answerStare();
            }
            // If the configured stare time is 12 ticks or less, the answer and the spook come on
            // the same sample.
            if (this.stareTicks >= stareRequired()) spook(watcher); // stared at too long
        } else {
            // After the answer, the first sample with no one staring spooks the head.
            if (this.noticed) spook(watcher); // the stare was broken after it was answered
            this.stareTicks = 0;
        }
    }

    /**
     * Turn toward the player, at most {@link #TURN_SPEED} degrees per tick on each axis.
     */
    private void faceTowards(Player watcher) {
        float yaw = yawTo(watcher);
        float pitch = pitchTo(watcher);
        float newYaw = Mth.m_14148_(this.m_146908_(), yaw, TURN_SPEED);
        float newPitch = Mth.m_14148_(this.m_146909_(), pitch, TURN_SPEED);
        this.m_146922_(newYaw);
        this.m_146926_(newPitch);
        this.f_20883_ = newYaw;
        this.f_20885_ = newYaw;
    }

    /**
     * Face the player instantly, previous-tick rotations included, so there is no turn to
     * interpolate.
     */
    public void snapLookAt(Player watcher) {
        float yaw = yawTo(watcher);
        float pitch = pitchTo(watcher);
        this.m_146922_(yaw);
        this.m_146926_(pitch);
        this.f_19859_ = yaw;
        this.f_19860_ = pitch;
        this.f_20884_ = yaw;
        this.f_20883_ = yaw;
        this.f_20886_ = yaw;
        this.f_20885_ = yaw;
    }

    /** Yaw toward the player's eyes. */
    private float yawTo(Player watcher) {
        Vec3 eye = watcher.m_146892_();
        double dx = eye.f_82479_ - this.m_20185_();
        double dz = eye.f_82481_ - this.m_20189_();
        // 57.2957… is 180/π. Subtracting 90 turns the atan2 angle into Minecraft yaw, where 0
        // faces +Z: a player due +Z gives atan2 90° and yaw 0.
        return (float) (Mth.m_14136_(dz, dx) * 57.29577951308232) - 90F;
    }

    /** Pitch from the head's eyes toward the player's eyes. */
    private float pitchTo(Player watcher) {
        Vec3 eye = watcher.m_146892_();
        double dx = eye.f_82479_ - this.m_20185_();
        // Measured from the eyes 12 above the position, not from the position itself.
        double dy = eye.f_82480_ - (this.m_20186_() + EYE_OFFSET);
        double dz = eye.f_82481_ - this.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Negated because Minecraft pitch is negative when looking up; a player level with the
        // eyes gives 0.
        return (float) -(Mth.m_14136_(dy, horizontal) * 57.29577951308232);
    }

    /**
     * Every server player staring at the head gets the payoff
     * ({@link HeadSpawnEventManager#payOff}) and the watcher reaction. A glimpse never
     * answers.
     */
    private void answerStare() {
        if (isGlimpse()) return;
        for (Player player : this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82400_(LookDetectorService.MAX_RANGE))) {
            // The payoff and reaction need a ServerPlayer, so other players are skipped.
            if (!(player instanceof ServerPlayer watcher)) continue;
            if (!LookDetectorService.isStaringAt(watcher, this)) continue;
            HeadSpawnEventManager.payOff(watcher);
            Reactions.once(watcher, Reaction.WATCHER);
        }
    }

    /** Whether any player within range is staring at it. */
    private boolean isStaredAt() {
        // Any player in range counts, not just the nearest one.
        for (Player player : this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82400_(LookDetectorService.MAX_RANGE))) {
            if (LookDetectorService.isStaringAt(player, this)) return true;
        }
        return false;
    }

    /**
     * Start vanishing: the vanish counter begins, an arm may be summoned, and the shriek and
     * thud play.
     */
    private void beginVanish() {
        // Starts at 1 because 0 means not vanishing; the next tick spawns the first swirl.
        this.f_19804_.m_135381_(VANISH, 1);
        summonArm();
        this.m_9236_().m_5594_(null, this.m_20183_(), ModRegistry.HEAD_SHRIEK.get(),
                SoundSource.HOSTILE, 1.4f, 0.5f);
        this.m_9236_().m_5594_(null, this.m_20183_(), ModRegistry.HEART_THUD.get(),
                SoundSource.HOSTILE, 1.6f, 0.4f);
    }

    /**
     * May summon an arm near a player who is staring at the head. Gated by the configured
     * chance; a glimpse never summons one, and none is summoned while an arm is already near
     * that player.
     */
    private void summonArm() {
        Level level = this.m_9236_();
        if (!(level instanceof ServerLevel server)) return;
        if (isGlimpse()) return;
        // Returns unless the random roll is under the configured chance.
        if (this.f_19796_.m_188501_() >= TerminusConfig.CAVE_ARM_ON_VANISH_CHANCE.get().floatValue()) return;
        // The arm only comes for a player who is staring at the head.
        Player watcher = null;
        // The first staring player in list order is chosen.
        for (Player p : this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82400_(LookDetectorService.MAX_RANGE))) {
            if (LookDetectorService.isStaringAt(p, this)) {
                watcher = p;
                break;
            }
        }
        if (watcher == null) return;
        // No new arm while one is already near the watcher.
        if (!this.m_9236_().m_45976_(VixArmEntity.class,
                watcher.m_20191_().m_82400_(VixArmEntity.ARM_LENGTH)).isEmpty()) return;
        // The arm is positioned at the head and handed to emergeNear before it is added to the
        // level.
        VixArmEntity arm = ModRegistry.VIX_ARM.get().m_20615_(server);
        if (arm == null) return;
        arm.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0f);
        arm.emergeNear(watcher);
        server.m_7967_(arm);
    }

    /** Lunge at the prey with the configured chance, otherwise vanish. Without a prey, or
     *  as a glimpse, it always vanishes. */
    private void spook(Player prey) {
        // The roll is only drawn for a non-glimpse with a prey; otherwise it falls through to
        // vanish.
        if (prey != null && !isGlimpse()
                && this.f_19796_.m_188501_() < TerminusConfig.CAVE_HEAD_LUNGE_CHANCE.get().floatValue()) beginLunge();
        else beginVanish();
    }

    /** Start the lunge with a roar. */
    private void beginLunge() {
        // Starts at 1 for the same reason as the vanish counter: 0 means not lunging.
        this.f_19804_.m_135381_(LUNGE, 1);
        this.m_9236_().m_5594_(null, this.m_20183_(), ModRegistry.HEAD_ROAR.get(), SoundSource.HOSTILE, 2.0f, 0.55f);
    }

    /**
     * Move the head toward a point behind the prey's eyes for {@link #LUNGE_TICKS} ticks,
     * then burst into dust with a shriek and disappear. Without a prey it ends at once.
     */
    private void advanceLunge(Player prey) {
        int tick = this.f_19804_.m_135370_(LUNGE);
        // The counter starts at 1 and LUNGE_TICKS is 9, so the head moves on counts 1–8 and bursts
        // on count 9.
        if (prey != null && tick < LUNGE_TICKS) {
            Vec3 eye = prey.m_146892_();
            Vec3 dir = prey.m_20154_().m_82490_(LUNGE_THROUGH);
            // Lowered by EYE_OFFSET so the head's eyes, not its position, end up 1.6 behind the
            // prey's eyes.
            Vec3 target = eye.m_82549_(dir).m_82492_(0, EYE_OFFSET, 0);
            // The pull grows every tick, so the lunge accelerates.
            Vec3 nextPos = this.m_20182_().m_165921_(target, LUNGE_PULL * (1.0 + tick * 0.25));
            // The pull per tick is 0.34 × (1 + count/4): 0.425 at count 1, 0.68 at 4 and 1.02 at
            // 8, so the last step reaches slightly past the target.
            this.m_7678_(nextPos.f_82479_, nextPos.f_82480_, nextPos.f_82481_, this.m_146908_(), 0f);
            this.f_19804_.m_135381_(LUNGE, tick + 1);
            return;
        }
        // Half-way progress gives a swirl of radius 3 at 6 above the position.
        spawnVanishParticles(VANISH_DURATION / 2);
        this.m_9236_().m_5594_(null, this.m_20183_(), ModRegistry.HEAD_SHRIEK.get(), SoundSource.HOSTILE, 2.0f, 0.4f);
        // A lunge ends by removal, never through the vanish counter.
        this.m_146870_();
    }

    /** Start a lunge right away, unless one is already running. */
    public void forceLunge() {
        // Keeps a running lunge from resetting its counter or replaying the roar.
        if (this.f_19804_.m_135370_(LUNGE) > 0) return;
        beginLunge();
    }

    /** Whether this head is mid-lunge. */
    public boolean isLunging() {
        return this.f_19804_.m_135370_(LUNGE) > 0;
    }

    /**
     * Whether the player's look direction points within {@link #GLIMPSE_CONE} of the head's
     * eyes.
     */
    private boolean turnedToward(Player player) {
        Vec3 toHead = this.m_20182_().m_82520_(0, EYE_OFFSET, 0).m_82546_(player.m_146892_());
        // This is a squared length, so the threshold is a distance of 0.001.
        if (toHead.m_82556_() < 1.0e-6) return true; // eyes on top of each other: looked at
        // The dot product of unit vectors is the cosine of their angle; a value above cos 34° ≈
        // 0.83 means within 34°.
        return player.m_20154_().m_82526_(toHead.m_82541_()) > GLIMPSE_CONE;
    }

    public boolean isGlimpse() {
        return this.f_19804_.m_135370_(GLIMPSE);
    }

    public void markGlimpse() {
        this.f_19804_.m_135381_(GLIMPSE, true);
    }

    /** Whether this head is inert (see {@link #INERT}). */
    public boolean isInert() {
        // True if either the field or the synced flag is set; clients only receive the synced
        // flag.
        return this.inert || this.f_19804_.m_135370_(INERT);
    }

    public void setInert(boolean inert) {
        this.inert = inert;
        this.f_19804_.m_135381_(INERT, inert);
    }

    /** A swirl of black dust that tightens and sinks as the vanish progresses, around a
     *  dense core. */
    private void spawnVanishParticles(int progress) {
        Level level = this.m_9236_();
        // Particles are sent from the server, so nothing spawns on the client side.
        if (!(level instanceof ServerLevel sl)) return;
        // Progress runs 1 to 24 from the vanish counter and is 12 after a lunge, so t is never 0.
        double t = progress / (double) VANISH_DURATION;        // 0 → 1 as it vanishes
        // As t goes to 1, the radius shrinks from 5 to 1 and the center drops from 12 to 6 above
        // the position.
        double r = VANISH_RADIUS * (1.0 - t * 0.8);            // the swirl tightens
        double cy = this.m_20186_() + EYE_OFFSET * (1.0 - t * 0.5); // and sinks
        for (int i = 0; i < VANISH_ARMS; i++) {
            // The swirl makes two full turns across the vanish, with the arms evenly spaced 60°
            // apart.
            double a = t * Math.PI * 4.0 + i * (Math.PI * 2.0 / VANISH_ARMS);
            // i % 3 gives offsets −1, 0 and +1; at r = 5 the points spread ±2 vertically.
            double dy = ((i % 3) - 1) * r * 0.4;               // spread the points over the height
            sl.m_8767_(BLACK_DUST,
                    this.m_20185_() + Math.cos(a) * r,
                    cy + dy,
                    this.m_20189_() + Math.sin(a) * r,
                    1, 0, 0, 0, 0);
        }
        sl.m_8767_(BLACK_DUST, this.m_20185_(), cy, this.m_20189_(), 3, 1.2, 1.6, 1.2, 0); // dense core
    }

    /** 0 → 1 across the vanish. */
    public float vanishProgress(float partial) {
        int v = this.f_19804_.m_135370_(VANISH);
        if (v <= 0) return 0f;
        // Adds the partial tick for smooth rendering and caps at 1; v = 12 with partial 0.5 gives
        // about 0.52.
        return Math.min(1f, (v + partial) / VANISH_DURATION);
    }

    public boolean isVanishing() {
        return this.f_19804_.m_135370_(VANISH) > 0;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main", 0, state ->
                state.setAndContinue(isVanishing() ? VANISH_ANIM : IDLE)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
