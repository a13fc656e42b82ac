/*
 * Plays out night scenarios far out along x, through the TestGame harness, and asserts on the
 * mod's server state, client state and the packets and sounds it records. Helpers start a game at
 * night, put the player on the surface of a column, read FogRenderer's private phase by reflection
 * and tick until a condition holds. Most tests shorten timings through config lines passed to
 * TestGame.start. packets() returns the list PACKET_HANDLER records messages into, so a size taken
 * before an action marks where that action's messages begin.
 */
package net.mcreator.terminus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import net.mcreator.terminus.client.FogRenderer;
import net.mcreator.terminus.entity.FogArmEntity;
import net.mcreator.terminus.entity.VixArmEntity;
import net.mcreator.terminus.entity.VixiosEntity;
import net.mcreator.terminus.event.FogStorm;
import net.mcreator.terminus.event.FogTerrors;
import net.mcreator.terminus.event.NoiseWatch;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

/** The night in the Far Lands (fog storm, fog arms, giant steps, noise, the Vixios rite). */
class NightTest {
	/**
	 * 1,000 blocks past x 1,000,000, where RenderingTest places the start of the Far Lands;
	 * standing at x 0, 200 or 400 keeps the player outside them.
	 */
	private static final int FAR = 1_001_000;

	/** Starts a game at night (14000). */
	private static Game night(String... config) {
		Game game = TestGame.start(config);
		game.command("/time set 14000");
		return game;
	}

	/** Puts the player on the ground at x, 0.5. */
	private static void stand(Game game, int x) {
		// The y is the motion-blocking height of column (x, 0), so the feet rest on top of the
		// highest solid block; the 0.5 offsets centre the player in the block.
		game.moveTo(x + 0.5, game.level().m_6924_(Heightmap.Types.MOTION_BLOCKING, x, 0), 0.5); // getHeight
	}

	/** The storm phase the client's FogRenderer was told. */
	private static int clientPhase() throws ReflectiveOperationException {
		// The field is private, so it has to be made accessible before reading; getInt(null) reads
		// it as a static field.
		var field = FogRenderer.class.getDeclaredField("phase");
		field.setAccessible(true);
		return field.getInt(null);
	}

	private static List<String> packets() {
		// Returns the handler's own list rather than a copy, which is why subList(before, size)
		// later isolates new messages.
		return TerminusMod.PACKET_HANDLER.sent;
	}

	private static long count(List<String> lines, String part) {
		return lines.stream().filter(line -> line.contains(part)).count();
	}

	/** Ticks until the check holds (at most max ticks); whether it did. */
	private static boolean until(Game game, int max, BooleanSupplier check) {
		// The check runs before each tick, so a condition that already holds costs no tick; the
		// final re-check is the result, and with max 0 it is just the current state.
		for (int i = 0; i < max && !check.getAsBoolean(); i++) {
			game.tick(1);
		}
		return check.getAsBoolean();
	}

	@Test
	void fogStormRisesThickensAndFadesAtDay() throws ReflectiveOperationException {
		// Rising lasts 5 seconds, which is 100 ticks at 20 per second, so tick(100) below waits it
		// out; fading is also cut to 5 seconds.
		Game game = night("[fog_storm]", "risingSeconds = 5.0", "fadingSeconds = 5");
		game.tick(20);
		assertEquals(FogStorm.PHASE_CALM, FogStorm.phase()); // nobody in the Far Lands yet
		stand(game, FAR);
		// A single tick in the Far Lands is enough for the storm to start rising and for the
		// client to be told.
		game.tick(1);
		assertEquals(FogStorm.PHASE_RISING, FogStorm.phase());
		// Reading the client renderer's field shows that the phase was sent across, not only
		// changed on the server.
		assertEquals(FogStorm.PHASE_RISING, clientPhase());
		game.tick(100);
		assertEquals(FogStorm.PHASE_THICK, FogStorm.phase());
		assertEquals(FogStorm.PHASE_THICK, clientPhase());
		// Outside the Far Lands the client is told calm; back inside, the storm again.
		stand(game, 0);
		game.tick(1);
		assertEquals(FogStorm.PHASE_CALM, clientPhase());
		stand(game, FAR);
		game.tick(1);
		assertEquals(FogStorm.PHASE_THICK, clientPhase());
		// Daylight while the storm is thick first sends fading; after the 100-tick fade, server
		// and client both read calm.
		game.command("/time set 1000");
		game.tick(1);
		assertEquals(FogStorm.PHASE_FADING, clientPhase());
		game.tick(100);
		assertEquals(FogStorm.PHASE_CALM, FogStorm.phase());
		assertEquals(FogStorm.PHASE_CALM, clientPhase());
	}

