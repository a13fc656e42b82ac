/*
 * A thrown skull simulated by hand each tick: gravity, a move with collision, a bounce that
 * reverses the pre-move velocity, then drag and a visual spin. On the server it counts consecutive
 * ticks spent resting on the ground and, after seven, or once it is older than 240 ticks, turns
 * itself into a skull block if the spot allows, or else a skull item. A synced, saved withered
 * flag picks between the wither and plain kinds for both outcomes.
 */
package net.mcreator.terminus.entity;

import net.mcreator.terminus.ModRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SkullBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * A hurled skull that tumbles and bounces, then settles as an ordinary skull
 * block with a slight clatter, or drops as a skull item when it cannot be placed.
 */
public class TossedSkullEntity extends Entity {
   /**
    * Synced so clients can show the right kind; it defaults to false and is persisted under
    * "Withered".
    */
   private static final EntityDataAccessor<Boolean> WITHERED =
         SynchedEntityData.m_135353_(TossedSkullEntity.class, EntityDataSerializers.f_135035_);
   private static final double GRAVITY = 0.045;
   private static final double DRAG = 0.98;
   private static final double BOUNCE = 0.38;
   private static final int SETTLE_TICKS = 7;

   /**
    * Counts consecutive near-still ticks on the ground, and any tick with movement or airtime
    * resets it to zero.
    */
   private int groundedTicks;

   public TossedSkullEntity(EntityType<? extends TossedSkullEntity> type, Level level) {
      super(type, level);
   }

   /** Creates a skull of the given kind; null if the entity type cannot create one. */
   public static TossedSkullEntity of(Level level, boolean withered) {
      TossedSkullEntity skull = ModRegistry.TOSSED_SKULL.get().m_20615_(level);
      if (skull != null) {
         skull.f_19804_.m_135381_(WITHERED, withered);
      }

      return skull;
   }

   public boolean withered() {
      return this.f_19804_.m_135370_(WITHERED);
   }

   @Override
   protected void m_8097_() {
      this.f_19804_.m_135372_(WITHERED, false);
   }

   @Override
   public void m_8119_() {
      super.m_8119_();
      Vec3 motion = this.m_20184_();
      if (!this.m_20068_()) {
         motion = motion.m_82520_(0.0, -GRAVITY, 0.0);
      }

      this.m_20256_(motion); // keep the gravity, or it never builds up
      Vec3 hit = motion; // the move zeroes what collided, so the bounce reverses the motion before it
      this.m_6478_(MoverType.SELF, motion);
      motion = this.m_20184_();
      // A wall hit sends the horizontal velocity back at 38%: moving at x 0.5 into a wall leaves x
      // -0.19.
      if (this.f_19862_) {
         motion = new Vec3(-hit.f_82479_ * BOUNCE, motion.f_82480_, -hit.f_82481_ * BOUNCE);
      }

      // A vertical hit flips the fall at 38% and damps sliding to 72%: falling at -0.4 rebounds at
      // 0.152.
      if (this.f_19863_) {
         motion = new Vec3(motion.f_82479_ * 0.72, -hit.f_82480_ * BOUNCE, motion.f_82481_ * 0.72);
      }

      this.m_20256_(motion.m_82490_(DRAG));
      // The spin of 18 yaw and 11 pitch degrees per tick is only cosmetic and plays no part in the
      // collisions.
      this.m_146922_(this.m_146908_() + 18.0F);
      this.m_146926_(this.m_146909_() + 11.0F);
      if (this.m_9236_().f_46443_) {
         return;
      }

      // A squared speed under 0.012 means roughly 0.11 blocks per tick, slow enough to count as
      // resting.
      if (this.m_20096_() && this.m_20184_().m_82556_() < 0.012) {
         if (++this.groundedTicks >= SETTLE_TICKS) {
            this.plant();
         }
      } else {
         this.groundedTicks = 0;
      }

      // The age cap ends endless bouncing, and the removed check keeps it from planting twice when
      // a settle already planted on this tick.
      if (this.f_19797_ > 240 && !this.m_213877_()) {
         this.plant();
      }
   }

   private void plant() {
      BlockPos at = this.m_20183_();
      BlockState floor = this.m_9236_().m_8055_(at);
      // A block is placed only into an empty cell sitting on a solid block below it, and anywhere
      // else the skull drops as an item.
      if (floor.m_60795_() && this.m_9236_().m_8055_(at.m_7495_()).m_280296_()) {
         BlockState skull = (this.withered() ? Blocks.f_50312_ : Blocks.f_50310_)
               .m_49966_()
               .m_61124_(SkullBlock.f_56314_, this.f_19796_.m_188503_(16));
         this.m_9236_().m_7731_(at, skull, 3);
         this.m_9236_().m_5594_(null, at, SoundEvents.f_11711_, SoundSource.BLOCKS, 0.7F,
               0.85F + this.f_19796_.m_188501_() * 0.2F);
      } else {
         this.m_9236_().m_7967_(new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(),
               new ItemStack(this.withered() ? Items.f_42679_ : Items.f_42678_)));
      }

      // The entity is discarded after either outcome, so each throw yields exactly one skull.
      this.m_146870_();
   }

   @Override
   protected void m_7378_(CompoundTag tag) {
      // A missing key reads as false, so older saves load as plain skulls.
      this.f_19804_.m_135381_(WITHERED, tag.m_128471_("Withered"));
   }

   @Override
   protected void m_7380_(CompoundTag tag) {
      tag.m_128379_("Withered", this.withered());
   }

   @Override
   public Packet<ClientGamePacketListener> m_5654_() {
      // The spawn packet from Forge's NetworkHooks is what lets the client create this custom
      // entity.
      return NetworkHooks.getEntitySpawningPacket(this);
   }

   @Override
   public boolean m_6087_() {
      return false;
   }
}
