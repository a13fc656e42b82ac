// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntityType: plain, written for the Terminus host.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** A kind of block entity: how to make one and the blocks that hold it. */
public class BlockEntityType<T extends BlockEntity> {
	public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
	}

	/** Makes a block entity at a position. */
	@FunctionalInterface
	public interface BlockEntitySupplier<T extends BlockEntity> {
		T create(BlockPos pos, BlockState state);
	}

	/** Collects the factory and the blocks. */
	public static final class Builder<T extends BlockEntity> {
		private final BlockEntitySupplier<? extends T> factory;
		private final Set<Block> validBlocks;

		private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
			this.factory = factory;
			this.validBlocks = validBlocks;
		}

		public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) { // of
			return new Builder<>(factory, Set.of(blocks));
		}

		/** dataType is DataFixerUpper's type in Minecraft; unused here. */
		public BlockEntityType<T> m_58966_(@Nullable Object dataType) { // build
			return new BlockEntityType<>(factory, validBlocks);
		}
	}
}
