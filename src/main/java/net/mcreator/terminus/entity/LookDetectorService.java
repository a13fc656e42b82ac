package net.mcreator.terminus.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Public API for entities that react to "the player is looking at me".
 *
 * Uses a cone/dot-product test, then confirms line-of-sight with a ray trace.
 * The focus point lets tall monsters be judged at their head instead of their boots.
 *
 * Cosine cheat-sheet:
 * 1.0 = looking dead-center. 0.985 = about 10 degrees off.
 * 0.866 = 30 degrees off. 0.0 = looking directly to the side.
 */
public final class LookDetectorService {
   /**
    * Beyond this distance from the eye to the focus point, nothing counts as stared at and aim
    * strength is 0.
    */
   public static final double MAX_RANGE = 72.0;
   private static final double HEAD_RADIUS = 12.0;

   private LookDetectorService() {
   }

   /** Extra wiggle room, roughly three degrees. */
   private static final double ANGLE_MARGIN = Math.toRadians(3.0);
   private static final double MIN_HALF_ANGLE = Math.toRadians(2.0);
   private static final double MAX_HALF_ANGLE = Math.toRadians(45.0);
   private static final double BLOCK_TOLERANCE = 3.0;

   /** Where "looking at this thing" aims: the head of a cave head, otherwise the eyes. */
   public static Vec3 focusPoint(Entity target) {
      if (target instanceof CaveHeadEntity) {
         return target.m_20182_().m_82520_(0.0, CaveHeadEntity.EYE_OFFSET, 0.0);
      }
      return target.m_146892_();
   }

   /** Size-based forgiveness zone. Bigger entities get a bigger cone. */
   public static double visibleRadius(Entity target) {
      if (target instanceof CaveHeadEntity) {
         // A cave head gets a fixed 12-block radius whatever its size, so its cone stays wide even
         // at long range.
         return HEAD_RADIUS;
      }
      // The radius is 0.55 times the larger of the two sizes, never below 0.35. For sizes 0.6 and
      // 1.8 it is 0.99.
      return Math.max(0.35, Math.max(target.m_20205_(), target.m_20206_()) * 0.55);
   }

   /** The single rule everyone else should call instead of redoing the dot product. */
   public static boolean isStaringAt(Player player, Entity target) {
      return isStaringAt(player, target, visibleRadius(target));
   }

   /** Cone test for a target of the given radius, followed by a line-of-sight check. */
   public static boolean isStaringAt(Player player, Entity target, double radius) {
      // Spectators and players failing the second check never count as staring.
      if (player.m_5833_() || !player.m_6084_()) {
         return false;
      }

      Vec3 eye = player.m_146892_();
      Vec3 toHead = focusPoint(target).m_82546_(eye);
      double distance = toHead.m_82553_();
      // The lower bound keeps the division on the next step from blowing up when the eye sits on
      // the focus point.
      if (distance > MAX_RANGE || distance < 0.0001) {
         return false;
      }

      Vec3 direction = toHead.m_82490_(1.0 / distance);
      double dot = player.m_20154_().m_82526_(direction);
      // The dot product must be strictly above the threshold. A dot product equal to the threshold
      // is outside the cone.
      if (dot <= threshold(distance, radius)) {
         return false;
      }

      return hasClearView(player, toHead, distance);
   }

   /** Cosine threshold for a head-sized target. Bigger number means tighter cone. */
   public static double threshold(double distance) {
      return threshold(distance, HEAD_RADIUS);
   }

   /** Cosine of the cone's half-angle for the given radius, clamped between 2 and 45 degrees. */
   public static double threshold(double distance, double radius) {
      // Distances under 1 are treated as 1, so a very close target cannot push the atan input
      // toward infinity.
      double safeDistance = Math.max(1.0, distance);
      // Radius 12 at 72 blocks gives atan(0.167) = 9.5°, plus 3° = 12.5°, a cosine of 0.976.
      // Radius 1 at 20 blocks gives 2.9° + 3° = 5.9°, a cosine of 0.995.
      double halfAngle = Math.atan(radius / safeDistance) + ANGLE_MARGIN;
      // Radius 12 at 12 blocks or closer reaches 45° and is capped there, a cosine of 0.707.
      halfAngle = Math.max(MIN_HALF_ANGLE, Math.min(MAX_HALF_ANGLE, halfAngle));
      return Math.cos(halfAngle);
   }

   /** 0 = you are looking somewhere else. 1 = you are looking dead-center at the focus point. */
   public static float aimStrength(Player player, Entity target) {
      Vec3 eye = player.m_146892_();
      Vec3 toHead = focusPoint(target).m_82546_(eye);
      double distance = toHead.m_82553_();
      if (distance > MAX_RANGE || distance < 0.0001) {
         return 0.0F;
      }

      Vec3 direction = toHead.m_82490_(1.0 / distance);
      double dot = player.m_20154_().m_82526_(direction);
      // With a threshold of 0.976 and a dot product of 0.988, strength is 0.012 / 0.024 = 0.5. A
      // dot product of 1 gives 1.
      double mercyThreshold = threshold(distance, visibleRadius(target));
      if (dot <= mercyThreshold) {
         return 0.0F;
      }

      /* Scales from 0 at the cone edge to 1 at dead-center. */
      return (float) Math.min(1.0, (dot - mercyThreshold) / Math.max(0.0001, 1.0 - mercyThreshold));
   }

   /** A dot product alone sees through walls; this ray trace stops that, with some slack near the target. */
   private static boolean hasClearView(Player player, Vec3 toTarget, double distance) {
      Vec3 eye = player.m_146892_();
      // The end point is exactly the focus point, because toTarget was measured from the same eye.
      Vec3 end = eye.m_82549_(toTarget);
      HitResult hit = player.m_9236_().m_45547_(
            new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));

      if (hit.m_6662_() == HitResult.Type.MISS) {
         return true;
      }

      double blocked = hit.m_82450_().m_82554_(eye);
      // A hit within 3 blocks short of the focus point still counts as clear, so the target's
      // surroundings do not hide it. At 20 blocks, a hit at 17.5 passes and a hit at 16.9 fails.
      return blocked >= distance - BLOCK_TOLERANCE;
   }
}
