/*
 * A motionless watcher that, on the server each tick, turns its gaze toward the nearest player
 * within 128 blocks, puffs a few particles, and checks every player with LookDetectorService. The
 * first player found staring back gets the one-time LOCALS reaction and the figure removes itself
 * at once. All behaviour comes from this tick loop, since it registers no goals, ignores all
 * damage and can't be pushed.
 */
package net.mcreator.terminus.entity;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.Reaction;
import net.mcreator.terminus.event.Reactions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The Pale Figure. It never walks and never attacks; it turns to watch the
 * nearest player and leaves silently the moment a player stares back at it.
 */
public class PaleFigureEntity extends Mob {
   public PaleFigureEntity(EntityType<? extends Mob> type, Level level) {
      super(type, level);
      this.m_21557_(true);
      this.m_20225_(true);
      this.f_21364_ = 0;
   }

   public static AttributeSupplier.Builder attributes() {
      return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 1)
            .m_22268_(Attributes.f_22279_, 0)
            .m_22268_(Attributes.f_22278_, 1);
   }

   /* Ignores all damage. */
   @Override
   public boolean m_6469_(DamageSource source, float amount) {
      return false;
   }

   @Override
   public boolean m_6785_(double distance) {
      return distance > 140.0;
   }

   @Override
   public boolean m_6094_() {
      return false;
   }

   @Override
   protected boolean m_8028_() {
      return false;
   }

   @Override
   protected void m_8099_() {
   }

   @Override
   public void m_8119_() {
      super.m_8119_();
      /* Never moves sideways or upwards; it can only fall. */
      this.m_20334_(0.0, Math.min(0.0, this.m_20184_().f_82480_), 0.0);
      // Everything below changes the world, so it runs only on the server, and clients just render
      // the synced position.
      if (this.m_9236_().f_46443_) {
         return;
      }
      if (this.m_9236_() instanceof ServerLevel level) {
         Player nearest = level.m_45930_(this, 128.0);
         if (nearest != null) {
            this.stare(nearest);
         }

         // Every eighth tick it emits 2 particles, spread 0.18 sideways and 0.45 vertically, one
         // block above its feet.
         if (this.f_19797_ % 8 == 0) {
            level.m_8767_(ModRegistry.MOTE.get(),
                  this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                  2, 0.18, 0.45, 0.18, 0.0);
         }

         // The plain distance test screens out far players before the costlier cone test and ray
         // trace; isStaringAt also rejects spectators and dead players itself.
         for (Player player : level.m_6907_()) {
            if (player instanceof ServerPlayer prey
                  && !prey.m_5833_()
                  && !(prey.m_20270_(this) > LookDetectorService.MAX_RANGE)
                  && LookDetectorService.isStaringAt(prey, this)) {
               /* Seen staring back: it triggers the reaction and leaves. */
               Reactions.once(prey, Reaction.LOCALS);
               this.m_146870_();
               // Returning right after removal stops the loop, so only the first staring player
               // triggers the reaction.
               return;
            }
         }
      }
   }

   /** Never walks: it turns to watch, then vanishes on watching back. */
   private void stare(Player prey) {
      Vec3 to = prey.m_146892_().m_82546_(this.m_146892_());
      double flat = to.m_165924_();
      // When the two eye points coincide there is no direction to face, so the rotation is left
      // unchanged.
      if (flat < 1.0E-4 && Math.abs(to.f_82480_) < 1.0E-4) {
         return;
      }

      // Subtracting 90 maps atan2's angle onto yaw, where 0 faces +Z: a prey straight along +Z
      // gives atan2(1, 0) = 90, so yaw 0.
      float wantedYaw = (float) (Math.toDegrees(Math.atan2(to.f_82481_, to.f_82479_)) - 90.0);
      float wantedPitch = (float) -Math.toDegrees(Math.atan2(to.f_82480_, flat));
      // Each tick it covers 35% of the shortest angular gap: a 100 degree gap turns 35, and a raw
      // 350 wraps to -10 before scaling.
      float yaw = this.m_146908_() + Mth.m_14177_(wantedYaw - this.m_146908_()) * 0.35F;
      this.m_146922_(yaw);
      this.m_5618_(yaw);
      this.m_5616_(yaw);
      this.m_146926_(Mth.m_14179_(0.35F, this.m_146909_(), wantedPitch));
   }

}
