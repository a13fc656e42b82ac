// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: plain, written for the Terminus host.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * A living entity: health and attributes, hurt / death / fall damage with Forge's events, effects,
 * body and head rotation, sleeping, and the plain movement step (gravity, friction, collision).
 */
public abstract class LivingEntity extends Entity {
	private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

	private final Map<Attribute, Double> attributes = new HashMap<>();
	private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	protected boolean f_20890_; // dead
	public int f_20919_; // deathTime
	public int f_20916_; // hurtTime
	protected float f_20898_; // lastHurt
	@Nullable
	private BlockPos sleepingPos;

	public float f_20883_; // yBodyRot
	public float f_20884_; // yBodyRotO
	public float f_20885_; // yHeadRot
	public float f_20886_; // yHeadRotO

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		@SuppressWarnings("unchecked")
		AttributeSupplier supplier = DefaultAttributes.m_22297_((EntityType<? extends LivingEntity>) type);
		this.attributes.putAll(supplier.values());
		this.m_21153_(this.m_21233_());
		this.f_20883_ = this.m_146908_();
	}

	public static AttributeSupplier.Builder m_21183_() { // createLivingAttributes
		return AttributeSupplier.m_22244_()
				.m_22266_(Attributes.f_22276_)
				.m_22266_(Attributes.f_22278_)
				.m_22266_(Attributes.f_22279_);
	}

	@Override
	protected void m_8097_() { // defineSynchedData
		this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() { // getAddEntityPacket
		return null;
	}

	// ---- attributes and health ----------------------------------------------

	/** The attribute's value; 0 when the entity has no such attribute. */
	public double m_21133_(Attribute attribute) { // getAttributeValue
		Double value = this.attributes.get(attribute);
		return value == null ? 0.0 : value;
	}

	public float m_21223_() { // getHealth
		return this.f_19804_.m_135370_(DATA_HEALTH_ID);
	}

	/** Sets the health within 0..max; a living health clears the death state (respawn). */
	public void m_21153_(float health) { // setHealth
		this.f_19804_.m_135381_(DATA_HEALTH_ID, Mth.m_14036_(health, 0.0F, this.m_21233_()));
		if (health > 0.0F) {
			this.f_20890_ = false;
			this.f_20919_ = 0;
		}
	}

	public float m_21233_() { // getMaxHealth
		return (float) this.m_21133_(Attributes.f_22276_);
	}

	public boolean m_21224_() { // isDeadOrDying
		return this.m_21223_() <= 0.0F;
	}

	public boolean m_6084_() { // isAlive
		return !this.m_213877_() && this.m_21223_() > 0.0F;
	}

	public MobType m_6336_() { // getMobType
		return MobType.f_21640_;
	}

	// ---- rotation -----------------------------------------------------------------

	public void m_5616_(float yHeadRot) { // setYHeadRot
		this.f_20885_ = yHeadRot;
	}

	public void m_5618_(float yBodyRot) { // setYBodyRot
		this.f_20883_ = yBodyRot;
	}

	/** Host: the client's copy also takes the head and body rotation. */
	@Override
	public void takeState(Entity server) {
		super.takeState(server);
		if (server instanceof LivingEntity living) {
			this.f_20885_ = living.f_20885_;
			this.f_20883_ = living.f_20883_;
		}
	}

	@Override
	public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
		super.m_7678_(x, y, z, yRot, xRot);
		this.f_20885_ = this.f_20886_ = yRot;
	}

	// ---- damage ---------------------------------------------------------------------

	/**
	 * Hurts the entity: Forge's LivingAttackEvent (cancelled: no hit), invulnerability and the
	 * hurt cooldown, then LivingHurtEvent (may change or cancel the amount), resistance, health,
	 * knockback from the attacker, and death when the health runs out.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) { // hurt
		if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
		if (this.m_6673_(source)) return false;
		if (this.m_9236_().f_46443_) return false;
		if (this.m_21224_()) return false;
		boolean full = true;
		if (this.f_19802_ > 10) {
			if (amount <= this.f_20898_) return false;
			this.m_6475_(source, amount - this.f_20898_);
			this.f_20898_ = amount;
			full = false;
		} else {
			this.f_20898_ = amount;
			this.f_19802_ = 20;
			this.m_6475_(source, amount);
			this.f_20916_ = 10;
		}
		Entity attacker = source.m_7639_();
		if (full && attacker != null) {
			double dx = attacker.m_20185_() - this.m_20185_();
			double dz = attacker.m_20189_() - this.m_20189_();
			if (dx * dx + dz * dz > 1.0E-8) this.m_147240_(0.4, dx, dz);
		}
		if (this.m_21224_()) this.m_6667_(source);
		return true;
	}

	/** Takes the damage: LivingHurtEvent, resistance, then the health. */
	protected void m_6475_(DamageSource source, float amount) { // actuallyHurt
		if (this.m_6673_(source)) return;
		LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
		if (MinecraftForge.EVENT_BUS.post(event)) return;
		amount = event.getAmount();
		if (amount <= 0.0F) return;
		MobEffectInstance resistance = this.m_21124_(MobEffects.f_19606_);
		if (resistance != null) {
			int left = 25 - (resistance.m_19564_() + 1) * 5;
			amount = Math.max(amount * left / 25.0F, 0.0F);
		}
		if (amount != 0.0F) this.m_21153_(this.m_21223_() - amount);
	}

	/** Dies: Forge's LivingDeathEvent (cancelled: lives on), then the death loot. */
	public void m_6667_(DamageSource source) { // die
		if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
		if (this.m_213877_() || this.f_20890_) return;
		this.f_20890_ = true;
		if (!this.m_9236_().f_46443_) this.m_7472_(source, 0, source.m_7639_() instanceof net.minecraft.world.entity.player.Player);
	}

	protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) { // dropCustomDeathLoot
	}

	/** Counts the death animation; the body is removed after 20 ticks. */
	protected void m_6153_() { // tickDeath
		this.f_20919_++;
		if (this.f_20919_ >= 20 && !this.m_9236_().f_46443_ && !this.m_213877_()) this.m_142687_(RemovalReason.KILLED);
	}

	public void m_147240_(double strength, double x, double z) { // knockback
		strength *= 1.0 - this.m_21133_(Attributes.f_22278_);
		if (strength <= 0.0) return;
		this.f_19812_ = true;
		Vec3 v = this.m_20184_();
		Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
		this.m_20334_(v.f_82479_ / 2.0 - push.f_82479_, this.m_20096_() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_,
				v.f_82481_ / 2.0 - push.f_82481_);
	}

	/** Fall damage: Forge's LivingFallEvent (cancelled: none), then 1 per block beyond 3. */
	@Override
	public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { // causeFallDamage
		LivingFallEvent event = new LivingFallEvent(this, fallDistance, multiplier);
		if (MinecraftForge.EVENT_BUS.post(event)) return false;
		fallDistance = event.getDistance();
		multiplier = event.getDamageMultiplier();
		super.m_142535_(fallDistance, multiplier, source);
		int damage = Mth.m_14167_((fallDistance - 3.0F) * multiplier);
		if (damage <= 0) return false;
		this.m_6469_(source, damage);
		return true;
	}

	// ---- effects ------------------------------------------------------------------

	public boolean m_7292_(MobEffectInstance effect) { // addEffect
		MobEffectInstance old = this.activeEffects.get(effect.m_19544_());
		if (old == null) {
			this.activeEffects.put(effect.m_19544_(), new MobEffectInstance(effect.m_19544_(), effect.m_19557_(),
					effect.m_19564_(), effect.m_19571_(), effect.m_19572_()));
			return true;
		}
		return old.m_19558_(effect);
	}

	@Nullable
	public MobEffectInstance m_21124_(MobEffect effect) { // getEffect
		return this.activeEffects.get(effect);
	}

	protected void m_21217_() { // tickEffects
		this.activeEffects.values().removeIf(e -> !e.m_19552_(this, () -> {}));
	}

	// ---- sleeping -------------------------------------------------------------------

	public boolean m_5803_() { // isSleeping
		return this.sleepingPos != null;
	}

	public void m_5802_(BlockPos pos) { // startSleeping
		this.sleepingPos = pos;
		this.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.6875, pos.m_123343_() + 0.5);
		this.m_20256_(Vec3.f_82478_);
	}

	public void m_5796_() { // stopSleeping
		this.sleepingPos = null;
	}

	// ---- ticking ------------------------------------------------------------------------

	/**
	 * Posts Forge's LivingTickEvent (cancelled: no tick this time), then the base tick and the
	 * movement step.
	 */
	@Override
	public void m_8119_() { // tick
		if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
		super.m_8119_();
		this.m_8107_();
	}

	/** Last tick's body and head rotation, effects, the hurt timer, suffocation in blocks and death. */
	@Override
	public void m_6075_() { // baseTick
		super.m_6075_();
		this.f_20884_ = this.f_20883_;
		this.f_20886_ = this.f_20885_;
		if (this.m_6084_() && !this.f_19794_ && this.m_5830_()) this.m_6469_(this.m_269291_().m_269318_(), 1.0F);
		if (this.f_20916_ > 0) this.f_20916_--;
		if (!this.m_9236_().f_46443_) this.m_21217_();
		if (this.m_21224_()) this.m_6153_();
	}

	/** The eyes are inside a solid (non-air, non-fluid) block. */
	public boolean m_5830_() { // isInWall
		BlockPos eyes = BlockPos.m_274446_(this.m_146892_());
		var state = this.m_9236_().m_8055_(eyes);
		return !state.m_60795_() && state.m_60819_().m_76178_();
	}

	/** The movement step: tiny motion dropped, then travel and pushing (on the server: the client's copies move as it says). */
	public void m_8107_() { // aiStep
		Vec3 v = this.m_20184_();
		double x = Math.abs(v.f_82479_) < 0.003 ? 0.0 : v.f_82479_;
		double y = Math.abs(v.f_82480_) < 0.003 ? 0.0 : v.f_82480_;
		double z = Math.abs(v.f_82481_) < 0.003 ? 0.0 : v.f_82481_;
		this.m_20334_(x, y, z);
		if (this.m_21224_() || this.m_5803_()) {
			this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);
		}
		if (!this.m_9236_().f_46443_) {
			this.m_7023_(Vec3.f_82478_);
			this.m_6138_();
		}
	}

	/** Moves by the motion, then gravity (unless noGravity) and air / ground friction. */
	public void m_7023_(Vec3 input) { // travel
		this.m_6478_(MoverType.SELF, this.m_20184_());
		Vec3 v = this.m_20184_();
		double y = v.f_82480_;
		if (!this.m_20068_()) y -= 0.08;
		double friction = this.m_20096_() ? 0.6 * 0.91 : 0.91;
		this.m_20334_(v.f_82479_ * friction, y * 0.98, v.f_82481_ * friction);
	}

	/** Pushes the pushable entities the box touches. */
	protected void m_6138_() { // pushEntities
		List<Entity> near = new ArrayList<>(this.m_9236_().m_45976_(Entity.class, this.m_20191_()));
		for (Entity other : near) {
			if (other != this && other.m_6094_()) this.m_7324_(other);
		}
	}

	protected void m_7324_(Entity entity) { // doPush
		entity.m_7334_(this);
	}

	@Override
	public boolean m_6094_() { // isPushable
		return this.m_6084_() && !this.m_5833_();
	}

	// ---- saving -----------------------------------------------------------------------------

	@Override
	public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
		tag.m_128405_("HurtTime", this.f_20916_);
		tag.m_128405_("DeathTime", this.f_20919_);
	}

	@Override
	public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
		this.f_20916_ = tag.m_128451_("HurtTime");
		this.f_20919_ = tag.m_128451_("DeathTime");
	}
}
