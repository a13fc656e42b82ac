/*
 * Runs a fixed arm as a five-state machine driven only on the server. It grows toward the nearest
 * player within 52 blocks, extends its hand up to FULL_REACH, takes that player as its passenger
 * within GRAB_RANGE, holds, then drags the reach back while hurting them before retracting and
 * calling m_146870_. Reach, aim, state and a struggle meter live in synched data for the client,
 * which only smooths reach and resets its own timer. The captive breaks free by calling
 * onStrugglePress until the meter fills, and lethal damage makes the arm let go and retract.
 */
package net.mcreator.terminus.entity;

import net.mcreator.terminus.ModRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FogArmEntity extends Mob implements GeoEntity {
   public enum ArmState {
      EMERGING,
      REACHING,
      GRABBED,
      DRAGGING,
      RETRACTING;

      private static final ArmState[] BY_ID = values();

      /**
       * Clamps the id into 0..4, so an out-of-range byte maps to the first or last state instead
       * of throwing.
       */
      public static ArmState byId(int id) {
         return BY_ID[Mth.m_14045_(id, 0, BY_ID.length - 1)];
      }
   }

   /**
    * Server-written values read on both sides through the accessors below. REACH is a fraction of
    * FULL_REACH between 0 and 1.
    */
   private static final EntityDataAccessor<Float> REACH = SynchedEntityData.m_135353_(FogArmEntity.class, EntityDataSerializers.f_135029_);
   private static final EntityDataAccessor<Float> AIM_YAW = SynchedEntityData.m_135353_(FogArmEntity.class, EntityDataSerializers.f_135029_);
   private static final EntityDataAccessor<Float> AIM_PITCH = SynchedEntityData.m_135353_(FogArmEntity.class, EntityDataSerializers.f_135029_);
   private static final EntityDataAccessor<Byte> STATE = SynchedEntityData.m_135353_(FogArmEntity.class, EntityDataSerializers.f_135027_);
   private static final EntityDataAccessor<Float> STRUGGLE = SynchedEntityData.m_135353_(FogArmEntity.class, EntityDataSerializers.f_135029_);
   /**
    * Hand distance in blocks at reach 1.
    */
   public static final double FULL_REACH = 26.0;
   private static final int EMERGE_TICKS = 40;
   private static final int REACH_TICKS = 160;
   private static final int GRAB_HOLD_TICKS = 30;
   private static final int DRAG_TICKS = 240;
   private static final int RETRACT_TICKS = 20;
   /**
    * Used only by blend, which ramps from 0 to 1 over the first 12 calls of each state.
    */
   private static final int TRANSITION_TICKS = 12;
   /**
    * Reach fractions: seed 0.02 is 0.52 blocks, emerged 0.2 is 5.2 blocks, dragged 0.05 is 1.3
    * blocks.
    */
   private static final float SEED_REACH = 0.02F;
   private static final float EMERGED_REACH = 0.2F;
   private static final float DRAGGED_REACH = 0.05F;
   private static final double GRAB_RANGE = 2.6;
   private static final float DRAG_DAMAGE = 2.0F;
   /**
    * With DRAG_TICKS 240 this gives up to six 2-point hits at 40, 80 … 240, the last on the same
    * call as SWALLOW_DAMAGE.
    */
   private static final int DRAG_HURT_PERIOD = 40;
   private static final float SWALLOW_DAMAGE = 12.0F;
   private static final float EMERGE_VOLUME = 2.2F;
   private static final float AIM_RATE = 0.04F;
   /**
    * Each accepted press adds 0.085 while pinch takes 0.009 every call. Pressing every 2 calls
    * nets about 0.067 per press, so the meter reaches 1 on roughly the 15th press.
    */
   private static final float ESCAPE_PER_PRESS = 0.085F;
   private static final float ESCAPE_DECAY = 0.009F;
   private static final int MIN_PRESS_GAP = 2;
   /**
    * At most 4 blocks broken per call, inside the hand sweep grown by 1.05.
    */
   private static final int BREAK_BUDGET = 4;
   private static final double BREAK_RADIUS = 1.05;
   /**
    * Escape velocity: 0.62 upward and 0.45 along the horizontal part of the direction away from
    * the arm.
    */
   private static final double ESCAPE_LIFT = 0.62;
   private static final double ESCAPE_SHOVE = 0.45;
   private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
   private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
   /**
    * Reset by enter and, on the client, by m_7350_; m_8119_ increments it before the handlers run,
    * so each handler first sees 1, which emerge uses to play its sound once.
    */
   private int stateTicks;
   private int lastPressTick;
   /**
    * Reach snapshot taken by enter for DRAGGING and RETRACTING, used as the start of their
    * interpolation.
    */
   private float retractFrom = 1.0F;
   /**
    * True only while release or m_142687_ is dismounting the passenger.
    */
   private boolean releasing;
   /**
    * Null until the first breakPath call, then the previous hand position.
    */
   private Vec3 lastHand;
   private float renderReach;
   /**
    * Client-side smoothing values; the server never updates them.
    */
   private float prevRenderReach;

   public FogArmEntity(EntityType<? extends Mob> type, Level level) {
      super(type, level);
      this.m_21557_(true);
      this.m_20242_(true);
      this.m_21530_();
   }

   public static AttributeSupplier.Builder attributes() {
      return Mob.m_21552_()
         .m_22268_(Attributes.f_22276_, 40.0)
         .m_22268_(Attributes.f_22279_, 0.0)
         .m_22268_(Attributes.f_22278_, 1.0);
   }

   public void m_7350_(EntityDataAccessor<?> key) {
      super.m_7350_(key);
      // keep the client's state timer in step with server state changes
      if (STATE.equals(key) && this.m_9236_().f_46443_) {
         this.stateTicks = 0;
      }
   }

   protected void m_8097_() {
      super.m_8097_();
      this.f_19804_.m_135372_(REACH, SEED_REACH);
      this.f_19804_.m_135372_(AIM_YAW, 0.0F);
      this.f_19804_.m_135372_(AIM_PITCH, 0.0F);
      // Every arm starts in EMERGING at reach 0.02.
      this.f_19804_.m_135372_(STATE, (byte)ArmState.EMERGING.ordinal());
      this.f_19804_.m_135372_(STRUGGLE, 0.0F);
   }

   public ArmState state() {
      return ArmState.byId(this.f_19804_.m_135370_(STATE));
   }

   /**
    * The reach snapshot must be taken before the state is written so the next state interpolates
    * from where the hand really is.
    */
   private void enter(ArmState next) {
      if (next == ArmState.RETRACTING || next == ArmState.DRAGGING) {
         this.retractFrom = this.reach();
      }

      this.f_19804_.m_135381_(STATE, (byte)next.ordinal());
      this.stateTicks = 0;
   }

   public float blend() {
      return Mth.m_14036_(this.stateTicks / (float) TRANSITION_TICKS, 0.0F, 1.0F);
   }

   /**
    * E.g. REACHING with stateTicks 80 gives 80/160 = 0.5.
    */
   public float stateProgress() {
      int span = switch (this.state()) {
         case EMERGING -> EMERGE_TICKS;
         case REACHING -> REACH_TICKS;
         case GRABBED -> GRAB_HOLD_TICKS;
         case DRAGGING -> DRAG_TICKS;
         case RETRACTING -> RETRACT_TICKS;
      };
      return Mth.m_14036_(this.stateTicks / (float)span, 0.0F, 1.0F);
   }

   public float reach() {
      return this.f_19804_.m_135370_(REACH);
   }

   public float aimYaw() {
      return this.f_19804_.m_135370_(AIM_YAW);
   }

   public float aimPitch() {
      return this.f_19804_.m_135370_(AIM_PITCH);
   }

   public float struggle() {
      return this.f_19804_.m_135370_(STRUGGLE);
   }

   public float renderReach(float partialTick) {
      return Mth.m_14179_(partialTick, this.prevRenderReach, this.renderReach);
   }

   /**
    * Reach 0.5 puts the hand 13 blocks from the base along direction().
    */
   public Vec3 handPos() {
      return this.m_20182_().m_82549_(this.direction().m_82490_(FULL_REACH * this.reach()));
   }

   /**
    * Unit vector with yaw measured from +x toward +z and pitch up from horizontal; yaw 90 and
    * pitch 0 give (0, 0, 1).
    */
   private Vec3 direction() {
      double yaw = Math.toRadians(this.aimYaw());
      double pitch = Math.toRadians(this.aimPitch());
      double flat = Math.cos(pitch);
      return new Vec3(Math.cos(yaw) * flat, Math.sin(pitch), Math.sin(yaw) * flat);
   }

   public Player captive() {
      return this.m_146895_() instanceof Player player ? player : null;
   }

   public void m_8119_() {
      super.m_8119_();
      // Runs before the tick counter and handlers, so the box uses last call's reach and aim.
      this.updateBox();
      this.stateTicks++;
      if (this.m_9236_().f_46443_) {
         this.prevRenderReach = this.renderReach;
         // The first value, or any value at or below 0, snaps to reach. After that it closes 30%
         // of the gap per call, e.g. 0.2 toward 1.0 becomes 0.44.
         this.renderReach = this.renderReach <= 0.0F ? this.reach() : Mth.m_14179_(0.3F, this.renderReach, this.reach());
      } else {
         switch (this.state()) {
            case EMERGING:
               this.emerge();
               break;
            case REACHING:
               this.reachToward();
               break;
            case GRABBED:
               this.hold();
               break;
            case DRAGGING:
               this.drag();
               break;
            case RETRACTING:
               this.retract();
               break;
            default:
               break;
         }
      }
   }

   /**
    * Turns fully onto the prey each call (rate 1) and grows reach along t², e.g. t 0.5 gives 0.02
    * + 0.25 × 0.18 = 0.065. Losing every player in range sends it straight to RETRACTING.
    */
   private void emerge() {
      Player prey = this.nearestPrey();
      if (prey == null) {
         this.enter(ArmState.RETRACTING);
      } else {
         this.aimAt(prey, 1.0F);
         if (this.stateTicks == 1) {
            this.m_9236_()
               .m_5594_(null, this.m_20183_(), ModRegistry.FLESH_GROW.get(), SoundSource.HOSTILE, EMERGE_VOLUME, 0.9F);
         }

         float t = this.stateProgress();
         this.f_19804_.m_135381_(REACH, Mth.m_14179_(t * t, SEED_REACH, EMERGED_REACH));
         if (this.stateTicks >= EMERGE_TICKS) {
            this.enter(ArmState.REACHING);
         }
      }
   }

   /**
    * Reach eases out by 1 − (1 − t)², e.g. t 0.5 gives 0.2 + 0.75 × 0.8 = 0.8, while aim closes
    * only 4% of its gap per call. The target is looked up again every call, so it can switch
    * players.
    */
   private void reachToward() {
      Player prey = this.nearestPrey();
      if (prey == null) {
         this.enter(ArmState.RETRACTING);
      } else {
         this.aimAt(prey, AIM_RATE);
         float t = this.stateProgress();
         this.f_19804_.m_135381_(REACH, Mth.m_14179_(1.0F - (1.0F - t) * (1.0F - t), EMERGED_REACH, 1.0F));
         this.breakPath();
         // A grab that m_7998_ refuses leaves the state unchanged, so the check repeats next call
         // until the 160-call timeout.
         if (this.canGrab(prey) && this.handPos().m_82554_(heartOf(prey)) <= GRAB_RANGE) {
            this.grab(prey);
         } else {
            if (this.stateTicks >= REACH_TICKS) {
               this.enter(ArmState.RETRACTING);
            }
         }
      }
   }

   /**
    * Holds for 30 calls with the meter decaying; a lost captive sends the arm to RETRACTING.
    */
   private void hold() {
      Player prey = this.captive();
      if (prey == null) {
         this.enter(ArmState.RETRACTING);
      } else {
         this.pinch(prey);
         if (this.stateTicks >= GRAB_HOLD_TICKS) {
            this.enter(ArmState.DRAGGING);
         }
      }
   }

   private void drag() {
      Player prey = this.captive();
      if (prey == null) {
         this.enter(ArmState.RETRACTING);
      } else {
         this.pinch(prey);
         float t = this.stateProgress();
         // Linear from the snapshot reach down to 0.05 over 240 calls.
         this.f_19804_.m_135381_(REACH, Mth.m_14179_(t, this.retractFrom, DRAGGED_REACH));
         this.breakPath();
         if (this.stateTicks % DRAG_HURT_PERIOD == 0) {
            prey.m_6469_(this.m_269291_().m_269333_(this), DRAG_DAMAGE);
         }

         if (this.stateTicks >= DRAG_TICKS) {
            prey.m_6469_(this.m_269291_().m_269333_(this), SWALLOW_DAMAGE);
            this.release(prey, false);
            this.enter(ArmState.RETRACTING);
         }
      }
   }

   /**
    * No prey check: reach falls along t² from the snapshot to 0 over 20 calls, then m_146870_ is
    * called.
    */
   private void retract() {
      float t = this.stateProgress();
      this.f_19804_.m_135381_(REACH, Mth.m_14179_(t * t, this.retractFrom, 0.0F));
      if (this.stateTicks >= RETRACT_TICKS) {
         this.m_146870_();
      }
   }

   // Destroys a limited number of breakable blocks in the volume swept by the hand since last tick.
   private void breakPath() {
      if (this.m_9236_() instanceof ServerLevel level) {
         Vec3 hand = this.handPos();
         // On the first call there is no previous hand, so the sweep is just a box around the
         // current hand.
         Vec3 from = this.lastHand == null ? hand : this.lastHand;
         this.lastHand = hand;
         AABB sweep = new AABB(from, hand).m_82400_(BREAK_RADIUS);
         int broken = 0;

         for (BlockPos pos : BlockPos.m_121976_(
            Mth.m_14107_(sweep.f_82288_),
            Mth.m_14107_(sweep.f_82289_),
            Mth.m_14107_(sweep.f_82290_),
            Mth.m_14107_(sweep.f_82291_),
            Mth.m_14107_(sweep.f_82292_),
            Mth.m_14107_(sweep.f_82293_)
         )) {
            // Checked before each position is examined, so at most 4 blocks go per call, in the
            // order BlockPos.m_121976_ yields them.
            if (broken >= BREAK_BUDGET) {
               return;
            }

            BlockState block = level.m_8055_(pos);
            // Skips a block if m_60795_ holds, if m_60800_ is negative, or if its m_60812_ shape
            // reports m_83281_; every other block goes to m_46953_ and counts toward the budget.
            if (!block.m_60795_() && !(block.m_60800_(level, pos) < 0.0F) && !block.m_60812_(level, pos).m_83281_()) {
               level.m_46953_(pos, false, this);
               broken++;
            }
         }
      }
   }

   private boolean canGrab(Player prey) {
      return !prey.m_20159_() && !prey.m_5833_();
   }

   private void grab(Player prey) {
      // The meter resets and GRABBED begins only when m_7998_ reports success.
      if (prey.m_7998_(this, true)) {
         this.f_19804_.m_135381_(STRUGGLE, 0.0F);
         this.enter(ArmState.GRABBED);
         this.m_9236_()
            .m_5594_(null, this.m_20183_(), ModRegistry.FLESH_GRIP.get(), SoundSource.HOSTILE, 1.2F, 0.45F);
      }
   }

   // Keeps the captive mounted, cancels its fall damage and lets the struggle meter decay.
   private void pinch(Player prey) {
      // Makes the captive ride the arm again if it has ended up riding something else.
      if (prey.m_20202_() != this) {
         prey.m_7998_(this, true);
      }

      prey.f_19789_ = 0.0F;
      this.f_19804_.m_135381_(STRUGGLE, Math.max(0.0F, this.struggle() - ESCAPE_DECAY));
   }

   /**
    * Ignored unless the caller is the current captive, the arm is in GRABBED or DRAGGING, and at
    * least 2 calls have passed since the last accepted press; lastPressTick starts at 0.
    */
   public void onStrugglePress(Player prey) {
      if (prey == this.captive()) {
         if (this.state() == ArmState.GRABBED || this.state() == ArmState.DRAGGING) {
            if (this.f_19797_ - this.lastPressTick >= MIN_PRESS_GAP) {
               this.lastPressTick = this.f_19797_;
               float meter = this.struggle() + ESCAPE_PER_PRESS;
               if (meter >= 1.0F) {
                  this.release(prey, true);
                  this.enter(ArmState.RETRACTING);
               } else {
                  this.f_19804_.m_135381_(STRUGGLE, meter);
               }
            }
         }
      }
   }

   public boolean isReleasing() {
      return this.releasing;
   }

   // The releasing flag marks dismounts caused by the arm itself.
   private void release(Player prey, boolean leap) {
      this.releasing = true;

      // try/finally clears the flag even if m_8127_ throws.
      try {
         prey.m_8127_();
      } finally {
         this.releasing = false;
      }

      this.f_19804_.m_135381_(STRUGGLE, 0.0F);
      if (leap) {
         Vec3 away = prey.m_20182_().m_82546_(this.m_20182_());
         // The whole offset is normalised, so height shrinks the shove: prey 4 out and 3 up gives
         // (0.8, 0.6), so 0.36 sideways. A near-zero horizontal offset falls back to +z.
         away = away.m_165925_() < 1.0E-6 ? new Vec3(0.0, 0.0, 1.0) : away.m_82541_();
         prey.m_20334_(away.f_82479_ * ESCAPE_SHOVE, ESCAPE_LIFT, away.f_82481_ * ESCAPE_SHOVE);
         prey.f_19864_ = true;
         this.m_9236_()
            .m_5594_(null, prey.m_20183_(), ModRegistry.FLESH_TEAR.get(), SoundSource.PLAYERS, 1.0F, 0.8F);
      }
   }

   protected void m_19956_(Entity passenger, Entity.MoveFunction move) {
      Vec3 hand = this.handPos();
      // Lowered by half of m_20206_ so the passenger's middle sits on the hand.
      move.m_20372_(passenger, hand.f_82479_, hand.f_82480_ - passenger.m_20206_() * 0.5, hand.f_82481_);
   }

   protected boolean m_7310_(Entity passenger) {
      // Accepts a passenger only while it has none.
      return this.m_20197_().isEmpty();
   }

   public boolean shouldRiderSit() {
      return false;
   }

   /**
    * Yaw moves by rate times the m_14177_ of the gap, and pitch is interpolated by rate, e.g. rate
    * 0.04 from pitch 0 toward 30 gives 1.2. The asin input is clamped to guard rounding past ±1.
    */
   private void aimAt(Player prey, float rate) {
      Vec3 toPrey = heartOf(prey).m_82546_(this.m_20182_());
      if (!(toPrey.m_82556_() < 1.0E-6)) {
         Vec3 dir = toPrey.m_82541_();
         float wantedYaw = (float)Math.toDegrees(Math.atan2(dir.f_82481_, dir.f_82479_));
         float wantedPitch = (float)Math.toDegrees(Math.asin(Mth.m_14008_(dir.f_82480_, -1.0, 1.0)));
         this.f_19804_.m_135381_(AIM_YAW, this.aimYaw() + Mth.m_14177_(wantedYaw - this.aimYaw()) * rate);
         this.f_19804_.m_135381_(AIM_PITCH, Mth.m_14179_(rate, this.aimPitch(), wantedPitch));
      }
   }

   private Player nearestPrey() {
      return this.m_9236_().m_45930_(this, 52.0);
   }

   private static Vec3 heartOf(Player prey) {
      return prey.m_20182_().m_82520_(0.0, prey.m_20206_() * 0.5, 0.0);
   }

   private void updateBox() {
      // Recomputed each call because the hand moves with reach and aim, so the box spans the base
      // to the hand, padded 1.4.
      this.m_20011_(new AABB(this.m_20182_(), this.handPos()).m_82400_(1.4));
   }

   public AABB m_6921_() {
      // Same span padded 10.4 for m_6921_.
      return new AABB(this.m_20182_(), this.handPos()).m_82400_(10.4);
   }

   // Lethal damage does not kill the arm; it lets go and withdraws instead.
   public boolean m_6469_(DamageSource source, float amount) {
      boolean hit = super.m_6469_(source, amount);
      // Server only. Health goes back to 1, any captive is thrown clear and retraction starts from
      // the current reach; later lethal hits while retracting just repeat this.
      if (hit && this.m_21223_() <= 0.0F && !this.m_9236_().f_46443_) {
         this.m_21153_(1.0F);
         Player prey = this.captive();
         if (prey != null) {
            this.release(prey, true);
         }

         this.enter(ArmState.RETRACTING);
      }

      return hit;
   }

   // The arm never dies of its wounds (see m_6469_): no death event, loot or death animation.
   public void m_6667_(DamageSource source) {
   }

   public boolean m_6673_(DamageSource source) {
      // Two damage types are refused outright before deferring to the superclass.
      return source.m_276093_(DamageTypes.f_268612_) || source.m_276093_(DamageTypes.f_268671_) || super.m_6673_(source);
   }

   public boolean m_6094_() {
      return false;
   }

   protected void m_7324_(Entity entity) {
   }

   /**
    * Empty, so calls with any strength leave the arm unchanged.
    */
   public void m_147240_(double strength, double x, double z) {
   }

   public boolean m_142391_() {
      return false;
   }

   public void m_142687_(Entity.RemovalReason reason) {
      // Passengers are dropped under the releasing flag before the superclass removal, using the
      // same try/finally as release.
      this.releasing = true;

      try {
         this.m_20153_();
      } finally {
         this.releasing = false;
      }

      super.m_142687_(reason);
   }

   /**
    * Writes nothing beyond the superclass; stateTicks, retractFrom and the other plain fields are
    * not stored here.
    */
   public void m_7380_(CompoundTag tag) {
      super.m_7380_(tag);
   }

   public void m_7378_(CompoundTag tag) {
      super.m_7378_(tag);
   }

   public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
      // One looping idle animation with no blend time.
      controllers.add(new AnimationController<>(this, "idle", 0, state -> state.setAndContinue(IDLE)));
   }

   public AnimatableInstanceCache getAnimatableInstanceCache() {
      return this.cache;
   }
}
