package net.mcreator.terminus.worldgen;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.TerminusMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Places the monument template once, centred on the overworld origin, one tick
 * after the spawn chunk has loaded, and clears a glade around it.
 */
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MonumentPlacer {

	private static final ResourceLocation MONUMENT_ID = new ResourceLocation("terminus", "monument");

	/** Y range searched for an existing terminal block. */
	private static final int SCAN_MIN_Y = 0;
	private static final int SCAN_MAX_Y = 319;

	public static final int GLADE_RADIUS = 28;
	public static final long GLADE_RADIUS_SQ = (long) GLADE_RADIUS * GLADE_RADIUS;

	/**
	 * The flag is static and only reset when the server stops, so a second world started in the
	 * same process places its own monument. After a restart, alreadyBuilt is what prevents a
	 * duplicate.
	 */
	private static boolean monumentPlaced = false;

	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		monumentPlaced = false;
	}

	// Only the overworld spawn chunk triggers placement, which is deferred to the next tick.
	@SubscribeEvent
	public static void onChunkLoad(ChunkEvent.Load event) {
		if (monumentPlaced) {
			return;
		}
		// Only the server-side overworld counts; client levels and other dimensions never trigger
		// placement.
		if (!(event.getLevel() instanceof ServerLevel level)
				|| level.m_46472_() != Level.f_46428_) {
			return;
		}
		ChunkPos pos = event.getChunk().m_7697_();
		if (pos.f_45578_ != 0 || pos.f_45579_ != 0) {
			return;
		}

		// The flag is set only once placement succeeds, so a failed attempt (e.g.
		// structure file missing) is retried on the next spawn-chunk load.
		level.m_7654_().m_6937_(new TickTask(
				level.m_7654_().m_129921_() + 1, () -> {
					// Several spawn-chunk loads can each queue a task before the first one runs.
					// This check drops the later ones.
					if (monumentPlaced) {
						return;
					}
					if (placeMonument(level)) {
						monumentPlaced = true;
					}
				}));
	}

	private static boolean placeMonument(ServerLevel level) {
		StructureTemplate template = level.m_215082_().m_230359_(MONUMENT_ID);
		if (template == null) {
			TerminusMod.LOGGER.error("Monument: template {} missing", MONUMENT_ID);
			return false;
		}
		Vec3i size = template.m_163801_();
		// Integer division truncates, so a width of 15 gives x from -7 to 7. The height is the
		// surface at column 0,0 only.
		BlockPos placePos = new BlockPos(
				-size.m_123341_() / 2,
				level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, 0, 0),
				-size.m_123343_() / 2);

		// Returning true here sets the flag, so the scan is not repeated.
		if (alreadyBuilt(level, placePos, size)) {
			TerminusMod.LOGGER.info("Monument: already placed");
			return true;
		}

		// The terrain and glade go in first and the template last, so the template's blocks
		// override the painted floor under it.
		fillTerrain(level, placePos, size);
		paintGlade(level, placePos.m_123342_());
		template.m_230328_(level, placePos, placePos, new StructurePlaceSettings(), RandomSource.m_216327_(), 2);
		TerminusMod.LOGGER.info("Monument: placed at {}", placePos);
		return true;
	}

	/** Looks for the terminal block within the footprint between SCAN_MIN_Y and SCAN_MAX_Y. */
	private static boolean alreadyBuilt(ServerLevel level, BlockPos origin, Vec3i size) {
		var terminal = ModRegistry.VOID_TERMINAL.get();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int x = origin.m_123341_(); x < origin.m_123341_() + size.m_123341_(); x++) {
			for (int z = origin.m_123343_(); z < origin.m_123343_() + size.m_123343_(); z++) {
				// Only y 0 to 319 is scanned; a terminal block outside that band is not detected.
				for (int y = SCAN_MIN_Y; y <= SCAN_MAX_Y; y++) {
					pos.m_122178_(x, y, z);
					if (level.m_8055_(pos).m_60713_(terminal)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Fills air under the footprint down to the local surface, dirt near the top
	 * and stone further down, and covers the surface block if it is air.
	 */
	private static void fillTerrain(ServerLevel level, BlockPos origin, Vec3i size) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int x = origin.m_123341_(); x < origin.m_123341_() + size.m_123341_(); x++) {
			for (int z = origin.m_123343_(); z < origin.m_123343_() + size.m_123343_(); z++) {
				int surfaceY = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
				// Air from origin - 1 down to origin - 5 becomes dirt and anything lower becomes
				// stone. Columns whose surface is at or above the origin are skipped.
				for (int y = origin.m_123342_() - 1; y >= surfaceY; y--) {
					pos.m_122178_(x, y, z);
					if (level.m_8055_(pos).m_60795_()) {
						level.m_7731_(pos,
								y < origin.m_123342_() - 5
										? Blocks.f_50069_.m_49966_()
										: Blocks.f_50493_.m_49966_(),
								2);
					}
				}
				pos.m_122178_(x, surfaceY, z);
				if (level.m_8055_(pos).m_60795_()) {
					level.m_7731_(pos, Blocks.f_50440_.m_49966_(),
							2);
				}
			}
		}
	}

	/**
	 * Paints the glade around the monument: clears fluids and vegetation above the
	 * floor, backfills the ground below it, lays a mottled floor with a distinct
	 * rim, and scatters a few plants.
	 */
	private static void paintGlade(ServerLevel level, int floorY) {
		// The seed is derived from the level rather than drawn fresh, so the same level value
		// always gives the same floor pattern.
		RandomSource rng = RandomSource.m_216335_(level.m_7328_() ^ 0x51a71L);
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		// The rim covers distances from 25 to 28, i.e. distSq 625 to 784.
		long rim = (long) (GLADE_RADIUS - 3) * (GLADE_RADIUS - 3);
		for (int x = -GLADE_RADIUS; x <= GLADE_RADIUS; x++) {
			for (int z = -GLADE_RADIUS; z <= GLADE_RADIUS; z++) {
				// The glade is centred on 0,0, which the template is centred on only to within a
				// block.
				int distSq = x * x + z * z;
				if (distSq > GLADE_RADIUS_SQ) {
					continue;
				}
				// Clear fluids, trees and plants up to twelve blocks above the higher of
				// the floor and the terrain.
				int top = Math.max(level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z), floorY) + 12;
				for (int y = floorY; y <= top; y++) {
					pos.m_122178_(x, y, z);
					if (clears(level.m_8055_(pos))) {
						level.m_7731_(pos, Blocks.f_50016_.m_49966_(),
								2);
					}
				}
				// Fill air and fluid in the fourteen blocks below the floor: dirt near the
				// top, stone further down.
				for (int y = floorY - 1; y >= floorY - 14; y--) {
					pos.m_122178_(x, y, z);
					BlockState was = level.m_8055_(pos);
					// Solid blocks without fluid are kept; everything else is filled.
					if (!was.m_60795_() && was.m_60819_().m_76178_()) {
						continue;
					}
					level.m_7731_(pos,
							y < floorY - 6
									? Blocks.f_50069_.m_49966_()
									: Blocks.f_50493_.m_49966_(),
							2);
				}
				boolean ring = distSq >= rim;
				Block ground = ring
						? Blocks.f_50652_
						: cover(rng, distSq);
				pos.m_122178_(x, floorY - 1, z);
				// The ground block is written unconditionally, so the floor layer is replaced even
				// where it was solid.
				level.m_7731_(pos, ground.m_49966_(), 2);
				pos.m_122178_(x, floorY, z);
				// Plants go only where the floor level is air after clearing.
				if (!level.m_8055_(pos).m_60795_()) {
					continue;
				}
				if (ring) {
					// Occasional plants on the rim.
					if (rng.m_188503_(5) == 0) {
						level.m_7731_(pos,
								Blocks.f_50036_.m_49966_(),
								2);
					}
				} else if (distSq > 36 && rng.m_188503_(9) == 0) {
					level.m_7731_(pos,
							rng.m_188499_()
									? Blocks.f_50036_.m_49966_()
									: Blocks.f_152543_.m_49966_(),
							2);
				}
			}
		}
	}

	/** Picks a random ground block; the mix differs near the centre. */
	private static Block cover(RandomSource rng, int distSq) {
		int roll = rng.m_188503_(10);
		// Inside radius 5 the ten rolls split 4/3/3. Further out, f_50546_ takes 5 of 10, f_50599_
		// and f_152549_ take 2 each, and f_152544_ takes 1.
		if (distSq < 25) {
			if (roll < 4) {
				return Blocks.f_152544_;
			}
			if (roll < 7) {
				return Blocks.f_152549_;
			}
			return Blocks.f_50546_;
		}
		if (roll < 3) {
			return Blocks.f_50546_;
		}
		if (roll < 5) {
			return Blocks.f_50599_;
		}
		if (roll < 7) {
			return Blocks.f_152549_;
		}
		if (roll < 8) {
			return Blocks.f_152544_;
		}
		return Blocks.f_50546_;
	}

	/** Whether a block in the glade should be cleared: fluids, trees and plants. */
	private static boolean clears(BlockState state) {
		// Air is never cleared, so the clearing loop leaves it untouched.
		if (state.m_60795_()) {
			return false;
		}
		// Anything carrying a fluid is cleared before the tag checks run.
		if (!state.m_60819_().m_76178_()) {
			return true;
		}
		return state.m_204336_(BlockTags.f_13106_)
				|| state.m_204336_(BlockTags.f_13035_)
				|| state.m_204336_(BlockTags.f_13041_)
				|| state.m_204336_(BlockTags.f_13104_)
				|| state.m_60713_(Blocks.f_50034_)
				|| state.m_60713_(Blocks.f_50359_)
				|| state.m_60713_(Blocks.f_50035_)
				|| state.m_60713_(Blocks.f_50360_)
				|| state.m_60713_(Blocks.f_50191_)
				|| state.m_60713_(Blocks.f_50125_)
				|| state.m_60713_(Blocks.f_50127_)
				|| state.m_60713_(Blocks.f_152543_)
				|| state.m_60713_(Blocks.f_50072_)
				|| state.m_60713_(Blocks.f_50073_);
	}
}
