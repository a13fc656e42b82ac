// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: plain, written for the Terminus host.
package net.minecraft.server.level;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.ChunkEvent;

/**
 * The overworld on the server: chunks made on first use by the chunk generator (fill, surface,
 * decoration, then ChunkEvent.Load), entities ticked each tick, the time of day, points of
 * interest and structure templates. Sounds, particles and level events sent to players are
 * recorded in {@link #sent}; sounds and particles also reach the client's level (the view).
 */
public class ServerLevel extends Level implements WorldGenLevel {
	private static final ResourceKey<Biome> PLAINS = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains"));
	private final MinecraftServer server;
	private final long seed;
	private final List<ServerPlayer> players = new ArrayList<>();
	private final ChunkGenerator generator;
	private final ServerChunkCache chunkSource;
	private final RandomState randomState;
	private final StructureManager structureManager;
	private final StructureTemplateManager structureTemplateManager = new StructureTemplateManager();
	private final PoiManager poiManager = new PoiManager();
	private final Set<Long> forcedChunks = new HashSet<>();
	/** Spreads the particles sent to the client. */
	private final Random spread = new Random(RandomSource.SEEDS.nextLong());
	/** What was sent to the players: "sound ID at X Y Z ...", "particle ID at X Y Z count N", "event TYPE at X Y Z data D". */
	public final List<String> sent = new ArrayList<>();

	/** The overworld with the plain overworld generator. */
	public ServerLevel(MinecraftServer server, long seed) {
		this(server, seed, null);
	}

	/** The overworld with a given chunk generator (null: the plain overworld generator). */
	public ServerLevel(MinecraftServer server, long seed, @Nullable ChunkGenerator generator) {
		super(Level.f_46428_, false, null);
		this.server = server;
		this.seed = seed;
		Registry<Biome> biomes = biomeRegistry(server.m_206579_());
		this.generator = generator != null ? generator
				: new NoiseBasedChunkGenerator(new MultiNoiseBiomeSource(List.of(biomes.m_203636_(PLAINS).orElseThrow())));
		this.randomState = RandomState.create(seed);
		this.chunkSource = new ServerChunkCache(this.randomState);
		this.structureManager = new StructureManager(this);
	}

	/**
	 * The biome registry of the registries, made when missing: minecraft:plains and every
	 * data/NAMESPACE/worldgen/biome/NAME.json on the class path (as a datapack would add them).
	 */
	private static Registry<Biome> biomeRegistry(RegistryAccess access) {
		Optional<Registry<Biome>> existing = access.m_6632_(Registries.f_256952_);
		if (existing.isPresent()) {
			return existing.get();
		}
		Registry<Biome> registry = access.add(new Registry<>(Registries.f_256952_));
		Registry.m_194579_(registry, PLAINS, new Biome("minecraft:plains"));
		for (ResourceLocation id : dataBiomes()) {
			if (!id.equals(PLAINS.m_135782_())) {
				Registry.m_194579_(registry, ResourceKey.m_135785_(Registries.f_256952_, id), new Biome(id.toString()));
			}
		}
		return registry;
	}

	/** Ids of the biome files under data/ on the class path (directories and jars). */
	private static List<ResourceLocation> dataBiomes() {
		List<ResourceLocation> ids = new ArrayList<>();
		try {
			Enumeration<URL> roots = ServerLevel.class.getClassLoader().getResources("data");
			while (roots.hasMoreElements()) {
				URL url = roots.nextElement();
				if (url.getProtocol().equals("file")) {
					collectBiomes(Path.of(url.toURI()), ids);
				} else if (url.getProtocol().equals("jar")) {
					try (FileSystem fs = FileSystems.newFileSystem(url.toURI(), Map.of())) {
						collectBiomes(fs.getPath("/data"), ids);
					} catch (FileSystemAlreadyExistsException e) {
						collectBiomes(FileSystems.getFileSystem(url.toURI()).getPath("/data"), ids);
					}
				}
			}
		} catch (IOException | URISyntaxException e) {
			throw new IllegalStateException("Cannot list the biomes of the data packs", e);
		}
		return ids;
	}