	@Test
	void fogArmGrabsAndJumpPressesFree() {
		// A 5-second rise and a fixed 10-second gap between arms leave time inside the 900 ticks
		// for an arm to rise and grab.
		Game game = night("[fog_storm]", "risingSeconds = 5.0", "[fog_arms]", "gapMinSeconds = 10", "gapMaxSeconds = 10");
		stand(game, FAR);
		assertTrue(until(game, 900, () -> game.player().m_20202_() instanceof FogArmEntity)); // getVehicle
		FogArmEntity arm = (FogArmEntity) game.player().m_20202_();
		assertTrue(FogStorm.isHunting());
		game.dismount();
		assertSame(arm, game.player().m_20202_()); // the hold refuses the dismount
		// The false return means this in-wall damage is not applied while the player is held.
		assertFalse(game.player().m_6469_(game.level().m_269111_().m_269318_(), 4.0F)); // hurt, damageSources, inWall
		assertFalse(FogTerrors.reachOut(game.level(), game.player())); // one arm at once
		// Marks where this test's messages begin in the shared list.
		int before = packets().size();
		// Five key events with no tick between them count as one held press, so only one escape
		// message is expected.
		for (int i = 0; i < 5; i++) {
			game.key("jump"); // held down: one press
		}
		assertEquals(1, count(packets().subList(before, packets().size()), "EscapeAttemptPacket"));
		// One press per tick, up to 40 ticks, until the player no longer rides; each press sends
		// another escape attempt, and at least 12 of them are counted below.
		for (int i = 0; i < 40 && game.player().m_20202_() != null; i++) {
			game.key("jump");
			game.tick(1);
		}
		assertNull(game.player().m_20202_()); // getVehicle
		// Once the player is freed, the arm goes back rather than keeping its hold.
		assertEquals(FogArmEntity.ArmState.RETRACTING, arm.state());
		// #2 is the escape message's position in the handler's message order.
		assertTrue(count(packets(), "to server: #2 EscapeAttemptPacket") >= 12);
	}

	@Test
	void armsRiseOnTheSurfaceDragFromTheirGripAndWithdrawFromLethalBlows() {
		// Equal near and far distances of 4.0 leave no spread in how far from the player the arm
		// appears.
		Game game = night("[fog_arms]", "spawnNear = 4.0", "spawnFar = 4.0");
		ServerLevel level = game.level();
		stand(game, 200);
		// Stone fills y 64 to 71 across x 192 to 208 and z -8 to 8, so the surface top is y 72,
		// which the arm's y must match.
		CavesDaysTest.fill(level, 192, 64, -8, 208, 71, 8, CavesDaysTest.STONE); // ground rising 8 above the feet
		// Clears the two blocks of the player's own column, y 64 and 65, so the player stands in a
		// pocket and not inside stone.
		CavesDaysTest.fill(level, 200, 64, 0, 200, 65, 0, CavesDaysTest.AIR);
		assertTrue(FogTerrors.reachOut(level, game.player()));
		FogArmEntity onSlope = CavesDaysTest.near(game, FogArmEntity.class, 8.0).get(0);
		assertEquals(72.0, onSlope.m_20186_()); // getY: on the surface, not in the rock
		// Removed because reachOut allows only one arm at once, and a second arm is needed below.
		onSlope.m_146870_(); // discard

		// x 400 lies outside the filled stone, on natural ground.
		stand(game, 400);
		assertTrue(FogTerrors.reachOut(level, game.player()));
		FogArmEntity arm = CavesDaysTest.near(game, FogArmEntity.class, 8.0).get(0);
		assertTrue(until(game, 100, () -> arm.state() == FogArmEntity.ArmState.GRABBED));
		// The reach at the moment of the grip, which must be under 0.5; once dragging, the reach
		// may only stay level or shrink.
		float gripped = arm.reach();
		assertTrue(gripped < 0.5F);
		assertTrue(until(game, 40, () -> arm.state() == FogArmEntity.ArmState.DRAGGING));
		game.tick(1);
		assertTrue(arm.reach() <= gripped, arm.reach() + " > " + gripped); // drags back from where it gripped

		List<Entity> dead = new ArrayList<>();
		// Collects every death event from here on, so the end of the test can show that neither
		// limb died.
		MinecraftForge.EVENT_BUS.addListener((LivingDeathEvent event) -> dead.add(event.getEntity()));
		// With 1 health left, the attack below would be lethal; the arm retracts and lets go
		// instead of dying.
		arm.m_21153_(1.0F); // setHealth: one blow from death
		game.attack(arm);
		assertEquals(FogArmEntity.ArmState.RETRACTING, arm.state());
		assertNull(game.player().m_20202_()); // getVehicle: let go
		// Summons a VixArmEntity so the same rule for a lethal blow can be checked on it.
		game.command("/terminus arm");
		VixArmEntity limb = CavesDaysTest.near(game, VixArmEntity.class, 22.0).get(0);
		limb.m_21153_(1.0F); // setHealth
		game.attack(limb);
		assertTrue(limb.isRetracting());
		assertTrue(dead.isEmpty(), dead.toString()); // neither died: no death event, loot or death animation
	}

