// Stand-in for Minecraft's net.minecraft.world.level.block.Block: plain, written for the Terminus host.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/** A block: its states and behaviour. */
public class Block extends BlockBehaviour {
	/** Every block state made so far; a state's id is its index. */
	private static final List<BlockState> STATE_IDS = new ArrayList<>();

	protected final StateDefinition<Block, BlockState> stateDefinition;
	private BlockState defaultBlockState;
	private final Set<TagKey<Block>> tags = new HashSet<>();
	/** The registry id ("minecraft:stone"), set when registered. */
	private String id;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		this.createBlockStateDefinition(builder);
		this.stateDefinition = builder.create(BlockState::new);
		synchronized (STATE_IDS) {
			STATE_IDS.addAll(this.stateDefinition.m_61056_());
		}
		this.registerDefaultState(this.stateDefinition.any());
	}

	/** Adds the block's properties; subclasses with properties override it. */
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
	}

	protected final void registerDefaultState(BlockState state) {
		this.defaultBlockState = state;
	}

	public final BlockState m_49966_() { // defaultBlockState
		return defaultBlockState;
	}

	public StateDefinition<Block, BlockState> m_49965_() { // getStateDefinition
		return stateDefinition;
	}

	/** The number id of a state (0 for null), as sent with level event 2001. */
	public static int m_49956_(@Nullable BlockState state) { // getId
		if (state == null) {
			return 0;
		}
		synchronized (STATE_IDS) {
			int id = STATE_IDS.indexOf(state);
			return id < 0 ? 0 : id;
		}
	}

	/** Puts the block in a block tag. */
	public void addTag(TagKey<Block> tag) {
		tags.add(tag);
	}

	public boolean isInTag(TagKey<Block> tag) {
		return tags.contains(tag);
	}

	/** Sets the registry id once (Blocks or the block registry call it). */
	public void setId(String id) {
		if (this.id == null) {
			this.id = id;
		}
	}

	@Override
	public String toString() {
		return "Block{" + (id != null ? id : getClass().getSimpleName()) + "}";
	}
}
