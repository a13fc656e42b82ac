// Stand-in for Minecraft's net.minecraft.world.entity.Entity: plain, written for the Terminus host.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Nameable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMountEvent;

/**
 * Anything that lives in a level: position, rotation, motion and bounding box, ticking, plain
 * physics (collision against non-air blocks), riding, synced data and removal.
 */
public abstract class Entity implements Nameable {
	private static int nextId;

	private final EntityType<?> type;
	private Level level;
	private int id = ++nextId;
	private UUID uuid = UUID.randomUUID();
	private Vec3 position = Vec3.f_82478_;
	private BlockPos blockPosition = BlockPos.f_121853_;
	private Vec3 deltaMovement = Vec3.f_82478_;
	private float yRot;
	private float xRot;
	private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
	private boolean onGround;
	private boolean noGravity;
	private boolean silent;
	private boolean sprinting;
	private boolean shiftKeyDown;
	private boolean invisible;
	private int remainingFireTicks;
	private Entity vehicle;
	private final List<Entity> passengers = new ArrayList<>();
	private RemovalReason removalReason;
	private CompoundTag persistentData;

	public float f_19789_; // fallDistance
	public double f_19790_; // xOld
	public double f_19791_; // yOld
	public double f_19792_; // zOld
	public boolean f_19794_; // noPhysics
	protected final RandomSource f_19796_ = RandomSource.m_216327_(); // random
	public int f_19797_; // tickCount
	protected final SynchedEntityData f_19804_; // entityData
	public boolean f_19812_; // hasImpulse
	public double f_19854_; // xo
	public double f_19855_; // yo
	public double f_19856_; // zo
	public float f_19859_; // yRotO
	public float f_19860_; // xRotO
	public boolean f_19862_; // horizontalCollision
	public boolean f_19863_; // verticalCollision
	public boolean f_19864_; // hurtMarked
	public int f_19802_; // invulnerableTime

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.f_19804_ = new SynchedEntityData(this);
		this.m_8097_();
		this.m_6034_(0.0, 0.0, 0.0);
	}

	// ---- identity -------------------------------------------------------

	public EntityType<?> m_6095_() { // getType
		return this.type;
	}

	public Level m_9236_() { // level
		return this.level;
	}

	/** Moves the entity to another level object (the host uses it when a player changes level). */
	public void m_284535_(Level level) { // setLevel
		this.level = level;
	}

	public int m_19879_() { // getId
		return this.id;
	}

	public void m_20234_(int id) { // setId
		this.id = id;
	}

	public UUID m_20148_() { // getUUID
		return this.uuid;
	}

	public void m_20084_(UUID uuid) { // setUUID
		this.uuid = uuid;
	}

	public RandomSource m_217043_() { // getRandom
		return this.f_19796_;
	}

	@Override
	public Component m_7755_() { // getName
		return Component.m_237115_(this.type.m_20675_());
	}

	/** Forge's per-entity data that mods keep across saves. */
	public CompoundTag getPersistentData() {
		if (this.persistentData == null) this.persistentData = new CompoundTag();
		return this.persistentData;
	}

	protected abstract void m_8097_(); // defineSynchedData

	public void m_7350_(EntityDataAccessor<?> key) { // onSyncedDataUpdated
	}

	/** No packets in the stand-in: the client level copies the server's entities itself. */
	public abstract Packet<ClientGamePacketListener> m_5654_(); // getAddEntityPacket

	// ---- position and rotation -----------------------------------------

	public double m_20185_() { // getX
		return this.position.f_82479_;
	}

	public double m_20186_() { // getY
		return this.position.f_82480_;
	}

	public double m_20189_() { // getZ
		return this.position.f_82481_;
	}

	public Vec3 m_20182_() { // position
		return this.position;
	}

	public BlockPos m_20183_() { // blockPosition
		return this.blockPosition;
	}

	public void m_6034_(double x, double y, double z) { // setPos
		this.position = new Vec3(x, y, z);
		this.blockPosition = BlockPos.m_274561_(x, y, z);
		this.m_20011_(this.m_142242_());
	}

	/** The box made from the type's size around the feet position. */
	protected AABB m_142242_() { // makeBoundingBox
		double w = this.m_20205_() / 2.0;
		double h = this.m_20206_();
		return new AABB(m_20185_() - w, m_20186_(), m_20189_() - w, m_20185_() + w, m_20186_() + h, m_20189_() + w);
	}

	public float m_146908_() { // getYRot
		return this.yRot;
	}

	public void m_146922_(float yRot) { // setYRot
		if (Float.isFinite(yRot)) this.yRot = yRot;
	}

	public float m_146909_() { // getXRot
		return this.xRot;
	}

	public void m_146926_(float xRot) { // setXRot
		if (Float.isFinite(xRot)) this.xRot = xRot;
	}

	public void m_6027_(double x, double y, double z) { // moveTo
		this.m_7678_(x, y, z, this.m_146908_(), this.m_146909_());
	}

	public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
		this.m_6034_(x, y, z);
		this.m_146922_(yRot);
		this.m_146926_(xRot);
		this.f_19854_ = this.f_19790_ = x;
		this.f_19855_ = this.f_19791_ = y;
		this.f_19856_ = this.f_19792_ = z;
		this.f_19859_ = yRot;
		this.f_19860_ = xRot;
	}

	public void m_6021_(double x, double y, double z) { // teleportTo
		this.m_7678_(x, y, z, this.m_146908_(), this.m_146909_());
		for (Entity passenger : this.m_20197_()) this.m_7332_(passenger);
	}

	public Vec3 m_20184_() { // getDeltaMovement
		return this.deltaMovement;
	}

	public void m_20256_(Vec3 motion) { // setDeltaMovement
		this.deltaMovement = motion;
	}

	public void m_20334_(double x, double y, double z) { // setDeltaMovement
		this.m_20256_(new Vec3(x, y, z));
	}

	public AABB m_20191_() { // getBoundingBox
		return this.bb;
	}

	public void m_20011_(AABB box) { // setBoundingBox
		this.bb = box;
	}

	public AABB m_6921_() { // getBoundingBoxForCulling
		return this.m_20191_();
	}

	public float m_20205_() { // getBbWidth
		return this.type.m_20678_();
	}

	public float m_20206_() { // getBbHeight
		return this.type.m_20679_();
	}

	public float m_20192_() { // getEyeHeight
		return this.m_20206_() * 0.85F;
	}

	public Vec3 m_146892_() { // getEyePosition
		return new Vec3(this.m_20185_(), this.m_20186_() + this.m_20192_(), this.m_20189_());
	}

	public Vec3 m_20154_() { // getLookAngle
		float pitch = this.m_146909_() * ((float) Math.PI / 180F);
		float yaw = -this.m_146908_() * ((float) Math.PI / 180F);
		float cosYaw = Mth.m_14089_(yaw);
		float sinYaw = Mth.m_14031_(yaw);
		float cosPitch = Mth.m_14089_(pitch);
		float sinPitch = Mth.m_14031_(pitch);
		return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
	}

	public float m_20270_(Entity other) { // distanceTo
		return (float) Math.sqrt(this.m_20280_(other));
	}

	public double m_20280_(Entity other) { // distanceToSqr
		return this.m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_());
	}

	public double m_20238_(Vec3 pos) { // distanceToSqr
		return this.m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
	}

	public double m_20275_(double x, double y, double z) { // distanceToSqr
		double dx = this.m_20185_() - x;
		double dy = this.m_20186_() - y;
		double dz = this.m_20189_() - z;
		return dx * dx + dy * dy + dz * dz;
	}

	// ---- flags ------------------------------------------------------------

	public boolean m_20096_() { // onGround
		return this.onGround;
	}

	public void m_6853_(boolean onGround) { // setOnGround
		this.onGround = onGround;
	}

	public boolean m_20068_() { // isNoGravity
		return this.noGravity;
	}

	public void m_20242_(boolean noGravity) { // setNoGravity
		this.noGravity = noGravity;
	}

	public void m_20225_(boolean silent) { // setSilent
		this.silent = silent;
	}

	public boolean m_20142_() { // isSprinting
		return this.sprinting;
	}

	public void m_6858_(boolean sprinting) { // setSprinting
		this.sprinting = sprinting;
	}

	public boolean m_6144_() { // isShiftKeyDown
		return this.shiftKeyDown;
	}

	public void m_20260_(boolean down) { // setShiftKeyDown
		this.shiftKeyDown = down;
	}

	/** Crouching: the sneak key held while standing (no pose machinery in the stand-in). */
	public boolean m_6047_() { // isCrouching
		return this.shiftKeyDown && !this.m_20159_();
	}

	public boolean m_20145_() { // isInvisible
		return this.invisible;
	}

	public boolean m_6060_() { // isOnFire
		return this.remainingFireTicks > 0 && !this.type.m_20672_();
	}

	public boolean m_5833_() { // isSpectator
		return false;
	}

	/** In water when the block at the feet holds a fluid. */
	public boolean m_20069_() { // isInWater
		return !this.level.m_8055_(this.m_20183_()).m_60819_().m_76178_();
	}

	public boolean m_6063_() { // isPushedByFluid
		return true;
	}

	public boolean m_6094_() { // isPushable
		return false;
	}

	public boolean m_6087_() { // isPickable
		return false;
	}

	/** Pushes this entity away from another one that overlaps it. */
	public void m_7334_(Entity other) { // push
		if (this.m_20365_(other)) return;
		double dx = this.m_20185_() - other.m_20185_();
		double dz = this.m_20189_() - other.m_20189_();
		double max = Math.max(Math.abs(dx), Math.abs(dz));
		if (max < 0.01) return;
		double dist = Math.sqrt(max);
		dx /= dist;
		dz /= dist;
		double scale = Math.min(1.0, 1.0 / dist) * 0.05;
		dx *= scale;
		dz *= scale;
		if (this.m_6094_()) this.m_20256_(this.m_20184_().m_82520_(dx, 0.0, dz));
		if (other.m_6094_()) other.m_20256_(other.m_20184_().m_82520_(-dx, 0.0, -dz));
	}

	/**
	 * Host: the client's copy takes its server entity's state, as the server's packets bring it:
	 * position, rotation, motion, the ground flag and the synced values that changed.
	 */
	public void takeState(Entity server) {
		this.m_6034_(server.m_20185_(), server.m_20186_(), server.m_20189_());
		this.m_146922_(server.m_146908_());
		this.m_146926_(server.m_146909_());
		this.m_20256_(server.m_20184_());
		this.onGround = server.onGround;
		this.f_19804_.assignValues(server.f_19804_);
	}

	// ---- ticking and removal ----------------------------------------------

	public void m_8119_() { // tick
		this.m_6075_();
	}

	public void m_6075_() { // baseTick
		if (this.m_20159_() && this.m_20202_().m_213877_()) this.m_8127_();
		this.f_19854_ = this.f_19790_ = this.m_20185_();
		this.f_19855_ = this.f_19791_ = this.m_20186_();
		this.f_19856_ = this.f_19792_ = this.m_20189_();
		this.f_19860_ = this.m_146909_();
		this.f_19859_ = this.m_146908_();
		if (this.f_19802_ > 0) this.f_19802_--;
		if (this.remainingFireTicks > 0) this.remainingFireTicks--;
		if (this.m_20186_() < this.level.m_141937_() - 64) this.m_6088_();
		this.f_19797_++;
	}

	/** Despawning far from players: only mobs do (see Mob). */
	public void m_6043_() { // checkDespawn
	}

	/** Fell out of the world. */
	protected void m_6088_() { // onBelowWorld
		this.m_146870_();
	}

	/** Ticks a passenger: it keeps no motion of its own and the vehicle places it. */
	public void m_6083_() { // rideTick
		this.m_20256_(Vec3.f_82478_);
		this.m_8119_();
		if (this.m_20159_()) this.m_20202_().m_7332_(this);
	}

	public void m_146870_() { // discard
		this.m_142687_(RemovalReason.DISCARDED);
	}

	public void m_142687_(RemovalReason reason) { // remove
		this.m_142467_(reason);
	}

	public void m_142467_(RemovalReason reason) { // setRemoved
		if (this.removalReason == null) this.removalReason = reason;
		if (this.removalReason.m_146965_()) this.m_8127_();
		for (Entity passenger : new ArrayList<>(this.passengers)) passenger.m_8127_();
	}

	public boolean m_213877_() { // isRemoved
		return this.removalReason != null;
	}

	/** Whether the entity is kept when its chunk is saved. */
	public boolean m_142391_() { // shouldBeSaved
		if (this.removalReason != null && !this.removalReason.m_146966_()) return false;
		return !this.m_20159_();
	}

	// ---- movement ----------------------------------------------------------

	/**
	 * Moves by the given motion. Without noPhysics the box stops at non-air blocks (each taken as a
	 * full cube): sets onGround and the collision flags, and takes fall damage on landing.
	 */
	public void m_6478_(MoverType type, Vec3 motion) { // move
		if (this.f_19794_) {
			this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
			return;
		}
		Vec3 allowed = motion.m_82556_() == 0.0 ? motion : this.collide(motion);
		AABB box = this.m_20191_().m_82386_(allowed.f_82479_, allowed.f_82480_, allowed.f_82481_);
		this.position = new Vec3(this.m_20185_() + allowed.f_82479_, this.m_20186_() + allowed.f_82480_, this.m_20189_() + allowed.f_82481_);
		this.blockPosition = BlockPos.m_274446_(this.position);
		this.bb = box;
		boolean hitX = Math.abs(motion.f_82479_ - allowed.f_82479_) >= 1.0E-5;
		boolean hitZ = Math.abs(motion.f_82481_ - allowed.f_82481_) >= 1.0E-5;
		this.f_19862_ = hitX || hitZ;
		this.f_19863_ = motion.f_82480_ != allowed.f_82480_;
		this.onGround = this.f_19863_ && motion.f_82480_ < 0.0;
		this.m_7840_(allowed.f_82480_, this.onGround);
		Vec3 v = this.m_20184_();
		if (this.f_19862_) this.m_20334_(hitX ? 0.0 : v.f_82479_, v.f_82480_, hitZ ? 0.0 : v.f_82481_);
		if (this.f_19863_) this.m_20256_(new Vec3(this.m_20184_().f_82479_, 0.0, this.m_20184_().f_82481_));
	}

	/** Tracks the fall and takes fall damage on landing. */
	protected void m_7840_(double dy, boolean onGround) { // checkFallDamage
		if (onGround) {
			if (this.f_19789_ > 0.0F) this.m_142535_(this.f_19789_, 1.0F, this.m_269291_().m_268989_());
			this.f_19789_ = 0.0F;
		} else if (dy < 0.0) {
			this.f_19789_ -= (float) dy;
		}
	}

	/** The part of the motion the blocks allow: Y first, then the larger horizontal axis. */
	private Vec3 collide(Vec3 motion) {
		AABB box = this.m_20191_();
		List<AABB> blocks = this.blockBoxes(box, motion);
		double dx = motion.f_82479_, dy = motion.f_82480_, dz = motion.f_82481_;
		if (dy != 0.0) {
			for (AABB b : blocks) dy = clip(1, b, box, dy);
			box = box.m_82386_(0, dy, 0);
		}
		boolean zFirst = Math.abs(dx) < Math.abs(dz);
		if (zFirst && dz != 0.0) {
			for (AABB b : blocks) dz = clip(2, b, box, dz);
			box = box.m_82386_(0, 0, dz);
		}
		if (dx != 0.0) {
			for (AABB b : blocks) dx = clip(0, b, box, dx);
			box = box.m_82386_(dx, 0, 0);
		}
		if (!zFirst && dz != 0.0) {
			for (AABB b : blocks) dz = clip(2, b, box, dz);
		}
		return new Vec3(dx, dy, dz);
	}

	/** The boxes of the solid blocks the moving box may touch. */
	private List<AABB> blockBoxes(AABB box, Vec3 m) {
		List<AABB> out = new ArrayList<>();
		int x0 = Mth.m_14107_(Math.min(box.f_82288_, box.f_82288_ + m.f_82479_) - 1.0E-7);
		int y0 = Mth.m_14107_(Math.min(box.f_82289_, box.f_82289_ + m.f_82480_) - 1.0E-7);
		int z0 = Mth.m_14107_(Math.min(box.f_82290_, box.f_82290_ + m.f_82481_) - 1.0E-7);
		int x1 = Mth.m_14107_(Math.max(box.f_82291_, box.f_82291_ + m.f_82479_) + 1.0E-7);
		int y1 = Mth.m_14107_(Math.max(box.f_82292_, box.f_82292_ + m.f_82480_) + 1.0E-7);
		int z1 = Mth.m_14107_(Math.max(box.f_82293_, box.f_82293_ + m.f_82481_) + 1.0E-7);
		for (int x = x0; x <= x1; x++) {
			for (int y = y0; y <= y1; y++) {
				for (int z = z0; z <= z1; z++) {
					BlockPos pos = new BlockPos(x, y, z);
					if (isSolid(this.level.m_8055_(pos))) out.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
				}
			}
		}
		return out;
	}

	/** A block that stops movement: anything but air and fluids. */
	private static boolean isSolid(BlockState state) {
		return !state.m_60795_() && state.m_60819_().m_76178_();
	}

	/** Clips the offset d along axis (0 x, 1 y, 2 z) of the box against block b. */
	private static double clip(int axis, AABB b, AABB box, double d) {
		double eps = 1.0E-7;
		if (axis != 0 && (box.f_82291_ - eps <= b.f_82288_ || box.f_82288_ + eps >= b.f_82291_)) return d;
		if (axis != 1 && (box.f_82292_ - eps <= b.f_82289_ || box.f_82289_ + eps >= b.f_82292_)) return d;
		if (axis != 2 && (box.f_82293_ - eps <= b.f_82290_ || box.f_82290_ + eps >= b.f_82293_)) return d;
		double boxMin = axis == 0 ? box.f_82288_ : axis == 1 ? box.f_82289_ : box.f_82290_;
		double boxMax = axis == 0 ? box.f_82291_ : axis == 1 ? box.f_82292_ : box.f_82293_;
		double bMin = axis == 0 ? b.f_82288_ : axis == 1 ? b.f_82289_ : b.f_82290_;
		double bMax = axis == 0 ? b.f_82291_ : axis == 1 ? b.f_82292_ : b.f_82293_;
		if (d > 0.0 && boxMax <= bMin + eps) {
			d = Math.min(d, bMin - boxMax);
		} else if (d < 0.0 && boxMin >= bMax - eps) {
			d = Math.max(d, bMax - boxMin);
		}
		return d;
	}

	// ---- damage ----------------------------------------------------------------

	public DamageSources m_269291_() { // damageSources
		return this.level.m_269111_();
	}

	public boolean m_6673_(DamageSource source) { // isInvulnerableTo
		return this.m_213877_();
	}

	public boolean m_6469_(DamageSource source, float amount) { // hurt
		return !this.m_6673_(source);
	}

	/** Plain entities take no fall damage; their passengers do. */
	public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { // causeFallDamage
		for (Entity passenger : this.m_20197_()) passenger.m_142535_(fallDistance, multiplier, source);
		return false;
	}

	@Nullable
	public ItemEntity m_19983_(ItemStack stack) { // spawnAtLocation
		return this.m_19984_(stack, 0.0F);
	}

	@Nullable
	public ItemEntity m_19984_(ItemStack stack, float yOffset) { // spawnAtLocation
		if (stack.m_41619_() || this.level.f_46443_) return null;
		ItemEntity item = new ItemEntity(this.level, this.m_20185_(), this.m_20186_() + yOffset, this.m_20189_(), stack);
		item.m_32010_(10);
		this.level.m_7967_(item);
		return item;
	}

	// ---- riding ------------------------------------------------------------------

	/**
	 * Starts riding the vehicle. Forge's EntityMountEvent is posted first (cancelled: no ride);
	 * without force the vehicle must accept the passenger.
	 */
	public boolean m_7998_(Entity vehicle, boolean force) { // startRiding
		if (vehicle == this.vehicle || vehicle == this) return false;
		for (Entity e = vehicle; e.vehicle != null; e = e.vehicle) {
			if (e.vehicle == this) return false;
		}
		if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, this.level, true))) return false;
		if (!force && !vehicle.m_7310_(this)) return false;
		if (this.m_20159_()) this.m_8127_();
		this.vehicle = vehicle;
		vehicle.passengers.add(this);
		vehicle.m_7332_(this);
		return true;
	}

	public boolean m_20329_(Entity vehicle) { // startRiding
		return this.m_7998_(vehicle, false);
	}

	/** Gets off the vehicle unless Forge's EntityMountEvent (dismounting) is cancelled. */
	public void m_8127_() { // stopRiding
		this.m_6038_();
	}

	public void m_6038_() { // removeVehicle
		if (this.vehicle == null) return;
		Entity old = this.vehicle;
		if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, old, this.level, false))) return;
		this.vehicle = null;
		old.passengers.remove(this);
	}

	public void m_20153_() { // ejectPassengers
		for (int i = this.passengers.size() - 1; i >= 0; i--) this.passengers.get(i).m_8127_();
	}

	protected boolean m_7310_(Entity passenger) { // canAddPassenger
		return this.passengers.isEmpty();
	}

	public boolean m_20159_() { // isPassenger
		return this.vehicle != null;
	}

	@Nullable
	public Entity m_20202_() { // getVehicle
		return this.vehicle;
	}

	public List<Entity> m_20197_() { // getPassengers
		return Collections.unmodifiableList(this.passengers);
	}

	@Nullable
	public Entity m_146895_() { // getFirstPassenger
		return this.passengers.isEmpty() ? null : this.passengers.get(0);
	}

	public boolean m_20363_(Entity passenger) { // hasPassenger
		return this.passengers.contains(passenger);
	}

	public Entity m_20201_() { // getRootVehicle
		Entity e = this;
		while (e.vehicle != null) e = e.vehicle;
		return e;
	}

	public boolean m_20365_(Entity other) { // isPassengerOfSameVehicle
		return this.m_20201_() == other.m_20201_();
	}

	public void m_7332_(Entity passenger) { // positionRider
		this.m_19956_(passenger, Entity::m_6034_);
	}

	protected void m_19956_(Entity passenger, MoveFunction move) { // positionRider
		if (!this.m_20363_(passenger)) return;
		move.m_20372_(passenger, this.m_20185_(), this.m_20186_() + this.m_6048_() + passenger.m_6049_(), this.m_20189_());
	}

	public double m_6048_() { // getPassengersRidingOffset
		return this.m_20206_() * 0.75;
	}

	public double m_6049_() { // getMyRidingOffset
		return 0.0;
	}

	// ---- saving ------------------------------------------------------------------

	/** Writes the entity's flags, Forge data and the subclass's data. */
	public CompoundTag m_20240_(CompoundTag tag) { // saveWithoutId
		tag.m_128379_("NoGravity", this.noGravity);
		tag.m_128379_("Silent", this.silent);
		tag.m_128405_("Age", this.f_19797_);
		if (this.persistentData != null) tag.m_128365_("ForgeData", this.persistentData);
		this.m_7380_(tag);
		return tag;
	}

	/** Reads what {@link #m_20240_} wrote. */
	public void m_20258_(CompoundTag tag) { // load
		this.noGravity = tag.m_128471_("NoGravity");
		this.silent = tag.m_128471_("Silent");
		this.f_19797_ = tag.m_128451_("Age");
		this.persistentData = tag.m_128469_("ForgeData");
		this.m_7378_(tag);
	}

	protected abstract void m_7378_(CompoundTag tag); // readAdditionalSaveData

	protected abstract void m_7380_(CompoundTag tag); // addAdditionalSaveData

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + this.id + " at " + String.format("%.2f, %.2f, %.2f", m_20185_(), m_20186_(), m_20189_()) + "]";
	}

	/** How a passenger is placed. */
	@FunctionalInterface
	public interface MoveFunction {
		void m_20372_(Entity entity, double x, double y, double z); // accept
	}

	/** Why an entity left its level. */
	public enum RemovalReason {
		KILLED(true, false),
		DISCARDED(true, false),
		UNLOADED_WITH_PLAYER(false, false);

		private final boolean destroy;
		private final boolean save;

		RemovalReason(boolean destroy, boolean save) {
			this.destroy = destroy;
			this.save = save;
		}

		public boolean m_146965_() { // shouldDestroy
			return this.destroy;
		}

		public boolean m_146966_() { // shouldSave
			return this.save;
		}
	}
}