	@Test
	void giantStepsSoundAroundThePlayerInFog() {
		// No night() here: the game starts by day, and both gaps at 5 seconds put 100 ticks
		// between steps once the fog comes.
		Game game = TestGame.start("[giant_steps]", "gapMinSeconds = 5", "gapMaxSeconds = 5");
		stand(game, FAR);
		// The level's record of what it sent, as lines starting with sound and the sound id.
		List<String> sent = game.level().sent;
		game.tick(200);
		assertEquals(0, count(sent, "sound terminus:giant") + count(sent, "sound terminus:lurking")); // no fog by day
		game.command("/time set 14000");
		assertTrue(until(game, 1500, () -> count(sent, "sound terminus:giant_step") > 0));
		// The first step sound; split on spaces, its x is field 3 and its z is field 5.
		String step = sent.stream().filter(line -> line.startsWith("sound terminus:giant_step")).findFirst().orElseThrow();
		String[] at = step.split(" ");
		double dx = Double.parseDouble(at[3]) - game.player().m_20185_();
		double dz = Double.parseDouble(at[5]) - game.player().m_20189_();
		// Horizontal distance only, with y ignored; the bounds leave a tenth of a block on either
		// side of 26 to 46.
		double range = Math.sqrt(dx * dx + dz * dz);
		assertTrue(range >= 25.9 && range <= 46.1, step);
	}

	@Test
	void noiseAtNightFillsTheMeterAndCallsTheRite() {
		// Each block broken at night costs 3 of the 10 that fill the meter, and cooling is off, so
		// four breaks (12) go past full.
		Game game = TestGame.start("[noise]", "fullAmount = 10.0", "costBreak = 3.0", "coolPerSecond = 0.0");
		stand(game, FAR);
		BlockPos ground = game.player().m_20183_().m_7495_(); // blockPosition, below
		game.breakBlock(ground.m_7918_(1, 0, 0)); // offset; by day nothing is counted
		game.tick(5);
		// describe begins with the meter as a percentage; 0% shows that the break by day was not
		// counted.
		assertTrue(NoiseWatch.describe(game.player()).startsWith("noise=0%"));
		game.command("/time set 14000");
		game.breakBlock(ground.m_7918_(2, 0, 0)); // offset
		game.tick(5);
		// One reaction message follows the first break at night.
		assertEquals(1, count(packets(), "ReactionPacket"));
		List<String> frame = game.frame();
		assertEquals(1, count(frame, "NOISE"));
		assertTrue(count(frame, "#FF3D9A4A") > 0); // lit segments
		assertTrue(count(game.minecraft().m_91106_().log(), "react_noise1") > 0);
		// Five more breaks along the ground row, at x+3 to x+7, which with the first break at
		// night is enough to fill the meter.
		for (int i = 3; i < 8; i++) {
			game.breakBlock(ground.m_7918_(i, 0, 0)); // offset
		}
		assertTrue(until(game, 40, FogStorm::isRite));
		assertEquals(5, count(packets(), "ReactionPacket")); // NOISE1..NOISE4, then NOISE_LOST
		assertTrue(count(game.minecraft().m_91106_().log(), "noise_lost") > 0);
		// The meter is emptied once the rite is called.
		assertTrue(NoiseWatch.describe(game.player()).startsWith("noise=0%"));
	}

