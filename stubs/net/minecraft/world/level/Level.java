// Stand-in for Minecraft's net.minecraft.world.level.Level: plain, written for the Terminus host.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * A world: chunks of blocks (build height -64..320), entities and the time of day.
 * A view level (the client's) shows another level: it shares that level's chunks and time, and keeps
 * its own entities.
 */
public abstract class Level implements LevelAccessor, AutoCloseable {
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld")); // OVERWORLD

	public final boolean f_46443_; // isClientSide
	public final RandomSource f_46441_ = RandomSource.m_216327_(); // random

	private final ResourceKey<Level> dimension;
	/** The level this one shows (null for a level that owns its world). */
	@Nullable
	protected final Level shown;
	/** The latest level showing this one (the client's): sounds and particles sent to players reach it. */
	@Nullable
	protected Level view;
	/** Chunks by ChunkPos.asLong. */
	protected final Map<Long, LevelChunk> chunks;
	/** Entities in the world (players included; a view level's own copies), in the order they were added. */
	protected final List<Entity> entities;
	protected long gameTime;
	protected long dayTime;
	protected BlockPos spawnPos = BlockPos.f_121853_;
	protected float spawnAngle;
	@Nullable
	private DamageSources damageSources;

	protected Level(ResourceKey<Level> dimension, boolean isClientSide, @Nullable Level shown) {
		this.dimension = dimension;
		this.f_46443_ = isClientSide;
		this.shown = shown;
		this.chunks = shown != null ? shown.chunks : new HashMap<>();
		this.entities = new ArrayList<>();
		if (shown != null) {
			shown.view = this;
		}
	}

	public ResourceKey<Level> m_46472_() { // dimension
		return dimension;
	}

	public RandomSource m_213780_() { // getRandom
		return f_46441_;
	}

	// ---- chunks and blocks ----

	/** The chunk at chunk coordinates, made on first use. */
	@Override
	public LevelChunk m_6325_(int x, int z) { // getChunk
		LevelChunk chunk = chunks.get(ChunkPos.asLong(x, z));
		if (chunk == null) {
			chunk = createChunk(x, z);
		}
		return chunk;
	}

	/** Makes a chunk that is not there yet: the shown level's, or an empty one. */
	protected LevelChunk createChunk(int x, int z) {
		if (shown != null) {
			return shown.m_6325_(x, z);
		}
		LevelChunk chunk = new LevelChunk(this, new ChunkPos(x, z));
		chunks.put(chunk.m_7697_().toLong(), chunk);
		return chunk;
	}

	@Nullable
	public LevelChunk getChunkIfLoaded(int x, int z) {
		return chunks.get(ChunkPos.asLong(x, z));
	}

	public LevelChunk getChunkAt(BlockPos pos) {
		return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
	}

	@Override
	public BlockState m_8055_(BlockPos pos) { // getBlockState
		if (m_151570_(pos)) {
			return Blocks.f_50016_.m_49966_();
		}
		return getChunkAt(pos).m_8055_(pos);
	}

	@Nullable
	public BlockEntity m_7702_(BlockPos pos) { // getBlockEntity
		if (m_151570_(pos)) {
			return null;
		}
		return getChunkAt(pos).m_7702_(pos);
	}

	public void removeBlockEntity(BlockPos pos) {
		if (!m_151570_(pos)) {
			getChunkAt(pos).removeBlockEntity(pos);
		}
	}

	/** Sets a block (no neighbour updates); false when outside the world or unchanged. */
	@Override
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) { // setBlock
		if (m_151570_(pos)) {
			return false;
		}
		BlockState old = getChunkAt(pos).m_6978_(pos, state, (flags & 64) != 0);
		return old != null;
	}

	public boolean m_7471_(BlockPos pos, boolean isMoving) { // removeBlock
		return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (isMoving ? 64 : 0));
	}

	/** Breaks a block: level event 2001, then air (drops are not made here). */
	@Override
	public boolean m_46953_(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) { // destroyBlock
		BlockState state = m_8055_(pos);
		if (state.m_60795_()) {
			return false;
		}
		m_46796_(2001, pos, Block.m_49956_(state));
		return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	/** The biome at a position (the shown level's for a view level). */
	@Nullable
	public Holder<Biome> m_204166_(BlockPos pos) { // getBiome
		return shown != null ? shown.m_204166_(pos) : null;
	}

	// ---- entities ----

	@Override
	public Iterable<Entity> allEntities() {
		return new ArrayList<>(entities);
	}

	@Override
	public List<? extends Player> m_6907_() { // players
		return shown != null ? shown.m_6907_() : List.of();
	}

	// ---- time and spawn ----

	public long m_46467_() { // getGameTime
		return shown != null ? shown.m_46467_() : gameTime;
	}

	public long m_46468_() { // getDayTime
		return shown != null ? shown.m_46468_() : dayTime;
	}

	public BlockPos getSharedSpawnPos() {
		return shown != null ? shown.getSharedSpawnPos() : spawnPos;
	}

	public float getSharedSpawnAngle() {
		return shown != null ? shown.getSharedSpawnAngle() : spawnAngle;
	}

	// ---- sounds, particles, events (a plain level makes none; the server and client levels do) ----

	public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
	}

	public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
		m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
	}

	/** Plays a sound here for the local player only (the client's level does). */
	public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) { // playLocalSound
	}

	public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { // addParticle
	}

	@Override
	public void m_5898_(@Nullable Player player, int type, BlockPos pos, int data) { // levelEvent
	}

	// ---- server, registries, damage ----

	@Nullable
	public MinecraftServer m_7654_() { // getServer
		return shown != null ? shown.m_7654_() : null;
	}

	@Override
	public RegistryAccess m_9598_() { // registryAccess
		if (shown != null) {
			return shown.m_9598_();
		}
		throw new IllegalStateException("No registries for this level");
	}

	public DamageSources m_269111_() { // damageSources
		if (damageSources == null) {
			damageSources = new DamageSources();
		}
		return damageSources;
	}

	@Override
	public void close() {
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + dimension + "]";
	}
}
