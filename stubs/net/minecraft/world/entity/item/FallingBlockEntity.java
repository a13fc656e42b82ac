// Stand-in for Minecraft's net.minecraft.world.entity.item.FallingBlockEntity: plain, written for the Terminus host.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A block in flight: falls and lands as the block again where there is room. */
public class FallingBlockEntity extends Entity {
	private BlockState blockState = Blocks.f_50016_.m_49966_();
	public int f_31942_; // time
	public boolean f_31943_ = true; // dropItem

	public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
		super(type, level);
	}

	private FallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
		this(EntityType.f_20450_, level);
		this.blockState = state;
		this.m_6034_(x, y, z);
		this.m_20256_(Vec3.f_82478_);
		this.f_19854_ = x;
		this.f_19855_ = y;
		this.f_19856_ = z;
	}

	/** Lifts the block out of the world into a new falling entity at its position. */
	public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) { // fall
		FallingBlockEntity entity = new FallingBlockEntity(level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, state);
		level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
		level.m_7967_(entity);
		return entity;
	}

	public void m_272001_() { // disableDrop
		this.f_31943_ = false;
	}

	@Override
	protected void m_8097_() { // defineSynchedData
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() { // getAddEntityPacket
		return null;
	}

	@Override
	public void m_8119_() { // tick
		if (this.blockState.m_60795_()) {
			this.m_146870_();
			return;
		}
		super.m_8119_();
		this.f_31942_++;
		if (!this.m_20068_()) this.m_20256_(this.m_20184_().m_82520_(0.0, -0.04, 0.0));
		this.m_6478_(MoverType.SELF, this.m_20184_());
		if (!this.m_9236_().f_46443_) {
			BlockPos pos = this.m_20183_();
			if (this.m_20096_()) {
				// Lands as the block where there is air; otherwise it breaks (no block items in the stand-in).
				if (this.m_9236_().m_8055_(pos).m_60795_()) this.m_9236_().m_7731_(pos, this.blockState, 3);
				this.m_146870_();
			} else if (this.f_31942_ > 600 || (this.f_31942_ > 100 && (pos.m_123342_() <= this.m_9236_().m_141937_()
					|| pos.m_123342_() > this.m_9236_().m_151558_()))) {
				this.m_146870_();
			}
		}
		this.m_20256_(this.m_20184_().m_82490_(0.98));
	}

	@Override
	protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
		tag.m_128405_("Time", this.f_31942_);
		tag.m_128379_("DropItem", this.f_31943_);
	}

	@Override
	protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
		this.f_31942_ = tag.m_128451_("Time");
		this.f_31943_ = tag.m_128471_("DropItem");
	}
}
