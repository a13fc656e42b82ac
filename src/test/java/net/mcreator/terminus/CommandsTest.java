/*
 * Drives the operator commands /cavehead and /terminus, as the player through game.command or from
 * the server console through game.console, and compares the returned chat lines word for word.
 * start puts the player on flat ground at 200.5, 64, 200.5 facing level. carveCave hollows a room
 * below when a test needs a spawn spot or cavity. Entity checks look inside the fixed AROUND box,
 * and the fog and door checks read static state through FogStorm and DayHaunt. A last test runs
 * commands at permission level 1 to show they are not registered for such a source.
 */
package net.mcreator.terminus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.terminus.entity.CaveHeadEntity;
import net.mcreator.terminus.entity.FogArmEntity;
import net.mcreator.terminus.entity.VixArmEntity;
import net.mcreator.terminus.event.DayHaunt;
import net.mcreator.terminus.event.FogStorm;
import net.minecraft.client.main.Game;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/** The operator's commands /cavehead and /terminus, their chat lines and refusals. */
class CommandsTest {

	/**
	 * A box 1000 blocks wide around the origin that spans the full height from y -64 to 320, used
	 * to find every spawned head and arm.
	 */
	private static final AABB AROUND = new AABB(-500, -64, -500, 500, 320, 500);

	/** Starts a game with the player on flat ground at 200, 200, away from the monument. */
	private static Game start() {
		Game game = TestGame.start();
		game.moveTo(200.5, 64, 200.5);
		game.look(0, 0);
		return game;
	}

	private static <T extends Entity> List<T> all(Game game, Class<T> type) {
		return game.level().m_45976_(type, AROUND); // getEntitiesOfClass
	}

	/** Hollows out a low cave room of 49 x 9 x 49 (y 44..52) under the player, with an 11 x 11 shaft to the sky round the column it stands on. */
	private static void carveCave(Game game) {
		for (int x = 176; x <= 224; x++) {
			for (int z = 176; z <= 224; z++) {
				// The shaft covers 11 x 11 columns round 200, 200 but leaves out the centre column
				// itself, 120 columns in all, so the block the player stands on stays in place.
				boolean shaft = Math.abs(x - 200) <= 5 && Math.abs(z - 200) <= 5 && (x != 200 || z != 200);
				// Shaft columns are cleared from y 44 up to 63, reaching the surface; the other
				// columns are cleared from y 44 to 52 only.
				for (int y = 44; y <= (shaft ? 63 : 52); y++) {
					game.level().m_7731_(new BlockPos(x, y, z), Blocks.f_50016_.m_49966_(), 2); // setBlock, AIR
				}
			}
		}
	}

	@Test
	void caveheadStatusAndOnOff() {
		Game game = start();
		// The bare command prints five lines: state, day phase, debt and spawn count, Y against
		// the limit of 85 with sky light, the spawn spot, and usage.
		assertEquals(List.of("Cave head spawning: active", "day debt=open spawns=0",
				"Your Y: 64 (at or below max Y 85), sky light: 15", "No spawn spot nearby",
				"Use /cavehead on|off|now|place [inert]"), game.command("/cavehead"));
		assertEquals(game.command("/cavehead"), game.command("/cavehead status"));

		// At night the event rests unless forced; above statusMaxY the Y is called high.
		game.command("/time set 14000");
		game.moveTo(200.5, 90, 200.5);
		List<String> night = game.command("/cavehead status");
		// At night the event reports inactive unless it is forced, and a Y of 90 is reported as
		// above the limit of 85.
		assertEquals("Cave head spawning: inactive", night.get(0));
		assertEquals("night debt=open spawns=0", night.get(1));
		assertEquals("Your Y: 90 (above max Y 85), sky light: 15", night.get(2));

		assertEquals(List.of("Cave head spawning forced on"), game.command("/cavehead on"));
		assertEquals("Cave head spawning: active (forced)", game.command("/cavehead status").get(0));
		// /terminus head on|off|status acts on the same switch as /cavehead.
		assertEquals(List.of("Cave head spawning back to normal"), game.command("/terminus head off"));
		assertEquals("Cave head spawning: inactive", game.command("/terminus head status").get(0));
		assertEquals(List.of("Cave head spawning forced on"), game.command("/terminus head on"));
		assertEquals("Cave head spawning: active (forced)", game.command("/cavehead").get(0));
		// From the console the change is told to the operators.
		game.console("cavehead off");
		assertEquals("[Server: Cave head spawning back to normal]", game.chat().get(game.chat().size() - 1));
	}

