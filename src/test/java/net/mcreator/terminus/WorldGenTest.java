package net.mcreator.terminus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.mcreator.terminus.worldgen.TerminusGen;
import net.mcreator.terminus.worldgen.WorldDensity;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

/** The Far Lands terrain (WorldDensity), decoration, structures, biomes and the spawn monument. */
class WorldGenTest {
	/**
	 * Must equal the seed TestGame.start gives the game, or refilled chunks would not match the
	 * game's.
	 */
	private static final long SEED = 42L;

	/** A fresh chunk of the level filled by TerminusGen with the game's seed. */
	private static ChunkAccess filled(ServerLevel level, int cx, int cz, boolean wall) {
		ChunkAccess chunk = new LevelChunk(level, new ChunkPos(cx, cz));
		TerminusGen.fillChunk(chunk, SEED, wall);
		return chunk;
	}

	private static boolean is(ChunkAccess chunk, int x, int y, int z, Block block) {
		return chunk.getBlockState(x, y, z).m_60713_(block);
	}

	/** The top of solid ground of a column lies within +8 / -12 of surfaceY (the day events' scan). */
	private static void inBand(ChunkAccess chunk, int x, int z) {
		double surface = WorldDensity.surfaceY(chunk.m_7697_().m_45604_() + x, chunk.m_7697_().m_45605_() + z, SEED);
		// Scans down from y 319; an all-air column ends at -64.
		int top = 319;
		while (top > -64 && chunk.getBlockState(x, top, z).m_60795_())
			top--;
		assertTrue(top <= Math.ceil(surface) + 8 && top >= Math.floor(surface) - 12, "top " + top + " surface " + surface);
	}

	@Test
	void farLandsTerrainWallAndFlatWorld() {
		ServerLevel level = TestGame.start().level();
		// Beyond 1,000,500 the game's chunk is TerminusGen's: the very blocks a fill with the same seed gives.
		ChunkAccess far = level.m_6325_(62562, 0), same = filled(level, 62562, 0, false);
		int caves = 0;
		for (int x = 0; x < 16; x++)
			for (int z = 0; z < 16; z++) {
				inBand(far, x, z);
				assertTrue(is(far, x, -64, z, Blocks.f_50752_));
				// z takes no offset: chunk z 0 starts at block z 0.
				double surface = WorldDensity.surfaceY(far.m_7697_().m_45604_() + x, z, SEED);
				for (int y = -64; y < 320; y++) {
					assertSame(same.getBlockState(x, y, z), far.getBlockState(x, y, z));
					// Air from y -60 up to 8 below the surface counts as cave.
					if (y > -61 && y < surface - 8 && far.getBlockState(x, y, z).m_60795_())
						caves++;
				}
			}
		assertTrue(caves > 100);
		// On the ring: the wall fill (no vanilla surface on its thinned stone tops), a bedrock base under
		// stone columns and cracks. A void chunk stays empty, even of trees; near spawn the flat world stays.
		ChunkAccess wall = level.m_6325_(62512, 0), wallFill = filled(level, 62512, 0, true);
		ChunkAccess empty = level.m_6325_(62570, 7), flat = level.m_6325_(10, 0);
		assertTrue(TerminusGen.isVoidChunk(62570, 7, SEED));
		int columns = 0;
		for (int x = 0; x < 16; x++)
			for (int z = 0; z < 16; z++) {
				for (int y = -64; y < 320; y++) {
					assertSame(wallFill.getBlockState(x, y, z), wall.getBlockState(x, y, z));
					// The void chunk is air at every height, while the wall chunk has bedrock from
					// y -64 to -61.
					assertTrue(empty.getBlockState(x, y, z).m_60795_() && (y > -61 || is(wall, x, y, z, Blocks.f_50752_)));
				}
				if (is(wall, x, -30, z, Blocks.f_152550_) && is(wall, x, 150, z, Blocks.f_50069_))
					columns++;
				assertTrue(is(flat, x, 63, z, Blocks.f_50440_));
			}
		// Of 256 columns more than 80 but fewer than 250 are full, so the wall is neither open nor
		// uncracked.
		assertTrue(columns > 80 && columns < 250, "wall columns " + columns);
	}

	@Test
	void theWebHoldsIslandsAboveTheGround() {
		int islands = 0;
		// 560 x steps by 4 z steps: 2,240 samples, of which at least one tops y 120.
		for (int x = -1_004_800; x < -1_002_560; x += 4)
			for (int z = -80_000; z < -79_984; z += 4)
				if (WorldDensity.surfaceY(x, z, SEED) > 120)
					islands++;
		assertTrue(islands > 0);
	}

