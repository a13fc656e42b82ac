/*
 * Exercises the Far Lands events that follow the time of day and the player's place: the cave maw
 * and its spewed skulls, the shroud that hurts under rock, the day eyes, the day haunt figure and
 * door, broken animals, one-time spoken reactions and the inverted sleep rule. Each test starts a
 * fresh game with TestGame.start and config lines given as a section header followed by "key =
 * value" lines. It often builds a rock-walled hollow with far, sets the time with /time set and
 * runs ticks. It then checks what the server recorded (level.sent,
 * TerminusMod.PACKET_HANDLER.sent) or what the client's sound log holds. Some tests start and drop
 * a throwaway game first because, by their own comments, stopping a game leaves a timer set for
 * the next one.
 */
package net.mcreator.terminus;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.terminus.entity.EyeEntity;
import net.mcreator.terminus.entity.EyeFlyEntity;
import net.mcreator.terminus.entity.PaleFigureEntity;
import net.mcreator.terminus.entity.TossedSkullEntity;
import net.mcreator.terminus.event.DayHaunt;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Caves, days and animals in the Far Lands. */
class CavesDaysTest {
	/**
	 * A Far Lands column used by most tests; the tests treat positions near 0, 0 as outside the
	 * Far Lands.
	 */
	static final int X = 1000400, Z = 1000400;
	/**
	 * Config that switches off four events so they don't fire during tests of something else; it
	 * is passed whole as the varargs config.
	 */
	static final String[] CALM = {"[day_eyes]", "enabled = false", "[day_haunt]", "enabled = false", "[cave_spew]", "enabled = false", "[cave_head]", "enabled = false"};
	static final BlockState AIR = Blocks.f_50016_.m_49966_(), STONE = Blocks.f_50069_.m_49966_();

	/**
	 * Sets every block in the inclusive box to state through setBlock with flag 2. If a lower
	 * bound is above its upper bound, nothing is set. For example, X-1..X+1 by 40..42 by Z-1..Z+1
	 * clears 3 x 3 x 3 = 27 blocks.
	 */
	static void fill(ServerLevel level, int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
		for (int x = x1; x <= x2; x++)
			for (int y = y1; y <= y2; y++)
				for (int z = z1; z <= z2; z++) level.m_7731_(new BlockPos(x, y, z), state, 2);
	}