	@Test
	void riteCallsHaulsCastsAndTheBeastBurrowsAtDawn() {
		// No config is passed, so the rite runs on its default timings and the waits below are
		// generous.
		Game game = night();
		stand(game, FAR);
		game.command("/terminus it");
		// The command starts the rite at step 1 straight away, without a tick.
		assertEquals(1, FogStorm.riteStep());
		assertTrue(until(game, 300, () -> FogStorm.riteStep() == 2));
		assertTrue(until(game, 900, () -> FogStorm.riteStep() == 3));
		assertTrue(count(packets(), "QuakePacket") > 0);
		assertTrue(until(game, 100, FogStorm::isBeast));
		// Once the beast is out, the rite step is back to 0.
		assertEquals(0, FogStorm.riteStep());
		VixiosEntity beast = game.level().m_45976_(VixiosEntity.class, game.player().m_20191_().m_82400_(64.0)).get(0);
		// Exactly one boss bar is shown to the player while the beast is out.
		assertEquals(1, ServerBossEvent.seenBy(game.player()).size());
		game.tick(2);
		assertTrue(game.minecraft().m_91106_().log().stream().anyMatch(line -> line.startsWith("play terminus:beast_chase"))); // the chase drone
		// Time 0 is daytime, and one tick later the beast has started burrowing.
		game.command("/time set 0");
		game.tick(1);
		assertEquals(VixiosEntity.Stage.BURROWING, beast.stage());
		assertTrue(until(game, 300, () -> !FogStorm.isBeast()));
		assertTrue(beast.m_213877_());
		// No boss bar is left shown to the player once the beast is gone.
		assertTrue(ServerBossEvent.seenBy(game.player()).isEmpty());
	}

	@Test
	void doorsHardLandingsAndSprintsAreHeardCrouchingCools() {
		// General cooling is off, so the meter moves only through the actions below; five ticks
		// are a quarter second, so at 8 per second sprinting adds 2 and crouching takes 2 away.
		Game game = night("[noise]", "coolPerSecond = 0.0", "coolCrouchPerSecond = 8.0", "costSprintPerSecond = 8.0");
		stand(game, FAR);
		// A 2-block fall adds nothing while the 3-block fall below is heard, so the threshold for
		// a hard landing lies above 2.
		game.fall(2.0F);
		assertTrue(NoiseWatch.describe(game.player()).startsWith("noise=0%"));
		game.fall(3.0F);
		assertTrue(NoiseWatch.describe(game.player()).startsWith("noise=2%"));
		BlockPos door = game.player().m_20183_().m_7918_(2, 0, 0); // blockPosition, offset
		// Placing the door counts as noise, and opening it counts for more: 3% to 10%.
		game.placeBlock(door, ModRegistry.LIMINAL_DOOR.get().m_49966_()); // defaultBlockState
		assertTrue(NoiseWatch.describe(game.player()).startsWith("noise=3%"));
		game.useBlock(door);
		assertTrue(NoiseWatch.describe(game.player()).startsWith("noise=10%"));
		game.player().m_6858_(true); // setSprinting
		game.tick(5);
		assertTrue(NoiseWatch.describe(game.player()).startsWith("noise=12%"));
		game.player().m_6858_(false); // setSprinting
		game.player().m_20260_(true); // setShiftKeyDown
		game.tick(5);
		assertTrue(NoiseWatch.describe(game.player()).startsWith("noise=10%"));
	}

