package net.mcreator.terminus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.terminus.entity.CaveHeadEntity;
import net.mcreator.terminus.entity.VixArmEntity;
import net.mcreator.terminus.event.HeadSpawnEventManager;
import net.mcreator.terminus.worldgen.spawner.CaveHeadSpawner;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/** Natural cave heads, natural glimpses and the cave head's behaviour. */
class CaveHeadTest {
	/**
	 * x used as the Far Lands position; x 200 serves as outside them.
	 */
	private static final int FAR = 1_001_000;

	/** A stone-walled cave room 41 x 18 x 41 (air y+1..y+18) centred on x, z; the player stands in its middle. */
	private static void cave(Game game, int x, int y, int z) {
		// -21..21 spans 43 blocks; the outer shell is stone, leaving 41 x 18 x 41 air.
		for (int dx = -21; dx <= 21; dx++) {
			for (int dz = -21; dz <= 21; dz++) {
				for (int dy = 0; dy <= 19; dy++) {
					boolean wall = Math.abs(dx) == 21 || Math.abs(dz) == 21 || dy == 0 || dy == 19;
					game.level().m_7731_(new BlockPos(x + dx, y + dy, z + dz), (wall ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_(), 2); // setBlock, STONE / AIR
				}
			}
		}
		// Stands the player on the floor layer at y + 1.
		game.moveTo(x + 0.5, y + 1, z + 0.5);
	}

	private static List<CaveHeadEntity> heads(Game game) {
		// 128 covers any distance a head is placed from the player.
		return game.level().m_45976_(CaveHeadEntity.class, game.player().m_20191_().m_82400_(128)); // getEntitiesOfClass, getBoundingBox, inflate
	}

	/** Turns the player's view to a point. */
	private static void lookAt(Game game, Vec3 at) {
		Vec3 d = at.m_82546_(game.player().m_146892_()); // subtract, getEyePosition
		// Yaw is atan2(-dx, dz) in degrees and pitch is negative upward: a target due east gives
		// yaw -90.
		game.look((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)), (float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.hypot(d.f_82479_, d.f_82481_))));
	}

	/** The place a head's eyes are (12 above its feet). */
	private static Vec3 eyes(CaveHeadEntity head) {
		return head.m_20182_().m_82520_(0, CaveHeadEntity.EYE_OFFSET, 0); // position, add
	}

	@Test
	void naturalHeadsInCaves() {
		Game game = TestGame.start("[cave_head]", "spawnChance = 1", "attemptIntervalSeconds = 1");
		cave(game, 200, 20, 200);
		// Pitch 90 looks straight down.
		game.look(0, 90); // at the floor: the head is not stared at
		game.tick(20);
		List<CaveHeadEntity> heads = heads(game);
		assertEquals(1, heads.size());
		double d2 = heads.get(0).m_20183_().m_203193_(game.player().m_20182_()); // blockPosition, distToCenterSqr, position
		assertTrue(d2 >= 14 * 14 && d2 <= 34 * 34, "distance " + Math.sqrt(d2));
		assertEquals(1, HeadSpawnEventManager.spawnedThisSession());

		// Another head within crowdRadius: no second one.
		game.tick(60);
		assertEquals(1, heads(game).size());

		// At night the event rests: none; forced on, heads come again.
		heads.get(0).m_146870_(); // discard
		// Time 14000 is night, when the event rests.
		game.command("/time set 14000");
		game.tick(60);
		assertTrue(heads(game).isEmpty());
		game.command("/cavehead on");
		game.tick(20);
		assertEquals(1, heads(game).size());
		// The forced spawn counts as well, making two this session.
		assertEquals(2, HeadSpawnEventManager.spawnedThisSession());
	}

	@Test
	void pressedChanceAndFarLandsOnly() {
		Game game = TestGame.start("[cave_head]", "spawnChance = 200", "pressedSpawnChance = 1", "attemptIntervalSeconds = 1", "requireFreylands = true");
		game.command("/time set 3000"); // the day's debt is open and pressing
		cave(game, 200, 20, 200);
		game.look(0, 90);
		game.tick(40); // outside the Far Lands: none
		assertTrue(heads(game).isEmpty());
		// Floor at y 54, so the player stands at 55 with air up to 72.
		cave(game, FAR, 54, 0);
		game.look(0, 90);
		game.tick(20);
		assertEquals(1, heads(game).size());

		// Paid up, the plain 1 in 200 holds.
		heads(game).get(0).m_146870_(); // discard
		HeadSpawnEventManager.payOff(game.player());
		game.tick(60);
		assertTrue(heads(game).isEmpty());
	}

	@Test
	void glimpseAtNightUndergroundInTheFarLands() {
		Game game = TestGame.start("[glimpse]", "spawnChance = 1", "attemptIntervalSeconds = 3", "[cave_head]", "enabled = false");
		game.command("/time set 14000");
		cave(game, 200, 20, 200);
		game.tick(60); // outside the Far Lands: none
		assertTrue(heads(game).isEmpty());
		cave(game, FAR, 54, 0);
		// x FAR + 40 lies outside the room's ±21 walls, on the column's top block under the open
		// sky.
		game.moveTo(FAR + 40.5, game.level().m_6924_(Heightmap.Types.MOTION_BLOCKING, FAR + 40, 0), 0.5); // getHeight: under the open sky, none
		game.tick(60);
		assertTrue(heads(game).isEmpty());
		game.moveTo(FAR + 0.5, 55, 0.5);
		game.tick(60);
		List<CaveHeadEntity> heads = heads(game);
		assertEquals(1, heads.size());
		CaveHeadEntity glimpse = heads.get(0);
		assertTrue(glimpse.isGlimpse());

		// Turned toward, it is gone.
		game.tick(5);
		assertFalse(glimpse.m_213877_()); // isRemoved
		lookAt(game, eyes(glimpse));
		game.tick(1);
		assertTrue(glimpse.m_213877_());
		game.command("/time set 1000");
		game.tick(60); // by day: none
		assertTrue(heads(game).isEmpty());
	}

	@Test
	void staredAtHeadAnswersThenVanishes() {
		Game game = TestGame.start("[cave_head]", "enabled = false", "stareSeconds = 1.5", "lungeChance = 0.0", "caveArmOnVanishChance = 1.0");
		cave(game, FAR, 54, 0);
		game.tick(100); // the welcome has its say first
		CaveHeadEntity head = CaveHeadSpawner.place(game.level(), new BlockPos(FAR + 20, 55, 0), game.player());
		// Head 20 east of the player looks west: atan2(1, 0) is 90°.
		assertEquals(90, head.m_146908_(), 1e-3); // getYRot: facing west, at the player
		assertTrue(HeadSpawnEventManager.describe(game.player()).contains("debt=open"));
		lookAt(game, eyes(head));
		game.tick(15);
		assertTrue(HeadSpawnEventManager.describe(game.player()).contains("debt=closed"));
		game.tick(20);
		assertTrue(head.isVanishing());
		game.tick(30);
		assertTrue(head.m_213877_());
		// The WATCHER line reached the client once; the head called an arm for the one staring.
		assertEquals(1, game.minecraft().m_91106_().log().stream().filter(l -> l.contains("terminus:react_watcher")).count());
		assertEquals(1, game.level().m_45976_(VixArmEntity.class, game.player().m_20191_().m_82400_(30)).size());
	}

	@Test
	void headBehindAWallIsNotStaredAtPastIt() {
		Game game = TestGame.start("[cave_head]", "enabled = false", "stareSeconds = 1.5");
		cave(game, FAR, 54, 0);
		game.tick(100);
		CaveHeadEntity head = CaveHeadSpawner.place(game.level(), new BlockPos(FAR + 20, 55, 0), game.player());
		// A stone wall at x FAR + 10, y 55..72, z -2..2, halfway between the player and the head.
		CavesDaysTest.fill(game.level(), FAR + 10, 55, -2, FAR + 10, 72, 2, CavesDaysTest.STONE); // a wall between
		lookAt(game, eyes(head));
		game.look(game.player().m_146908_() + 25.0F, game.player().m_146909_()); // getYRot, getXRot: past the wall, still in the cone
		game.tick(40);
		assertTrue(HeadSpawnEventManager.describe(game.player()).contains("debt=open"));
		assertFalse(head.isVanishing());
	}

	@Test
	void lungeAndInert() {
		Game game = TestGame.start("[cave_head]", "enabled = false", "stareSeconds = 1.0", "lungeChance = 1.0");
		cave(game, 200, 20, 200);
		CaveHeadEntity head = CaveHeadSpawner.place(game.level(), new BlockPos(220, 21, 200), game.player());
		lookAt(game, eyes(head));
		game.tick(24);
		assertTrue(head.isLunging());
		game.tick(10);
		assertTrue(head.m_213877_());
		// The sound's x and z carry the +0.5 centring place applies.
		assertTrue(game.level().sent.get(0).startsWith("sound terminus:head_roar at 220.50 21.50 200.50"));
		assertTrue(game.level().sent.get(game.level().sent.size() - 1).startsWith("sound terminus:head_shriek"));

		// An inert head stared at stays; it only turns after the player.

		CaveHeadEntity inert = CaveHeadSpawner.place(game.level(), new BlockPos(200, 21, 220), game.player(), true);
		lookAt(game, eyes(inert));
		game.tick(60);
		assertFalse(inert.m_213877_() || inert.isVanishing() || inert.isLunging());
		game.moveTo(210.5, 21, 210.5);
		game.tick(20);
		// Player at (210.5, 210.5), head at (200.5, 220.5): dx 10, dz -10, so yaw atan2(-10, -10)
		// is -135°.
		assertEquals(-135, inert.m_146908_(), 1e-3); // getYRot: toward the player, north-east of it
	}
}