	/** Starts a game, then puts the player on the ground at x, z over a rock-walled hollow (y 16..36, half-width r > 0). */
	static Game far(int x, int z, int r, String... config) {
		Game game = TestGame.start(config);
		ServerLevel level = game.level();
		// With r = 16 the stone shell spans X-18..X+18 and y 14..38, and the air inside spans
		// X-16..X+16 and y 16..36. That leaves walls, floor and ceiling two blocks thick; r = 0
		// builds nothing.
		if (r > 0) {
			fill(level, x - r - 2, 14, z - r - 2, x + r + 2, 38, z + r + 2, STONE);
			fill(level, x - r, 16, z - r, x + r, 36, z + r, AIR);
		}
		// Stands the player on top of the MOTION_BLOCKING heightmap, and the +0.5 centres it in
		// the block.
		game.moveTo(x + 0.5, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z), z + 0.5);
		return game;
	}

	/**
	 * True if any line in the client's sound log starts with the prefix, for example "play
	 * terminus:cave_roar".
	 */
	static boolean heard(Game game, String start) {
		return game.minecraft().m_91106_().log().stream().anyMatch(l -> l.startsWith(start));
	}

	/**
	 * Counts entries in the mod's packet log whose text ends with the packet's class name.
	 */
	static long packets(String name) {
		return TerminusMod.PACKET_HANDLER.sent.stream().filter(l -> l.endsWith(name)).count();
	}

	static <T extends Entity> List<T> near(Game game, Class<T> type, double range) {
		return game.level().m_45976_(type, game.player().m_20191_().m_82400_(range));
	}

	static void time(Game game, int t) {
		game.command("/time set " + t);
	}

	@Test
	void mawRoarsAtNightThenSpews() {
		// Setting the minimum and maximum gap both to 10 seconds fixes the maw timer at 200 ticks,
		// so the 200 ticks run below are enough.
		Game game = far(X, Z, 16, "[cave_maw]", "gapMinSeconds = 10", "gapMaxSeconds = 10");
		game.tick(10); // by day the timer waits at the minimum gap
		time(game, 14000);
		game.tick(200);
		assertTrue(heard(game, "play terminus:cave_roar"));
		// Reads the first roar line the level sent and takes fields 3, 4 and 5 of the space-split
		// text as the maw's x, y and z.
		String[] roar = game.level().sent.stream().filter(l -> l.startsWith("sound terminus:cave_roar")).findFirst().get().split(" ");
		Vec3 maw = new Vec3(Double.parseDouble(roar[3]), Double.parseDouble(roar[4]), Double.parseDouble(roar[5]));
		assertFalse(game.level().m_45527_(BlockPos.m_274446_(maw))); // a hollow under rock
		// CommandsTest shows the maw reporting "spew=80t" once it opens, so 80 more ticks reach
		// the bone spew.
		game.tick(80);
		assertTrue(TestGame.sent(game, "sound terminus:bone_clatter"));
		// At least five dropped items must lie within 10 blocks of the maw.
		assertTrue(game.level().m_45976_(ItemEntity.class, new AABB(maw, maw).m_82400_(10)).size() >= 5);
	}

	@Test
	void spewThrowsSkullsThatSettleByDay() {
		// The maw is switched off so that only the spew acts in the hollow.
		Game game = far(X, Z, 16, "[cave_spew]", "gapMinSeconds = 10", "gapMaxSeconds = 10", "[cave_maw]", "enabled = false");
		time(game, 14000);
		game.tick(10); // at night the timer waits at the minimum gap
		time(game, 1000);
		game.tick(500);
		assertTrue(TestGame.sent(game, "sound terminus:beast_scream"));
		int skulls = 0;
		// Scans the whole 33 x 21 x 33 hollow and counts blocks of either checked kind; any count
		// above zero passes.
		for (int x = X - 16; x <= X + 16; x++)
			for (int y = 16; y <= 36; y++)
				for (int z = Z - 16; z <= Z + 16; z++) {
					BlockState s = game.level().m_8055_(new BlockPos(x, y, z));
					if (s.m_60713_(Blocks.f_50310_) || s.m_60713_(Blocks.f_50312_)) skulls++;
				}
		assertTrue(skulls > 0);
	}

	@Test
	void shroudHurtsUnderRockNotUnderSky() {
		// Uses r = 0, so there is no hollow and the player stays in solid ground until the pocket
		// below is carved.
		Game game = far(X, Z, 0, CALM);
		ServerLevel level = game.level();
		// Carves a 3 x 3 x 3 pocket at y 40..42 with rock above;
		// shroudSparesOutsideHighAndCreative shows that the same pocket at y 60 does no harm.
		fill(level, X - 1, 40, Z - 1, X + 1, 42, Z + 1, AIR);
		game.moveTo(X + 0.5, 40, Z + 0.5);
		game.tick(80);
		float hurt = game.player().m_21223_();
		assertTrue(hurt < 20.0F, "health " + hurt);
		// Opens a one-block shaft from y 43 up to 200. The exact equality that follows means that,
		// once the sky shows, health neither drops nor rises in 80 ticks.
		fill(level, X, 43, Z, X, 200, Z, AIR); // a shaft to the sky
		game.tick(80);
		assertEquals(hurt, game.player().m_21223_());
	}

	@Test
	void dayEyesAreToppedUpByDayInTheFarLands() {
		// Starts at the spawn, outside the Far Lands, with two walkers and three fliers
		// configured.
		Game game = TestGame.start("[day_eyes]", "walkers = 2", "fliers = 3", "[day_haunt]", "enabled = false", "[cave_spew]", "enabled = false");
		game.tick(200); // outside
		assertEquals(0, near(game, EyeEntity.class, 200).size() + near(game, EyeFlyEntity.class, 200).size());
		time(game, 14000);
		game.moveTo(X + 0.5, game.level().m_6924_(Heightmap.Types.MOTION_BLOCKING, X, Z), Z + 0.5);
		game.tick(200); // night
		// Inside the Far Lands but at night, still no eyes.
		assertEquals(0, near(game, EyeEntity.class, 200).size() + near(game, EyeFlyEntity.class, 200).size());
		time(game, 1000);
		game.tick(400);
		// By day the eyes are topped up to exactly the configured counts, walkers within 96 blocks
		// and fliers within 144.
		assertEquals(2, near(game, EyeEntity.class, 96).size());
		assertEquals(3, near(game, EyeFlyEntity.class, 144).size());
		// One with no circle yet (summoned, or loaded from a save) circles on from where it is.
		EyeFlyEntity fly = ModRegistry.EYE_FLY.get().m_20615_(game.level()); // create
		fly.m_6027_(X + 0.5, 140, Z + 0.5); // setPos
		game.level().m_7967_(fly); // addFreshEntity
		game.tick(1);
		assertTrue(fly.m_20182_().m_82554_(new Vec3(X + 0.5, 140, Z + 0.5)) < 1.0, fly.m_20182_().toString()); // position, distanceTo
	}

	@Test
	void dayHauntFigureLeavesWhenSeenAndDoorIsToldToClient() {
		// Both gaps are 30 seconds, or 600 ticks, so the 40 + 640 ticks run below pass both
		// timers.
		String[] config = {"[day_haunt]", "figureGapMinSeconds = 30", "figureGapMaxSeconds = 30", "doorGapMinSeconds = 30", "doorGapMaxSeconds = 30",
				"[day_eyes]", "enabled = false", "[cave_spew]", "enabled = false", "[cave_head]", "enabled = false"};
		TestGame.start(config); // stopping it sets the figure timer to this config's gap
		Game game = far(X, Z, 0, config);
		time(game, 14000);
		game.tick(40); // at night the door timer waits at the minimum gap
		time(game, 1000);
		game.tick(640);
		Vec3 look = game.player().m_20154_();
		List<PaleFigureEntity> figures = near(game, PaleFigureEntity.class, 100);
		assertEquals(1, figures.size());
		PaleFigureEntity figure = figures.get(0);
		Vec3 to = figure.m_20182_().m_82546_(game.player().m_20182_());
		// The figure must stand strictly between 55 and 93 by this measure of the offset from the
		// player.
		assertTrue(to.m_165924_() > 55 && to.m_165924_() < 93);
		// Compares the view with the direction to the figure flattened to y = 0; a value of at
		// most 0.15 keeps the figure well away from the centre of the view.
		assertTrue(look.m_82526_(new Vec3(to.f_82479_, 0, to.f_82481_).m_82541_()) <= 0.15);

		BlockPos door = DayHaunt.doorAt();
		assertTrue(game.level().m_8055_(door).m_60713_(ModRegistry.LIMINAL_DOOR.get()));
		assertTrue(game.level().m_8055_(door.m_7494_()).m_60713_(ModRegistry.LIMINAL_DOOR.get()));
		Vec3 toDoor = Vec3.m_82512_(door).m_82546_(game.player().m_20182_());
		// The door gets a looser bound of 0.35 on the same test.
		assertTrue(look.m_82526_(new Vec3(toDoor.f_82479_, 0, toDoor.f_82481_).m_82541_()) <= 0.35);
		assertTrue(packets("DoorSkyPacket") > 0);

		// Stared at from above, the figure leaves with the LOCALS line.
		BlockPos f = figure.m_20183_();
		// Clears the column two to ten blocks above the figure so that the player put 8 blocks up
		// has an open line down to it.
		fill(game.level(), f.m_123341_(), f.m_123342_() + 2, f.m_123343_(), f.m_123341_(), f.m_123342_() + 10, f.m_123343_(), AIR);
		game.moveTo(figure.m_20185_(), figure.m_20186_() + 8, figure.m_20189_());
		// look(0, 90) turns the view straight down onto the figure.
		game.look(0, 90);
		game.tick(1);
		// One tick of being looked at is enough for the figure to be removed.
		assertTrue(figure.m_213877_());
		assertTrue(heard(game, "play terminus:react_locals"));
	}

	@Test
	void liminalDoorVanishesWhenClosedAfterUse() {
		Game game = far(X, Z, 0);
		game.command("/terminus door");
		BlockPos door = DayHaunt.doorAt();
		// The door's position is registered in the level's POI manager while it stands.
		assertTrue(game.level().m_8904_().m_27177_(door).isPresent());
		game.useBlock(door.m_7494_()); // opened: it stays
		assertTrue(game.level().m_8055_(door).m_60713_(ModRegistry.LIMINAL_DOOR.get()));
		game.useBlock(door); // closed: both halves go, no drop, no POI
		assertTrue(game.level().m_8055_(door).m_60795_());
		assertTrue(game.level().m_8055_(door.m_7494_()).m_60795_());
		// The level event line carries the door's x and y; its presence shows the closing was
		// announced.
		assertTrue(TestGame.sent(game, "event 2001 at " + door.m_123341_() + " " + door.m_123342_()));
		// One tick lets any dropped item appear before the check that none did.
		game.tick(1);
		assertTrue(game.level().m_45976_(ItemEntity.class, new AABB(Vec3.m_82512_(door), Vec3.m_82512_(door)).m_82400_(3)).isEmpty());
		assertTrue(game.level().m_8904_().m_27177_(door).isEmpty());
	}

	@Test
	void brokenAnimalsHopAndGlitch() {
		// A glitch chance of 1 makes every qualifying hit glitch.
		Game game = far(X, Z, 0, "[broken_creatures]", "hitGlitchChance = 1");
		ServerLevel level = game.level();
		int y = game.player().m_20183_().m_123342_();
		// Lays a 25 x 25 stone floor at y-1 with four blocks of air above it, so the pigs move on
		// flat, open ground.
		fill(level, X - 12, y - 1, Z - 12, X + 12, y - 1, Z + 12, STONE);
		fill(level, X - 12, y, Z - 12, X + 12, y + 3, Z + 12, AIR);
		Pig[] pigs = new Pig[4];
		// The four pigs stand at x offsets -10, -5, 0 and 5 from X + 0.5, since 5 * (i - 2) runs
		// over -2..1, all at Z + 6.5.
		for (int i = 0; i < 4; i++) pigs[i] = TestGame.pig(game, X + 0.5 + 5 * (i - 2), y, Z + 6.5);
		// In the Far Lands every spawned pig reports true from m_21525_, and
		// animalsKeepTheirAiOutsideTheFarLands shows it reads false outside.
		for (Pig pig : pigs) assertTrue(pig.m_21525_());
		Vec3[] was = new Vec3[4];
		for (int i = 0; i < 4; i++) was[i] = pigs[i].m_20182_();
		game.tick(80);
		assertTrue(TestGame.sent(game, "particle terminus:ash"));
		int moved = 0;
		for (int i = 0; i < 4; i++) {
			Vec3 d = pigs[i].m_20182_().m_82546_(was[i]);
			// A pig counts as moved when its displacement measures at least 1; the next assert
			// requires its x or its z change to be exactly zero.
			if (d.m_165924_() >= 1) moved++;
			assertTrue(d.f_82479_ == 0 || d.f_82481_ == 0); // along one axis
			assertTrue(pigs[i].m_21525_());
		}
		assertTrue(moved > 0);

		// Struck, one of four ways; the glitch jitters, pops with a crater and reaches the client.
		Pig glitched = null;
		// Tries up to 60 fresh pigs. Only lines sent during that pig's own attack are searched for
		// a volume 16 static pop, and a pig that gives none is not kept. If each of the four ways
		// were equally likely, all 60 would miss with chance (3/4)^60, about 3e-8.
		for (int i = 0; i < 60 && glitched == null; i++) {
			int before = level.sent.size();
			Pig pig = TestGame.pig(game, X + 0.5, y, Z - 6.5);
			game.attack(pig);
			if (level.sent.subList(before, level.sent.size()).stream().anyMatch(l -> l.startsWith("sound terminus:static_pop") && l.contains("volume 16.0"))) glitched = pig;
			else pig.m_146870_();
		}
		assertNotNull(glitched);
		// Within 30 ticks the glitched pig must be removed, a GlitchPacket sent, a pop heard at
		// volume 24 and the block below it turned to air.
		game.tick(30);
		assertTrue(glitched.m_213877_());
		assertTrue(packets("GlitchPacket") > 0);
		assertTrue(heard(game, "play terminus:static_pop MASTER 24.0"));
		assertTrue(level.m_8055_(glitched.m_20183_().m_7495_()).m_60795_());
	}

	/** Lets ticks pass while the player paces 2 blocks to and fro at y (so the STILL line stays away). */
	static void pace(Game game, double y, int ticks) {
		for (int i = 0; i < ticks / 20; i++) {
			game.moveTo(X + 0.5 + i % 2 * 2, y, Z + 0.5);
			game.tick(20);
		}
	}

	/**
	 * Counts how often the client started the "react_" sound named by line.
	 */
	static long said(Game game, String line) {
		return game.minecraft().m_91106_().log().stream().filter(l -> l.startsWith("play terminus:react_" + line)).count();
	}

	@Test
	void reactionsOncePerPlayerInTheFarLands() {
		Game game = TestGame.start(CALM);
		// Building and getting hurt at the spawn must produce no packet, because it lies outside
		// the Far Lands.
		game.placeBlock(game.player().m_20183_().m_6630_(3), STONE);
		game.hurt(5);
		game.tick(40);
		assertEquals(0, packets("ReactionPacket") + packets("WelcomePacket")); // outside
		int y = game.level().m_6924_(Heightmap.Types.MOTION_BLOCKING, X, Z);
		game.moveTo(X + 0.5, y, Z + 0.5);
		// The build line is said at once, before any tick passes.
		game.placeBlock(game.player().m_20183_().m_6630_(3), STONE);
		assertEquals(1, said(game, "build"));
		game.tick(20);
		assertEquals(1, packets("WelcomePacket"));
		game.hurt(5); // within the cooldown after a line: held back
		// Pacing 1500 ticks takes the player past the cooldown without standing still.
		pace(game, y, 1500);
		game.hurt(1); // too light
		game.hurt(5);
		assertEquals(1, said(game, "hurt"));
		pace(game, y, 1500);
		// Builds a three-block stone ledge at y 19 with two blocks of air above, so pacing at y 20
		// stands the player deep down.
		fill(game.level(), X, 19, Z, X + 2, 19, Z, STONE); // a ledge deep down
		fill(game.level(), X, 20, Z, X + 2, 21, Z, AIR);
		pace(game, 20, 20);
		assertEquals(1, said(game, "deep"));
		// Building and getting hurt again after a long wait add nothing, so the three
		// ReactionPackets are build, hurt and deep, each sent once.
		game.placeBlock(game.player().m_20183_().m_6630_(3), STONE);
		game.hurt(5);
		pace(game, 20, 1520);
		assertEquals(3, packets("ReactionPacket")); // each once

		// Respawning and logging back in must not resend the welcome.
		game.respawn();
		game.moveTo(X + 0.5, 100, Z + 0.5);
		game.tick(40);
		game.logout();
		game.login();
		game.moveTo(X + 0.5, 100, Z + 0.5);
		game.tick(40);
		assertEquals(1, packets("WelcomePacket"));
		pace(game, y, 1500); // the new player's own tick count started again; the cooldown runs on
		// Falls are a separate line and are said even after the relog.
		game.fall(6.0F);
		assertEquals(1, said(game, "fall"));
	}

	@Test
	void nightRuleSleepInTheFarLands() {
		Game game = far(X, Z, 0, CALM);
		BlockPos bed = game.player().m_20183_();
		time(game, 14000);
		// Sleep is refused at 14000 and allowed at 1000, the reverse of the usual rule.
		assertFalse(game.sleep(bed));
		time(game, 1000);
		assertTrue(game.sleep(bed));
		// After 105 ticks the player is awake and the time has been set to between 13000 and
		// 13009.
		game.tick(105);
		assertFalse(game.player().m_5803_());
		long t = game.level().m_46468_();
		assertTrue(t >= 13000 && t < 13010, "time " + t);
	}

	// ---- the rules they rest on ----

	@Test
	void mawOnlyAtNightAndForFarLandsPlayers() {
		String[] config = {"[cave_maw]", "gapMinSeconds = 10", "gapMaxSeconds = 10"};
		TestGame.start(config); // stopping it sets the maw's timer to this gap
		// A hollow at the origin: the maw must stay quiet here at night and, after the move, in
		// the Far Lands by day.
		Game game = far(0, 0, 16, config); // a hollow outside the Far Lands
		time(game, 14000);
		game.tick(300);
		time(game, 1000);
		game.moveTo(X + 0.5, game.level().m_6924_(Heightmap.Types.MOTION_BLOCKING, X, Z), Z + 0.5);
		game.tick(300); // by day
		assertFalse(TestGame.sent(game, "sound terminus:cave_roar"));
	}

	@Test
	void skullOnWaterDropsAndSpewStopsWhenApproached() {
		Game game = far(X, Z, 16, "[day_eyes]", "enabled = false", "[cave_head]", "enabled = false");
		ServerLevel level = game.level();
		// Puts a water block on the hollow's floor at y 16, with the skull released two blocks
		// above it.
		level.m_7731_(new BlockPos(X, 16, Z), Blocks.f_49990_.m_49966_(), 3);
		Entity skull = TossedSkullEntity.of(level, false);
		skull.m_6027_(X + 0.5, 18, Z + 0.5);
		level.m_7967_(skull);
		game.tick(40);
		assertTrue(skull.m_213877_());
		// The skull left no block behind on the water; it turned into a dropped item of the
		// checked kind.
		assertTrue(level.m_8055_(new BlockPos(X, 17, Z)).m_60795_());
		assertTrue(near(game, ItemEntity.class, 80).stream().anyMatch(i -> i.m_32055_().m_41720_() == Items.f_42678_));
		Entity thrown = TossedSkullEntity.of(level, false); // thrown at the hollow's wall, it bounces back
		// The hollow's air ends at X + 16, so starting at X + 16.6 with an x speed of 0.5 reaches
		// the stone in one tick, and the speed must turn below -0.1.
		thrown.m_6027_(X + 16.6, 30, Z + 0.5); // setPos
		thrown.m_20334_(0.5, 0.0, 0.0); // setDeltaMovement
		level.m_7967_(thrown);
		game.tick(1);
		assertTrue(thrown.m_20184_().f_82479_ < -0.1, thrown.m_20184_().toString()); // getDeltaMovement

		assertTrue(game.command("/terminus bones").size() > 0);
		// The bones' scream is the last line the level sent; fields 3..5 give its position, and
		// the player is placed one block below it.
		String[] scream = level.sent.get(level.sent.size() - 1).split(" ");
		game.moveTo(Double.parseDouble(scream[3]), Double.parseDouble(scream[4]) - 1, Double.parseDouble(scream[5]));
		int items = near(game, ItemEntity.class, 80).size();
		game.tick(200);
		// An unchanged item count over 200 ticks, with no skulls in flight, shows the spew stopped
		// once the player came close.
		assertEquals(items, near(game, ItemEntity.class, 80).size());
		assertTrue(near(game, TossedSkullEntity.class, 80).isEmpty());
	}

	@Test
	void shroudSparesOutsideHighAndCreative() {
		// Three cases of 80 ticks each: a pocket at the origin, a pocket at y 60 in the Far Lands
		// and a pocket at y 40 in creative mode. Full health at the end is the one check.
		Game game = TestGame.start(CALM);
		fill(game.level(), -1, 40, -1, 1, 42, 1, AIR);
		game.moveTo(0.5, 40, 0.5); // outside the Far Lands
		game.tick(80);
		fill(game.level(), X - 1, 60, Z - 1, X + 1, 62, Z + 1, AIR);
		game.moveTo(X + 0.5, 60, Z + 0.5); // under rock above the shroud
		game.tick(80);
		fill(game.level(), X - 1, 40, Z - 1, X + 1, 42, Z + 1, AIR);
		game.moveTo(X + 0.5, 40, Z + 0.5);
		game.player().m_143403_(GameType.CREATIVE);
		game.tick(80);
		assertEquals(20.0F, game.player().m_21223_());
	}

	@Test
	void animalsKeepTheirAiOutsideTheFarLands() {
		Game game = TestGame.start(CALM);
		assertFalse(TestGame.pig(game, 3.5, 64, 0.5).m_21525_());
		Pig pig = TestGame.pig(game, X + 0.5, 90, Z + 0.5);
		assertTrue(pig.m_21525_());
		// Moving the pig back near the origin flips m_21525_ to false after a single tick.
		pig.m_6021_(0.5, 64, 3.5); // walked out
		game.tick(1);
		assertFalse(pig.m_21525_());
	}

	@Test
	void reactionsWaitOutTheRisingFog() {
		// With no config the Far Lands fog rises at night; at y 20 it holds back both the welcome
		// and any reaction for 100 ticks.
		Game game = TestGame.start();
		time(game, 14000);
		game.moveTo(X + 0.5, 20, Z + 0.5);
		game.tick(100);
		assertEquals(0, packets("WelcomePacket") + packets("ReactionPacket"));
	}
}
