// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity: plain, written for the Terminus host.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A dropped item stack: falls, slides to rest and despawns after five minutes. */
public class ItemEntity extends Entity {
	private static final int LIFETIME = 6000;
	private ItemStack item = ItemStack.f_41583_;
	private int pickupDelay;
	private int age;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	/** An item at the position, tossed with a small random motion as vanilla does. */
	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityType.f_20461_, level);
		this.m_6034_(x, y, z);
		this.m_146922_(this.f_19796_.m_188501_() * 360.0F);
		this.m_20334_(this.f_19796_.m_188500_() * 0.2 - 0.1, 0.2, this.f_19796_.m_188500_() * 0.2 - 0.1);
		this.item = stack;
	}

	@Override
	protected void m_8097_() { // defineSynchedData
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() { // getAddEntityPacket
		return null;
	}

	public ItemStack m_32055_() { // getItem
		return this.item;
	}

	public void m_32010_(int ticks) { // setPickUpDelay
		this.pickupDelay = ticks;
	}

	@Override
	public void m_8119_() { // tick
		if (this.item.m_41619_()) {
			this.m_146870_();
			return;
		}
		super.m_8119_();
		if (this.pickupDelay > 0 && this.pickupDelay != 32767) this.pickupDelay--;
		Vec3 v = this.m_20184_();
		if (!this.m_20068_()) this.m_20256_(v.m_82520_(0.0, -0.04, 0.0));
		this.m_6478_(MoverType.SELF, this.m_20184_());
		double friction = this.m_20096_() ? 0.6 * 0.98 : 0.98;
		v = this.m_20184_();
		this.m_20334_(v.f_82479_ * friction, v.f_82480_ * 0.98, v.f_82481_ * friction);
		if (this.m_20096_() && v.f_82480_ < 0.0) this.m_20256_(this.m_20184_().m_82520_(0.0, -this.m_20184_().f_82480_ * 0.5, 0.0));
		// Unlike vanilla, this stub never merges nearby stacks, and an age of -32768 does not stop
		// despawning.
		if (!this.m_9236_().f_46443_ && ++this.age >= LIFETIME) this.m_146870_();
	}

	@Override
	protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
		// Unlike vanilla, which also saves the stack under "Item", this stub writes only these two
		// values, and reading never restores the stack.
		tag.m_128405_("Age", this.age);
		tag.m_128405_("PickupDelay", this.pickupDelay);
	}

	@Override
	protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
		this.age = tag.m_128451_("Age");
		this.pickupDelay = tag.m_128451_("PickupDelay");
	}
}
