/*
 * Flies a mob around a slowly drifting horizontal circle on the server, placing it directly on
 * every call to m_8119_. On the first server call, while hub still lies within 0.001 of the
 * origin, m_8119_ calls beginCircling and shifts the centre so the circle passes through the
 * current position. Each later call advances the angle, nudges hub, eases height toward cruise and
 * lifts over terrain through overRock, clearAt and tight. faceAlong turns the body toward each
 * step, and client copies run only the superclass method.
 */
package net.mcreator.terminus.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EyeFlyEntity extends Mob implements GeoEntity {
   public static final float BODY_WIDTH = 1.1F;
   public static final float BODY_HEIGHT = 0.8F;
   /**
    * Distance covered along the circle per call; turn is derived from it, e.g. radius 20 gives
    * 0.0055 rad per call, about 1142 calls per lap.
    */
   private static final double SPEED = 0.11;
   private static final double CIRCLE_MIN = 14.0;
   private static final double CIRCLE_MAX = 30.0;
   /**
    * Largest hub shift per axis per call.
    */
   private static final double DRIFT = 0.004;
   private static final int SKY_HIGH = 180;
   /**
    * Largest vertical change per call while easing toward cruise.
    */
   private static final double CLIMB_RATE = 0.03;
   /**
    * tight also demands empty space at each whole-block offset from 0 down to this many below the
    * body, four boxes in all.
    */
   private static final int CLEARANCE = 3;
   /**
    * Number of angle steps ahead at which overRock takes its second terrain sample.
    */
   private static final int LOOKAHEAD_TICKS = 60;
   /**
    * Cap on extra rise per call when the body is not already blocked.
    */
   private static final double AVOID_CLIMB = 0.35;
   /**
    * Cap on one-block steps in clearAt, so its result is never above want + 48.
    */
   private static final int CLIMB_LIMIT = 48;
   private static final RawAnimation FLY = RawAnimation.begin().then("fly", Animation.LoopType.LOOP);
   private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
   private Vec3 hub = Vec3.f_82478_;
   private double radius = CIRCLE_MIN;
   private double angle;
   private double turn = 0.02;
   /**
    * Target height; beginCircling caps it at SKY_HIGH.
    */
   private double cruise = 90.0;

   public EyeFlyEntity(EntityType<? extends Mob> type, Level level) {
      super(type, level);
      this.m_21557_(true);
      this.m_20242_(true);
      this.f_19794_ = true;
      this.f_21364_ = 1;
   }

   public static AttributeSupplier.Builder attributes() {
      return Mob.m_21552_()
         .m_22268_(Attributes.f_22276_, 6.0)
         .m_22268_(Attributes.f_22279_, 0.0)
         .m_22268_(Attributes.f_22280_, 0.0);
   }

   /**
    * Empty override: all motion comes from the position math in m_8119_.
    */
   protected void m_8099_() {
   }

   public MobType m_6336_() {
      return MobType.f_21640_;
   }

   /**
    * Centres the circle on around itself, so a caller that wants the eye to stay where it is must
    * shift hub afterwards, as m_8119_ does. The start angle is a random draw scaled by 2π, and the
    * turn sign is a random boolean. Math.max keeps the divisor at least 1; radius 14 gives a turn
    * of about 0.0079 rad per call.
    */
   public void beginCircling(Vec3 around, double height) {
      this.hub = around;
      this.cruise = Math.min(height, SKY_HIGH);
      this.radius = Mth.m_14139_(this.f_19796_.m_188500_(), CIRCLE_MIN, CIRCLE_MAX);
      this.angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
      // angular step chosen so the speed along the circle stays constant
      this.turn = (this.f_19796_.m_188499_() ? 1 : -1) * (SPEED / Math.max(1.0, this.radius));
   }

   public void m_8119_() {
      if (this.m_9236_().f_46443_) {
         super.m_8119_();
      } else {
         this.m_6075_();
         if (this.m_9236_() instanceof ServerLevel level) {
            if (this.hub.m_82556_() < 1.0E-6) {
               this.beginCircling(this.m_20182_(), this.m_20186_());
               // centre the circle so that it passes through where the eye already is
               this.hub = this.hub.m_82492_(Math.cos(this.angle) * this.radius, 0.0, Math.sin(this.angle) * this.radius);
            }

            this.angle += this.turn;
            // Scaling the angle by the unequal factors 0.13 and 0.11 makes the centre wander on a
            // slow, non-repeating path instead of a fixed loop.
            this.hub = this.hub.m_82520_(Math.cos(this.angle * 0.13) * DRIFT, 0.0, Math.sin(this.angle * 0.11) * DRIFT);
            double x = this.hub.f_82479_ + Math.cos(this.angle) * this.radius;
            double z = this.hub.f_82481_ + Math.sin(this.angle) * this.radius;
            // At y 60 with cruise 90, want is 60.03; once within 0.03 of cruise it lands exactly
            // on it.
            double want = this.m_20186_() + Mth.m_14008_(this.cruise - this.m_20186_(), -CLIMB_RATE, CLIMB_RATE);
            double y = this.overRock(level, x, z, want);
            Vec3 next = new Vec3(x, y, z);
            // Must run before the position changes, since the heading is taken from the step
            // between the current and the next position.
            this.faceAlong(next.m_82546_(this.m_20182_()));
            this.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
         }
      }
   }

   // Height needed to clear terrain here and further along the circle; climbs gradually unless already stuck.
   private double overRock(ServerLevel level, double x, double z, double want) {
      // Sampled on the current hub; with turn 0.0055 this looks 0.33 rad ahead, about 6.6 blocks
      // of arc at radius 20.
      double ahead = this.angle + this.turn * LOOKAHEAD_TICKS;
      double needed = Math.max(
         this.clearAt(level, x, z, want),
         this.clearAt(level, this.hub.f_82479_ + Math.cos(ahead) * this.radius, this.hub.f_82481_ + Math.sin(ahead) * this.radius, want)
      );
      // Neither sample needs more height, so the cruise easing stands unchanged.
      if (needed <= want) {
         return want;
      } else {
         // Already blocked at the present height: jump straight to needed. Otherwise rise
         // gradually, e.g. needed 75 with want 70 gives 70.35 this call.
         return this.tight(level, x, this.m_20186_(), z) ? needed : Math.min(needed, want + AVOID_CLIMB);
      }
   }

   // Lowest height from want upward (limited steps) where the body has clearance.
   private double clearAt(ServerLevel level, double x, double z, double want) {
      double y = want;

      for (int i = 0; i < CLIMB_LIMIT && this.tight(level, x, y, z); i++) {
         y += 1.0;
      }

      return y;
   }

   // True if the body, or the space a few blocks below it, collides with anything.
   private boolean tight(ServerLevel level, double x, double y, double z) {
      for (int down = 0; down <= CLEARANCE; down++) {
         // Each offset moves the type's dimension box via m_6095_().m_20585_ to that point; a
         // false answer from level.m_45772_ at any offset counts as blocked.
         if (!level.m_45772_(this.m_6095_().m_20585_(x, y - down, z))) {
            return true;
         }
      }

      return false;
   }

   private void faceAlong(Vec3 way) {
      // A step whose m_165925_ is under 1e-8 leaves the rotation as is, avoiding an atan2 of two
      // near-zero values.
      if (!(way.m_165925_() < 1.0E-8)) {
         // A step along +x gives atan2(0, 1) = 0 and yaw -90; a step along +z gives yaw 0.
         float yaw = (float)(Math.toDegrees(Math.atan2(way.f_82481_, way.f_82479_)) - 90.0);
         this.m_146922_(yaw);
         this.m_5618_(yaw);
         this.m_5616_(yaw);
      }
   }

   protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {
      super.m_7472_(source, looting, hitByPlayer);
      // Adds to the superclass drops a stack whose count is 2 plus m_188503_(3).
      this.m_19983_(new ItemStack(Items.f_42402_, 2 + this.f_19796_.m_188503_(3)));
   }

   public void shedFeather(ServerLevel level) {
      BlockPos where = this.m_20183_();
      // Spawned at the centre of the eye's block column, 0.4 below its y.
      level.m_7967_(
         new ItemEntity(level, where.m_123341_() + 0.5, this.m_20186_() - 0.4, where.m_123343_() + 0.5, new ItemStack(Items.f_42402_))
      );
   }

   /**
    * Answers true for every distance.
    */
   public boolean m_6785_(double distance) {
      return true;
   }

   public boolean m_142535_(float distance, float multiplier, DamageSource source) {
      return false;
   }

   public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
      // One looping fly animation with a 4-tick blend.
      controllers.add(new AnimationController<>(this, "fly", 4, state -> state.setAndContinue(FLY)));
   }

   public AnimatableInstanceCache getAnimatableInstanceCache() {
      return this.cache;
   }
}
