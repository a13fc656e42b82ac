// Stand-in for Minecraft's net.minecraft.world.entity.Mob: plain, written for the Terminus host.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

/**
 * A mob: the NoAI and persistence flags, experience reward and the despawn rules. Goals are not
 * run in the stand-in (the mod's mobs register none); NoAI mobs still fall unless noGravity.
 */
public abstract class Mob extends LivingEntity {
	protected int f_21364_; // xpReward
	private boolean noAi;
	private boolean persistenceRequired;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		this.m_8099_();
	}

	public static AttributeSupplier.Builder m_21552_() { // createMobAttributes
		return LivingEntity.m_21183_();
	}

	protected void m_8099_() { // registerGoals
	}

	public boolean m_21525_() { // isNoAi
		return this.noAi;
	}

	public void m_21557_(boolean noAi) { // setNoAi
		this.noAi = noAi;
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
		tag.m_128379_("NoAI", this.noAi);
		tag.m_128379_("PersistenceRequired", this.persistenceRequired);
	}

	@Override
	public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
		super.m_7378_(tag);
		this.noAi = tag.m_128471_("NoAI");
		this.persistenceRequired = tag.m_128471_("PersistenceRequired");
	}
}