	@Test
	void riteEndsWithoutItsVictim() {
		Game game = night();
		stand(game, FAR);
		game.command("/terminus it");
		game.logout(); // the victim gone: the rite ends
		game.tick(1);
		// One tick after the logout, the rite is back at step 0.
		assertEquals(0, FogStorm.riteStep());
		game.login();
		stand(game, FAR);
		game.command("/terminus it");
		game.tick(10);
		// 1000 damage kills the player; the rite ends with its victim and the client logs the
		// taken reaction.
		game.hurt(1000.0F);
		assertEquals(0, FogStorm.riteStep());
		assertTrue(count(game.minecraft().m_91106_().log(), "react_taken") > 0);
	}

	@Test
	void beastLeftAloneBurrowsAndTheStormRestsUntilDaylight() {
		// Fading is cut to 5 seconds, so the 120 ticks below outlast it.
		Game game = night("[fog_storm]", "fadingSeconds = 5");
		stand(game, FAR);
		game.command("/terminus it");
		assertTrue(until(game, 1200, FogStorm::isBeast));
		stand(game, FAR + 1000); // out of its reach, still in the Far Lands
		assertTrue(until(game, 500, FogStorm::isRest));
		assertTrue(count(game.minecraft().m_91106_().log(), "beast_scream") > 0); // REST
		// Within 400 ticks of resting, the beast has left.
		assertTrue(until(game, 400, () -> !FogStorm.isBeast()));
		game.tick(120);
		assertEquals(FogStorm.PHASE_CALM, FogStorm.phase()); // no fog for the rest of the night
		// A day followed by another night lets the storm rise again, so the rest lasts only until
		// daylight.
		game.command("/time set 1000");
		game.tick(1);
		game.command("/time set 14000");
		game.tick(1);
		assertEquals(FogStorm.PHASE_RISING, FogStorm.phase());
	}

	@Test
	void beastStridesAfterItsRoarAndSlamsWhenHeldInPlace() {
		Game game = night();
		stand(game, FAR);
		game.command("/terminus it");
		assertTrue(until(game, 1200, FogStorm::isBeast));
		VixiosEntity beast = game.level().m_45976_(VixiosEntity.class, game.player().m_20191_().m_82400_(64.0)).get(0); // getEntitiesOfClass, getBoundingBox, inflate
		// The roar comes before striding, and striding only starts once the player has been moved
		// away.
		assertTrue(until(game, 400, () -> beast.stage() == VixiosEntity.Stage.ROARING));
		stand(game, (int) beast.m_20185_() + 200); // on open ground, 200 blocks off
		assertTrue(until(game, 100, () -> beast.stage() == VixiosEntity.Stage.STRIDING));
		List<String> sent = game.level().sent;
		int before = sent.size();
		// assertFalse on until: for all 100 ticks the stage stays STRIDING, so it does not slam
		// while it can still close in.
		assertFalse(until(game, 100, () -> beast.stage() != VixiosEntity.Stage.STRIDING)); // no slam on its first steps
		// Under 140 blocks, against the 200 it started off, so it has moved toward the player.
		assertTrue(beast.m_20270_(game.player()) < 140.0); // distanceTo: it closed in
		assertTrue(count(sent.subList(before, sent.size()), "sound terminus:giant_step") >= 3); // footfalls
		// Held in place while striding, it is stuck and slams.
		Vec3 held = beast.m_20182_(); // position
		// Its position is reset on every tick before the check, so it makes no progress; 61 ticks
		// cover two 30-tick checks and the tick that reads the result.
		assertTrue(until(game, 61, () -> { // within two of its 30-tick progress checks
			beast.m_6034_(held.f_82479_, held.f_82480_, held.f_82481_); // setPos
			return beast.stage() == VixiosEntity.Stage.BREACHING;
		}));
		// The server stopping lets go of the beast's chunks before the worlds are saved.
		ChunkPos chunk = new ChunkPos(beast.m_20183_()); // blockPosition
		// A one-element array lets the listener lambda write the result; it starts true, so a
		// listener that never runs fails the assert.
		boolean[] forced = {true};
		// The result of the call is recorded during the stopping event, and false is expected
		// because the beast's chunk has already been let go by then.
		MinecraftForge.EVENT_BUS.addListener((ServerStoppingEvent event) -> forced[0] = game.level().m_8602_(chunk.f_45578_, chunk.f_45579_, false)); // setChunkForced
		game.stop();
		assertFalse(forced[0]);
	}
}
