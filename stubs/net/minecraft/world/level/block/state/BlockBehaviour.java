// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour: plain, written for the Terminus host.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The behaviour a block's properties give it; the overridable block callbacks. */
public abstract class BlockBehaviour {
	protected final Properties properties;

	public BlockBehaviour(Properties properties) {
		this.properties = properties;
	}

	/** Right-click on the block; nothing by default. */
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { // use
		return InteractionResult.PASS;
	}

	/** The block at pos is being replaced by newState; drops the block entity when the block changes. */
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) { // onRemove
		if (state.hasBlockEntity() && !state.m_60713_(newState.m_60734_())) {
			level.removeBlockEntity(pos);
		}
	}

	public RenderShape m_7514_(BlockState state) { // getRenderShape
		return RenderShape.MODEL;
	}

	public Properties properties() {
		return properties;
	}

	/** Settings of a block. */
	public static class Properties {
		boolean hasCollision = true;
		float destroyTime;
		boolean isAir;
		boolean liquid;
		boolean forceSolidOff;

		public static Properties m_284310_() { // of
			return new Properties();
		}

		public Properties m_284180_(MapColor color) { // mapColor
			return this;
		}

		public Properties m_60978_(float strength) { // strength
			return m_60913_(strength, strength);
		}

		public Properties m_60913_(float destroyTime, float explosionResistance) { // strength
			this.destroyTime = destroyTime;
			return this;
		}

		public Properties m_60918_(SoundType sound) { // sound
			return this;
		}

		public Properties m_60953_(ToIntFunction<BlockState> light) { // lightLevel
			return this;
		}

		public Properties m_60955_() { // noOcclusion
			return this;
		}

		public Properties m_60999_() { // requiresCorrectToolForDrops
			return this;
		}

		/** Nothing collides with it (plants, air). */
		public Properties noCollission() {
			this.hasCollision = false;
			return this;
		}

		public Properties air() {
			this.isAir = true;
			return this;
		}

		/** A fluid block (water). */
		public Properties liquid() {
			this.liquid = true;
			return this;
		}

		/** Not solid though it collides (low blocks: skulls, carpets, snow layers). */
		public Properties forceSolidOff() {
			this.forceSolidOff = true;
			return this;
		}
	}

	/** The state-level view of a block's behaviour. */
	public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
		protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
			super(owner, values);
		}

		protected abstract BlockState asState();

		public Block m_60734_() { // getBlock
			return owner;
		}

		public boolean m_60713_(Block block) { // is
			return owner == block;
		}

		public boolean m_204336_(TagKey<Block> tag) { // is
			return owner.isInTag(tag);
		}

		public boolean m_60795_() { // isAir
			return owner.properties().isAir;
		}

		/** Solid as Minecraft 1.20 counts it: collides and is not low (skulls, carpets, snow layers, plants, fluids are not). */
		public boolean m_280296_() { // isSolid
			Properties p = owner.properties();
			return p.hasCollision && !p.isAir && !p.liquid && !p.forceSolidOff;
		}

		public float m_60800_(BlockGetter level, BlockPos pos) { // getDestroySpeed
			return owner.properties().destroyTime;
		}

		public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { // getCollisionShape
			return owner.properties().hasCollision ? Shapes.m_83144_() : Shapes.m_83040_();
		}

		public FluidState m_60819_() { // getFluidState
			return owner.properties().liquid ? FluidState.WATER_SOURCE : FluidState.EMPTY;
		}

		public boolean hasBlockEntity() {
			return owner instanceof EntityBlock;
		}

		public void onRemove(Level level, BlockPos pos, BlockState newState, boolean isMoving) {
			owner.m_6810_(asState(), level, pos, newState, isMoving);
		}
	}
}