	@Test
	void caveheadNowNeedsACave() {
		Game game = start();
		assertEquals(List.of("No spot found for a cave head"), game.command("/cavehead now"));
		assertTrue(all(game, CaveHeadEntity.class).isEmpty());

		carveCave(game);
		assertTrue(game.command("/cavehead status").get(3).startsWith("Spawn spot found at BlockPos{"));
		List<String> out = game.command("/cavehead now");
		List<CaveHeadEntity> heads = all(game, CaveHeadEntity.class);
		assertEquals(1, heads.size(), out.toString());
		BlockPos at = heads.get(0).m_20183_(); // blockPosition
		// The message gives the distance as 64 minus the head's y, so a head at y 44 reads "20
		// blocks below you".
		assertEquals(List.of("Cave head spawned at " + at + ", " + (64 - at.m_123342_()) + " blocks below you"), out);
		// The head lies within the carved room, and a head spawned by "now" is not inert.
		assertTrue(at.m_123342_() >= 44 && at.m_123342_() <= 52 && !heads.get(0).isInert());
		assertTrue(TestGame.sent(game, "particle terminus:ember at " + (at.m_123341_() + 0.5)));
		assertTrue(game.command("/cavehead").get(1).endsWith("spawns=1"));
	}

	@Test
	void caveheadPlaceAndPlaceInert() {
		Game game = start();
		// Looking down at the grass: beside the face that was hit.
		game.look(0, 90);
		assertEquals(List.of("Cave head placed at BlockPos{x=200, y=64, z=200}"), game.command("/cavehead place"));
		// Looking level over flat ground: 6 blocks ahead along the view.
		game.look(0, 0);
		assertEquals(List.of("Inert cave head placed at BlockPos{x=200, y=65, z=206}"), game.command("/cavehead place inert"));
		List<CaveHeadEntity> heads = all(game, CaveHeadEntity.class);
		assertEquals(2, heads.size());
		assertEquals(1, heads.stream().filter(CaveHeadEntity::isInert).count());
		assertEquals(206, heads.stream().filter(CaveHeadEntity::isInert).findFirst().get().m_20183_().m_123343_());
	}

	@Test
	void glimpseAndArm() {
		Game game = start();
		assertEquals(List.of("Something is watching from the edge of your view"), game.command("/terminus glimpse"));
		assertTrue(all(game, CaveHeadEntity.class).get(0).isGlimpse());
		// High in the air there is no floor near the player's level.
		game.moveTo(200.5, 200, 200.5);
		assertEquals(List.of("No place found for a glimpse"), game.command("/terminus glimpse"));
		game.moveTo(200.5, 64, 200.5);

		assertEquals(List.of("An arm reaches out"), game.command("/terminus arm"));
		// A second arm is refused while one exists.
		assertEquals(List.of("An arm is already reaching"), game.command("/terminus arm"));
		assertEquals(1, all(game, VixArmEntity.class).size());
	}

	@Test
	void fogAndHands() {
		Game game = start();
		assertEquals(List.of("The fog rolls in"), game.command("/terminus fog start"));
		// Starting the fog sets phase 1 and sends a FogStatePacket as the last packet.
		assertEquals(1, FogStorm.phase());
		assertTrue(game.command("/terminus fog status").get(0).startsWith("Fog: phase rising, density 0.0, hunting no, rest no, terrors next="));
		assertTrue(TerminusMod.PACKET_HANDLER.sent.get(TerminusMod.PACKET_HANDLER.sent.size() - 1).endsWith("FogStatePacket"));
		// By day a storm fades at once.
		game.tick(1);
		assertTrue(game.command("/terminus fog status").get(0).startsWith("Fog: phase fading"));
		assertEquals(List.of("The fog lifts"), game.command("/terminus fog stop"));
		assertEquals(0, FogStorm.phase());
		assertTrue(game.command("/terminus fog status").get(0).startsWith("Fog: phase calm, density 0.0, hunting no"));

		assertEquals(List.of("The hands reach out"), game.command("/terminus hands"));
		FogArmEntity arm = all(game, FogArmEntity.class).get(0);
		// The arm must stand 16 to 22 blocks from the player, measured horizontally.
		double d = Math.sqrt(Math.pow(arm.m_20185_() - 200.5, 2) + Math.pow(arm.m_20189_() - 200.5, 2));
		assertTrue(d >= 16 && d <= 22, "arm at " + d);
		assertTrue(FogStorm.isHunting());
		assertTrue(game.command("/terminus fog status").get(0).contains("hunting yes"));
		// A second call is refused while one arm hunts, leaving a single arm.
		assertEquals(List.of("The hands found nothing to reach"), game.command("/terminus hands"));
		assertEquals(1, all(game, FogArmEntity.class).size());
	}

	@Test
	void stepsAndNoise() {
		Game game = start();
		assertTrue(game.command("/terminus steps status").get(0).startsWith("Giant steps: idle next="));
		assertEquals(List.of("Giant steps are coming"), game.command("/terminus steps"));
		assertTrue(TestGame.sent(game, "sound terminus:giant_step"));
		assertTrue(game.command("/terminus steps status").get(0).startsWith("Giant steps: walking steps="));
		// The exact status line of an idle level with no noise; the bare command and "status"
		// print the same text.
		String noise = "Noise: noise=0% meter=0% stage=0/4 cooldown=0t rite=idle";
		assertEquals(List.of(noise), game.command("/terminus noise"));
		assertEquals(List.of(noise), game.command("/terminus noise status"));
	}