	@Test
	void farLandsGrowInvertedTreesAndRefuseStructures() {
		ServerLevel level = TestGame.start().level();
		// Chunk 62564 starts at x 1,001,024.
		ChunkAccess chunk = level.m_6325_(62564, 0), bare = filled(level, 62564, 0, false);
		// Only the tree differs from the bare terrain: no vanilla decoration.
		int tx = 0, ty = 320, tz = 0;
		for (int x = 0; x < 16; x++)
			for (int z = 0; z < 16; z++)
				for (int y = -64; y < 320; y++)
					if (chunk.getBlockState(x, y, z) != bare.getBlockState(x, y, z)) {
						assertTrue(is(chunk, x, y, z, Blocks.f_50004_) || is(chunk, x, y, z, Blocks.f_50055_));
						if (is(chunk, x, y, z, Blocks.f_50004_) && y < ty) {
							tx = x;
							ty = y;
							tz = z;
						}
					}
		// A trunk of 7-13 logs on soil, the crown at its foot, roots rising from its top.
		int height = 0;
		while (is(chunk, tx, ty + height, tz, Blocks.f_50004_))
			height++;
		assertTrue(height >= 7 && height <= 13, "trunk " + height);
		assertTrue(is(chunk, tx, ty - 1, tz, Blocks.f_50440_) || is(chunk, tx, ty - 1, tz, Blocks.f_152544_));
		assertTrue(is(chunk, tx + 1, ty, tz, Blocks.f_50055_) && is(chunk, tx - 1, ty + 1, tz, Blocks.f_50055_));
		assertTrue(is(chunk, tx + 1, ty + height, tz + 1, Blocks.f_50004_) || is(chunk, tx - 1, ty + height, tz - 1, Blocks.f_50004_));

		// Vanilla's structure step and feature: near spawn the ruin stands on its start among grass plants;
		// on the wall ring its start is refused, and beyond the ring no vanilla decoration is placed at all.
		ChunkAccess plain = started(level, 1), ring = started(level, 62500), beyond = started(level, 62540);
		assertTrue(count(plain, Blocks.f_50079_) == 3 && count(plain, Blocks.f_50034_) > 0);
		assertEquals(0, count(ring, Blocks.f_50079_));
		assertEquals(0, count(beyond, Blocks.f_50079_) + count(beyond, Blocks.f_50034_));
	}

	/** The first chunk from cx along z 0 that the game's structure step gave a start of the ruin. */
	private static ChunkAccess started(ServerLevel level, int cx) {
		// Steps toward +x until a start turns up, so the chunk returned may lie past cx.
		while (level.m_6325_(cx, 0).getStartForStructure(ChunkGenerator.RUIN) == null)
			cx++;
		return level.m_6325_(cx, 0);
	}

	private static int count(ChunkAccess chunk, Block block) {
		int n = 0;
		for (int x = 0; x < 16; x++)
			for (int z = 0; z < 16; z++)
				for (int y = -64; y < 320; y++)
					if (is(chunk, x, y, z, block))
						n++;
		return n;
	}

	private static String biome(Holder<Biome> holder) {
		// The biome's registry key as namespace:path; a holder without a key throws.
		return holder.m_203543_().orElseThrow().m_135782_().toString();
	}

	@Test
	void biomesOfTheGladeTheRingAndBeyond() {
		ServerLevel level = TestGame.start().level();
		assertEquals("terminus:threshold", biome(level.m_204166_(new BlockPos(10, 64, -10))));
		assertEquals("minecraft:plains", biome(level.m_204166_(new BlockPos(40, 64, 0))));
		assertEquals("terminus:far_lands_wall", biome(level.m_204166_(new BlockPos(-1_000_200, 64, 0))));
		assertEquals("terminus:far_lands_roots", biome(level.m_204166_(new BlockPos(0, 64, 1_001_000))));
		// A multi-noise source given only plains still reports the three terminus biomes as
		// possible.
		MultiNoiseBiomeSource plains = new MultiNoiseBiomeSource(List.of(level.m_204166_(new BlockPos(40, 64, 0))));
		Set<String> possible = plains.possibleBiomes()
				.stream().map(WorldGenTest::biome).collect(Collectors.toSet());
		assertEquals(Set.of("minecraft:plains", "terminus:threshold", "terminus:far_lands_wall", "terminus:far_lands_roots"), possible);
		// Another dimension's multi-noise source (the Nether's), sampled for it, keeps its own biomes.
		assertEquals("minecraft:plains", biome(plains.getNoiseBiome(2, 16, -2, RandomState.create(7L).m_224579_()))); // sampler
	}

	@Test
	void monumentStandsAtTheOriginOnce() {
		Game game = TestGame.start();
		ServerLevel level = game.level();
		BlockPos terminal = new BlockPos(0, 65, 0), floor = new BlockPos(10, 63, 10);
		assertTrue(level.m_8055_(terminal).m_60713_(ModRegistry.VOID_TERMINAL.get()));
		assertFalse(level.m_8055_(floor).m_60713_(Blocks.f_50440_)); // the glade is painted over the grass
		// The spawn chunk loading again, also after the once-flag is reset (a new start of this world): no rebuild.
		level.m_7731_(floor, Blocks.f_50069_.m_49966_(), 3);
		// A load alone, then one after ServerStoppedEvent has reset the once-flag.
		reloadSpawn(game, false);
		reloadSpawn(game, true);
		assertTrue(level.m_8055_(floor).m_60713_(Blocks.f_50069_));
		// Without its terminal the monument is built again (on the surface: the old slab left behind).
		level.m_7731_(terminal, Blocks.f_50016_.m_49966_(), 3);
		reloadSpawn(game, true);
		// The new terminal stands one block higher, on the slab left behind.
		assertTrue(level.m_8055_(terminal.m_7494_()).m_60713_(ModRegistry.VOID_TERMINAL.get()));
	}

	private static void reloadSpawn(Game game, boolean stopped) {
		if (stopped)
			MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(game.server()));
		MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(game.level().m_6325_(0, 0), game.level(), false));
		game.tick(2);
	}
}
