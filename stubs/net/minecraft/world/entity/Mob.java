// Stand-in for Minecraft's net.minecraft.world.entity.Mob: plain, written for the Terminus host.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

/**
 * A mob: the NoAI and persistence flags, experience reward and the despawn rules. Goals are not
 * run in the stand-in (the mod's mobs register none); NoAI mobs still fall unless noGravity.
 */
public abstract class Mob extends LivingEntity {
	/** The mob's flags, synced: bit 1 is NoAI. */
	private static final EntityDataAccessor<Byte> DATA_MOB_FLAGS_ID = SynchedEntityData.m_135353_(Mob.class, EntityDataSerializers.f_135027_);

	protected int f_21364_; // xpReward
	private boolean persistenceRequired;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		this.m_8099_();
	}

	public static AttributeSupplier.Builder m_21552_() { // createMobAttributes
		return LivingEntity.m_21183_();
	}

	@Override
	protected void m_8097_() { // defineSynchedData
		super.m_8097_();
		this.f_19804_.m_135372_(DATA_MOB_FLAGS_ID, (byte) 0);
	}

	protected void m_8099_() { // registerGoals
	}

	public boolean m_21525_() { // isNoAi
		return (this.f_19804_.m_135370_(DATA_MOB_FLAGS_ID) & 1) != 0;
	}

	public void m_21557_(boolean noAi) { // setNoAi
		byte flags = this.f_19804_.m_135370_(DATA_MOB_FLAGS_ID);
		this.f_19804_.m_135381_(DATA_MOB_FLAGS_ID, (byte) (noAi ? flags | 1 : flags & ~1));
	}

	public void m_21530_() { // setPersistenceRequired
		this.persistenceRequired = true;
	}

	/** Whether the mob may despawn this far (in blocks) from the nearest player. */
	public boolean m_6785_(double distanceToClosestPlayer) { // removeWhenFarAway
		return true;
	}

	protected boolean m_8028_() { // shouldDespawnInPeaceful
		return false;
	}

	/**
	 * Vanilla's despawn check: a mob that is not persistent and may be removed far away is
	 * discarded beyond 128 blocks from every player.
	 */
	@Override
	public void m_6043_() { // checkDespawn
		if (this.persistenceRequired) return;
		Entity nearest = this.m_9236_().m_45930_(this, -1.0);
		if (nearest != null) {
			double d = nearest.m_20280_(this);
			if (d > 128.0 * 128.0 && this.m_6785_(d)) this.m_146870_();
		}
	}

	@Override
	public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
		super.m_7380_(tag);
		tag.m_128379_("NoAI", this.m_21525_());
		tag.m_128379_("PersistenceRequired", this.persistenceRequired);
	}

	@Override
	public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
		super.m_7378_(tag);
		this.m_21557_(tag.m_128471_("NoAI"));
		this.persistenceRequired = tag.m_128471_("PersistenceRequired");
	}
}