	@Test
	void mawAndBonesNeedAHollow() {
		Game game = start();
		assertEquals(List.of("No cavity nearby for the maw"), game.command("/terminus maw"));
		assertEquals(List.of("No cavity nearby for the bones"), game.command("/terminus bones"));

		carveCave(game);
		assertEquals(List.of("The cave maw opens"), game.command("/terminus maw"));
		assertTrue(TestGame.sent(game, "sound terminus:cave_roar"));
		// An open maw reports 80 ticks until its spew, and after 90 ticks it is idle again.
		assertEquals(List.of("Cave maw: open spew=80t"), game.command("/terminus maw status"));
		game.tick(90);
		assertTrue(game.command("/terminus maw status").get(0).startsWith("Cave maw: idle"));
		assertTrue(all(game, ItemEntity.class).size() >= 5);

		assertEquals(List.of("The bones spill out"), game.command("/terminus bones"));
		assertTrue(TestGame.sent(game, "sound terminus:beast_scream"));
		// The bones are refused while they are still there.
		assertEquals(List.of("The bones are already there"), game.command("/terminus bones"));
	}

	@Test
	void itStatusAndStop() {
		Game game = start();
		assertEquals(List.of("No rite is running"), game.command("/terminus it stop"));
		assertEquals(List.of("Rite: idle"), game.command("/terminus it status"));
		assertEquals(List.of("The rite begins"), game.command("/terminus it"));
		// "it" and "vixios" name the same rite, so either one sees the other's run.
		assertTrue(game.command("/terminus vixios status").get(0).startsWith("Rite: CALLING"));
		assertEquals(List.of("The rite is already running"), game.command("/terminus vixios"));
		assertEquals(List.of("The rite was stopped"), game.command("/terminus it stop"));
		assertEquals(List.of("Rite: idle"), game.command("/terminus it status"));
		assertEquals(List.of("No rite is running"), game.command("/terminus vixios stop"));
	}

	@Test
	void doorInTheFarLands() {
		Game game = start();
		game.moveTo(1000100.5, 120, 1000100.5);
		assertEquals(List.of("A door appeared"), game.command("/terminus door"));
		BlockPos door = DayHaunt.doorAt();
		assertTrue(game.level().m_8055_(door).m_60713_(ModRegistry.LIMINAL_DOOR.get())); // getBlockState, is
		// The standing door is kept.
		assertEquals(List.of("A door appeared"), game.command("/terminus door"));
		assertEquals(door, DayHaunt.doorAt());
	}

	@Test
	void clearRemovesHeadsAndArmsWithin64() {
		Game game = start();
		game.command("/cavehead place");
		game.command("/terminus glimpse");
		game.command("/terminus arm");
		// From x 300.5 the inert head is placed there, about 100 blocks from the three made at x
		// 200, so this clear removes only it.
		game.moveTo(300.5, 64, 200.5);
		game.look(0, 0);
		game.command("/cavehead place inert");
		assertEquals(List.of("Removed 1 cave heads and arms"), game.command("/terminus clear"));
		game.moveTo(200.5, 64, 200.5);
		// Back at 200, the head, the glimpse head and the arm are removed.
		assertEquals(List.of("Removed 3 cave heads and arms"), game.command("/terminus clear"));
		// One tick lets the removals take effect before the box is searched.
		game.tick(1);
		assertTrue(all(game, CaveHeadEntity.class).isEmpty() && all(game, VixArmEntity.class).isEmpty());
		assertEquals(List.of("Removed 0 cave heads and arms"), game.command("/terminus clear"));
	}

	@Test
	void consoleNeedsAPlayer() {
		Game game = start();
		String need = "This command must be run by a player";
		// Every player-bound subcommand gives the same refusal from the console.
		for (String sub : List.of("glimpse", "arm", "hands", "steps", "noise", "maw", "it", "vixios", "door", "bones", "clear")) {
			assertEquals(List.of(need), game.console("terminus " + sub), sub);
		}
		assertEquals(List.of("A player is required to run this command here"), game.console("cavehead now"));
		assertEquals(List.of("A player is required to run this command here"), game.console("cavehead place"));
		// What needs no player still answers the console.
		assertEquals(List.of("Cave head spawning: active", "Use /cavehead on|off|now|place [inert]"), game.console("cavehead"));
		assertEquals(List.of("The fog rolls in"), game.console("terminus fog start"));
		assertTrue(all(game, CaveHeadEntity.class).isEmpty());
	}

	@Test
	void belowPermissionTwoTheCommandsAreUnknown() {
		Game game = start();
		List<String> out = new ArrayList<>();
		// A source with permission level 1 that writes its output into out.
		CommandSourceStack member = new CommandSourceStack(line -> out.add(line.getString()), game.level(), game.player(), 1, "Dev");
		assertEquals(0, game.server().m_129892_().m_230957_(member, "terminus arm")); // getCommands, performPrefixedCommand
		// Both commands return 0, and the "on" did not apply, since spawning reads plain "active"
		// rather than "active (forced)".
		assertEquals(0, game.server().m_129892_().m_230957_(member, "cavehead on"));
		assertTrue(out.get(0).startsWith("Unknown or incomplete command"), out.toString());
		assertTrue(all(game, VixArmEntity.class).isEmpty());
		assertEquals("Cave head spawning: active", game.command("/cavehead").get(0));
	}
}