	private static void collectBiomes(Path data, List<ResourceLocation> ids) throws IOException {
		if (!Files.isDirectory(data)) {
			return;
		}
		try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(data)) {
			for (Path namespace : namespaces) {
				Path dir = namespace.resolve("worldgen").resolve("biome");
				if (!Files.isDirectory(dir)) {
					continue;
				}
				try (Stream<Path> files = Files.walk(dir)) {
					files.filter(f -> f.toString().endsWith(".json")).sorted().forEach(f -> {
						String rel = dir.relativize(f).toString().replace('\\', '/');
						String ns = namespace.getFileName().toString().replace("/", "");
						ids.add(new ResourceLocation(ns, rel.substring(0, rel.length() - ".json".length())));
					});
				}
			}
		}
	}

	@Override
	public long m_7328_() { // getSeed
		return seed;
	}

	@Override
	public MinecraftServer m_7654_() { // getServer
		return server;
	}

	@Override
	public RegistryAccess m_9598_() { // registryAccess
		return server.m_206579_();
	}

	public ServerChunkCache m_7726_() { // getChunkSource
		return chunkSource;
	}

	public PoiManager m_8904_() { // getPoiManager
		return poiManager;
	}

	public StructureTemplateManager m_215082_() { // getStructureManager
		return structureTemplateManager;
	}

	/** The biome at a position, from the generator's biome source. */
	@Override
	public Holder<Biome> m_204166_(BlockPos pos) { // getBiome
		// Asked of the biome source on every call, so the chunk need not exist. Minecraft reads
		// the biomes stored in the chunk.
		return generator.getBiomeSource().getNoiseBiome(pos.m_123341_() >> 2, pos.m_123342_() >> 2, pos.m_123343_() >> 2, randomState.m_224579_()); // sampler
	}

	// ---- chunks ----

	/** Makes a chunk: structure starts, fill from noise, surface, decoration; then it is loaded (ChunkEvent.Load). */
	@Override
	protected LevelChunk createChunk(int x, int z) {
		// Minecraft also runs carvers, lighting and the first mob spawning, which this stub leaves
		// out.
		LevelChunk chunk = new LevelChunk(this, new ChunkPos(x, z));
		generator.createStructures(chunk, m_7328_()); // getSeed
		generator.fillFromNoise(Runnable::run, Blender.empty(), randomState, structureManager, chunk).join();
		WorldGenRegion region = new WorldGenRegion(this, chunk);
		generator.buildSurface(region, structureManager, randomState, chunk);
		generator.applyBiomeDecoration(region, chunk, structureManager);
		chunks.put(chunk.m_7697_().toLong(), chunk);
		chunk.setLoaded(true);
		MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, this, true));
		return chunk;
	}

	/** Keeps a chunk loaded (chunks are never unloaded here); true when the forced set changed. */
	public boolean m_8602_(int chunkX, int chunkZ, boolean add) { // setChunkForced
		long key = ChunkPos.asLong(chunkX, chunkZ);
		if (add) {
			m_6325_(chunkX, chunkZ);
			return forcedChunks.add(key);
		}
		return forcedChunks.remove(key);
	}

	// ---- time and spawn ----

	/** One server tick: time passes, entities tick (passengers after their vehicle), removed ones go. */
	public void m_8793_(BooleanSupplier hasTimeLeft) { // tick
		// Only time and entities advance here: no weather, block ticks or mob spawning, and
		// hasTimeLeft is ignored. The day always moves on, unlike Minecraft, where doDaylightCycle
		// set to false stops it.
		gameTime++;
		dayTime++;
		for (Entity entity : new ArrayList<>(entities)) {
			if (entity.m_213877_() || entity.m_20202_() != null) {
				continue;
			}
			entity.m_6043_(); // checkDespawn (mobs far from every player go)
			if (entity.m_213877_()) {
				continue;
			}
			tickEntity(entity);
			tickPassengers(entity);
		}
		entities.removeIf(Entity::m_213877_);
		players.removeIf(Entity::m_213877_);
	}

	private void tickEntity(Entity entity) {
		entity.m_8119_();
	}

	private void tickPassengers(Entity vehicle) {
		for (Entity passenger : new ArrayList<>(vehicle.m_20197_())) {
			// A removed passenger, or one riding something else, is skipped. Minecraft also makes
			// it stop riding.
			if (!passenger.m_213877_() && passenger.m_20202_() == vehicle) {
				passenger.m_6083_();
				tickPassengers(passenger);
			}
		}
	}

	public void m_8615_(long time) { // setDayTime
		this.dayTime = time;
	}

	public void m_8733_(BlockPos pos, float angle) { // setDefaultSpawnPos
		this.spawnPos = pos.m_7949_();
		this.spawnAngle = angle;
	}

	// ---- entities ----

	@Override
	public List<ServerPlayer> m_6907_() { // players
		return players;
	}

	/** Adds a new entity (EntityJoinLevelEvent first; a cancelled one is not added). */
	@Override
	public boolean m_7967_(Entity entity) { // addFreshEntity
		// Minecraft also refuses an entity whose UUID is already in the level; here only contains
		// decides.
		if (entity.m_213877_() || entities.contains(entity)) {
			return false;
		}
		if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
			return false;
		}
		entities.add(entity);
		if (entity instanceof ServerPlayer player && !players.contains(player)) {
			players.add(player);
		}
		return true;
	}

	/** A player joins the level (login). */
	public void m_8834_(ServerPlayer player) { // addNewPlayer
		m_7967_(player);
	}

	/** A player leaves the level at once (logout, respawn). */
	public void m_143261_(ServerPlayer player, Entity.RemovalReason reason) { // removePlayerImmediately
		player.m_142687_(reason);
		entities.remove(player);
		players.remove(player);
	}

	// ---- what is sent to the players ----

	@Override
	public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
		sent.add("sound " + sound.m_11660_() + " at " + fmt(x) + " " + fmt(y) + " " + fmt(z)
				+ " " + source.name().toLowerCase(Locale.ROOT) + " volume " + volume + " pitch " + pitch);
		// Sent to the players in hearing range but the one who made it; the client plays it.
		double range = volume > 1.0F ? 16.0 * volume : 16.0;
		if (view != null && players.stream().anyMatch(p -> p != player && p.m_20275_(x, y, z) < range * range)) {
			view.m_7785_(x, y, z, sound, source, volume, pitch, false);
		}
	}

	public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) { // sendParticles
		sent.add("particle " + particleId(particle) + " at " + fmt(x) + " " + fmt(y) + " " + fmt(z) + " count " + count);
		int receivers = 0;
		for (ServerPlayer p : players) {
			if (p.m_20275_(x, y, z) < 32.0 * 32.0) {
				receivers++;
			}
		}
		if (receivers > 0 && view != null) {
			// The client spreads them as Minecraft's particle packet does.
			if (count == 0) {
				view.m_7106_(particle, x, y, z, speed * xOffset, speed * yOffset, speed * zOffset);
			}
			for (int i = 0; i < count; i++) {
				view.m_7106_(particle, x + spread.nextGaussian() * xOffset, y + spread.nextGaussian() * yOffset, z + spread.nextGaussian() * zOffset,
						spread.nextGaussian() * speed, spread.nextGaussian() * speed, spread.nextGaussian() * speed);
			}
		}
		return receivers;
	}

	/**
	 * Only recorded here and never reaches the client. Minecraft sends it to players within 64
	 * blocks, whose clients play it.
	 */
	@Override
	public void m_5898_(@Nullable Player player, int type, BlockPos pos, int data) { // levelEvent
		sent.add("event " + type + " at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " data " + data);
	}

	private static String particleId(ParticleOptions particle) {
		return String.valueOf(particle.m_6012_());
	}

	private static String fmt(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}
}
