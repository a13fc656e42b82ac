/*
 * Checks what the client draws and plays from the state the server sends. game.frame() gives the
 * drawn frame as text lines (fills with colours, blits, fog and camera lines), and the client
 * sound manager's log holds "play" and "stop" lines. Tests trigger server state with commands,
 * ticks or direct packet sends, then read the next frame or the log. Helpers parse numbers out of
 * named frame lines so that fog planes, fog colour, camera shake and the darkness veil can be
 * compared.
 */
package net.mcreator.terminus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.mcreator.terminus.entity.CaveHeadEntity;
import net.mcreator.terminus.entity.FogArmEntity;
import net.mcreator.terminus.event.DayHaunt;
import net.mcreator.terminus.network.GlitchPacket;
import net.mcreator.terminus.network.QuakePacket;
import net.mcreator.terminus.network.ReactionPacket;
import net.minecraft.client.main.Game;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** What the client draws and plays from the states the server sends. */
class ClientTest {
	/** A Far Lands column. */
	private static final int FAR = 1001000;

	/**
	 * Joins the frame's lines with newlines so that tests can search the whole frame for text.
	 */
	private static String frame(Game game) {
		return String.join("\n", game.frame());
	}

	/** The numbers of the frame line starting with the prefix ("camera", "fog colour", "fog terrain"). */
	private static double[] numbers(Game game, String prefix) {
		// Takes the first frame line starting with the prefix and keeps only numbers that have a
		// decimal point, so "a 3 -1.50 2.0" yields [-1.5, 2.0]. If no line matches, orElseThrow
		// throws.
		String line = game.frame().stream().filter(l -> l.startsWith(prefix)).findFirst().orElseThrow();
		return Pattern.compile("-?\\d+\\.\\d+").matcher(line).results().mapToDouble(m -> Double.parseDouble(m.group())).toArray();
	}

	private static List<String> sounds(Game game) {
		return game.minecraft().m_91106_().log();
	}

	private static long played(Game game, String id) {
		return sounds(game).stream().filter(s -> s.startsWith("play terminus:" + id)).count();
	}

	/**
	 * Sets night (14000) or day (1000), then teleports the player to the FAR column at x, standing
	 * on the heightmap at z = 0.
	 */
	private static Game farLands(boolean night, String... config) {
		Game game = TestGame.start(config);
		game.command("/time set " + (night ? 14000 : 1000));
		game.command("/tp " + FAR + " " + game.level().m_6924_(Heightmap.Types.MOTION_BLOCKING, FAR, 0) + " 0");
		return game;
	}

	/** Shake (pitch, roll) of the camera in the next frame. */
	private static double shake(Game game) {
		// Adds the absolute values of the fifth and sixth decimals on the camera line, so a still
		// camera gives exactly 0.0.
		double[] camera = numbers(game, "camera");
		return Math.abs(camera[4]) + Math.abs(camera[5]);
	}

	/** Presses jump; whether an escape attempt went to the server. */
	private static boolean jumpSendsPress(Game game) {
		// Only packet log entries added by this key press are searched for the escape attempt.
		List<String> sent = TerminusMod.PACKET_HANDLER.sent;
		int before = sent.size();
		game.key("jump");
		return sent.subList(before, sent.size()).contains("to server: #2 EscapeAttemptPacket");
	}

	@Test
	void fogStormAlarmPlanesHuntAndArmStruggle() {
		// risingSeconds = 5.0 gives a 100-tick rise, so the 150 ticks run below cover all of it.
		Game game = farLands(true, "[fog_storm]", "risingSeconds = 5.0");
		// Before the storm the second terrain fog plane sits at 192.
		assertEquals(192.0, numbers(game, "fog terrain")[1]);
		assertFalse(jumpSendsPress(game)); // not held by an arm
		game.tick(1); // the storm begins and its state reaches the client
		assertEquals(1, played(game, "fog_alarm"));
		assertEquals(1, played(game, "fog_warn"));
		game.tick(150);
		assertTrue(frame(game).contains("#FFE01B1B Attention, fog is approaching Freylands,"));
		double[] planes = numbers(game, "fog terrain");
		// Once risen, the far plane has come in to 72 and the near plane is below 10.
		assertEquals(72.0, planes[1], 0.01);
		assertTrue(planes[0] < 10.0);
		double[] grey = numbers(game, "fog colour");
		// The calm storm fog has less of its first colour component than its second.
		assertTrue(grey[0] < grey[1]);

		// An arm reaches out: the hunt turns the fog red.
		assertEquals(List.of("The hands reach out"), game.command("/terminus hands"));
		game.tick(40);
		double[] red = numbers(game, "fog colour");
		// While the hands hunt, the first component must exceed the second by more than 20
		// percent.
		assertTrue(red[0] > red[1] * 1.2, Arrays.toString(red));

		// Held by the arm: the struggle bar.
		for (int i = 0; i < 600 && !(game.player().m_20202_() instanceof FogArmEntity); i++) {
			game.tick(1);
		}
		assertTrue(game.player().m_20202_() instanceof FogArmEntity);
		// The filled rectangle of the struggle bar appears only while the player is held.
		assertTrue(frame(game).contains("fill 121,181..305,192 #FF1A1A1A"));
	}

	@Test
	void lateArrivalSeesTheFogWithoutAlarm() {
		Game game = TestGame.start("[fog_storm]", "risingSeconds = 5.0");
		game.command("/time set 14000");
		game.command("/terminus fog start");
		game.tick(40);
		// A storm already running does not change the fog at the origin.
		assertEquals(192.0, numbers(game, "fog terrain")[1]); // calm outside the Far Lands
		game.moveTo(FAR, 100, 0);
		game.tick(60);
		// Arriving mid-storm lowers the far plane below 150, with neither the alarm sound nor the
		// warning text.
		assertTrue(numbers(game, "fog terrain")[1] < 150.0);
		assertEquals(0, played(game, "fog_alarm"));
		assertFalse(frame(game).contains("Attention"));
	}

	@Test
	void welcomeOnceAndRiteCountdown() {
		Game game = farLands(false);
		game.tick(100);
		assertEquals(1, played(game, "welcome"));
		assertTrue(frame(game).contains(" Welcome to Freylands!"));

		game.command("/time set 14000");
		assertEquals(List.of("The rite begins"), game.command("/terminus it"));
		game.tick(60);
		String calling = frame(game);
		// After 60 ticks the rite's warning text is shown; the fog warning must not be drawn in
		// its place.
		assertTrue(calling.contains(" WARNING") && calling.contains(" FIND A SAFE"), calling);
		assertFalse(calling.contains("Attention, fog")); // the rite's warning has the word
		assertEquals(1, played(game, "warn_head"));
		assertEquals(1, played(game, "warn_body"));
		assertEquals(1, played(game, "rite_alarm"));
		// A total of 230 ticks reaches the NOW stage, and each warning sound plays only once.
		game.tick(170);
		assertTrue(frame(game).contains(" NOW"));
		assertEquals(1, played(game, "warn_now"));
	}

	@Test
	void reactionLineAndVoiceRanks() {
		Game game = TestGame.start();
		// An ordinary line is cut by an urgent one; a lower-ranked line is then refused, unread.
		ReactionPacket.sendTo(game.player(), Reaction.EAT);
		ReactionPacket.sendTo(game.player(), Reaction.NOISE1);
		ReactionPacket.sendTo(game.player(), Reaction.BUILD);
		assertTrue(sounds(game).contains("stop terminus:react_eat"));
		assertEquals(1, played(game, "react_noise1"));
		assertEquals(0, played(game, "react_build"));
		game.tick(20);
		String shown = frame(game);
		assertTrue(shown.contains("#FFCFCFCF You are making noise"), shown);
		assertFalse(shown.contains("Building") || shown.contains("Food"));
		// Once the voice has ended, the next line speaks and is typed.
		ReactionPacket.sendTo(game.player(), Reaction.BUILD);
		// 14 ticks after the resend, 34 after NOISE1, the build line plays and its text is typed.
		game.tick(14);
		assertEquals(1, played(game, "react_build"));
		assertTrue(frame(game).contains("#FFCFCFCF Building helps"));
	}

	@Test
	void noiseMeterShowsAndHides() {
		Game game = farLands(true);
		game.tick(20);
		BlockPos below = game.player().m_20183_().m_7495_();
		// Breaking a single block at night brings up the meter in its green colour, without the
		// yellow one.
		assertTrue(game.breakBlock(below));
		game.tick(10);
		String meter = frame(game);
		assertTrue(meter.contains(" NOISE") && meter.contains("#FF3D9A4A") && !meter.contains("#FFD6B000"), meter); // one block is not loud
		game.command("/time set 1000");
		// By day the meter is hidden again after 20 ticks.
		game.tick(20);
		assertFalse(frame(game).contains(" NOISE"));
	}

	@Test
	void glitchBurstDrawsAndPops() {
		Game game = TestGame.start();
		Vec3 at = game.player().m_20182_();
		// A burst 60 blocks away lies outside its 48-block radius and draws nothing.
		GlitchPacket.sendAround(game.level(), at.m_82520_(60, 0, 0), 48.0); // out of range
		assertFalse(frame(game).contains("white_noise"));
		GlitchPacket.sendAround(game.level(), at, 48.0);
		// One burst in range plays the pop twice.
		assertEquals(2, played(game, "static_pop"));
		game.tick(5);
		// The white-noise overlay is drawn 5 ticks after the burst and is gone 30 ticks later.
		assertTrue(frame(game).contains("blit terminus:textures/misc/white_noise.png 0,0..427,240"));
		game.tick(30);
		assertFalse(frame(game).contains("white_noise"));
	}

	@Test
	void quakeAndGiantStepShakeTheCamera() {
		Game game = TestGame.start();
		Vec3 at = game.player().m_20182_();
		assertEquals(0.0, shake(game));
		// A quake of strength 1 and radius 40 shakes the camera above 1.0 on the next tick and
		// dies out within 81 ticks.
		QuakePacket.sendAround(game.level(), at, 1.0F, 40.0);
		game.tick(1);
		assertTrue(shake(game) > 1.0);
		game.tick(80);
		assertEquals(0.0, shake(game));
		// A giant step is felt within 34 blocks only.
		game.level().m_6263_(null, at.f_82479_ + 40, at.f_82480_, at.f_82481_, ModRegistry.GIANT_STEP.get(), SoundSource.HOSTILE, 3.4F, 1.0F);
		assertEquals(0.0, shake(game));
		game.level().m_6263_(null, at.f_82479_ + 5, at.f_82480_, at.f_82481_, ModRegistry.GIANT_STEP.get(), SoundSource.HOSTILE, 3.4F, 1.0F);
		game.tick(1);
		assertTrue(shake(game) > 0.3);
	}

	@Test
	void openLiminalDoorWarmsTheFog() {
		Game game = farLands(false);
		game.tick(1);
		double[] plain = numbers(game, "fog colour");
		assertEquals(List.of("A door appeared"), game.command("/terminus door"));
		BlockPos door = DayHaunt.doorAt();
		game.tick(30);
		// A shut door leaves the fog's third colour component within 0.05 of the plain value.
		assertEquals(plain[2], numbers(game, "fog colour")[2], 0.05); // shut, nothing changes
		game.useBlock(door);
		game.tick(30);
		double[] warm = numbers(game, "fog colour");
		// Opening the door raises the first component and lowers the third by more than 0.15.
		assertTrue(warm[0] > plain[0] && warm[2] < plain[2] - 0.15, Arrays.toString(warm));
		game.useBlock(door); // shut again, the door is gone and the warmth fades
		game.tick(30);
		assertEquals(plain[2], numbers(game, "fog colour")[2], 0.05);
	}

	@Test
	void caveDarknessAndShroudUnderRock() {
		Game game = TestGame.start();
		assertTrue(game.command("/terminusshroud").get(0).endsWith("shroud=0 ceiling=52 sky=true farLands=false"));
		game.moveTo(FAR + 0.5, 20, 0.5);
		game.tick(120);
		String dark = frame(game);
		assertTrue(dark.contains("particles") && dark.contains("ShroudParticle"));
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// number of veil colour matches in the frame.
		assertEquals(1, dark.split("#..04060B", -1).length - 1, dark); // one veil a frame
		int full = veil(dark);
		assertTrue(full > 8, dark);
		assertEquals(List.of("Cave darkness scale set to 0.5"), game.command("/terminusdark 0.5"));
		// Halving the scale halves the veil alpha to within 1, so a full alpha of 200 must become
		// 99 to 101.
		assertEquals(full / 2, veil(frame(game)), 1);
		assertEquals(List.of("Cave darkness scale: 0.5"), game.command("/terminusdark"));
		// Scales above 2.0 are refused by the argument's bound.
		assertTrue(game.command("/terminusdark 3").get(0).startsWith("Float must not be more than 2.0"));
		game.command("/terminusdark 1");
		String report = game.command("/terminusshroud").get(0);
		assertTrue(report.startsWith("Shroud: band -26-30 ") && report.endsWith("sky=false farLands=true"), report);
		// In the Far Lands under rock the report gives a nonzero shroud value.
		assertNotEquals(0, Integer.parseInt(report.replaceAll(".* shroud=(\\d+) .*", "$1")));
	}

	/** The alpha of the cave darkness veil. */
	private static int veil(String frame) {
		// Pulls the two hex digits before 04060B on the full-screen fill and reads them in base
		// 16, so "80" gives 128. Without a match the whole frame is returned and parseInt throws.
		return Integer.parseInt(frame.replaceAll("(?s).*fill 0,0..427,240 #(..)04060B.*", "$1"), 16);
	}

	@Test
	void staringAtCaveHeadDrawsHorror() {
		Game game = TestGame.start();
		game.command("/cavehead place");
		CaveHeadEntity head = game.level().m_45976_(CaveHeadEntity.class, new AABB(-30, -64, -30, 30, 320, 30)).get(0);
		Vec3 eye = game.player().m_146892_();
		// Aims at a point 12 blocks above the head's position, measured from the player's eyes.
		Vec3 to = head.m_20182_().m_82520_(0, 12, 0).m_82546_(eye);
		// Yaw is atan2(-dx, dz) and pitch is minus the elevation angle, using the first and third
		// components as the horizontal ones; a target straight above gives yaw 0 and pitch -90.
		float yaw = (float) Math.toDegrees(Math.atan2(-to.f_82479_, to.f_82481_));
		float pitch = (float) -Math.toDegrees(Math.atan2(to.f_82480_, Math.hypot(to.f_82479_, to.f_82481_)));
		game.look(yaw, pitch);
		game.tick(10);
		String horror = frame(game);
		assertTrue(horror.contains("post effect minecraft:shaders/post/deconverge.json"), horror);
		assertTrue(horror.contains("fill 0,0..427,240 #"));
		assertEquals(1, played(game, "head_stare"));
		game.look(180, 0);
		// Looking away for 70 ticks clears the post effect; looking back restores it but does not
		// replay the stinger.
		game.tick(70);
		assertFalse(frame(game).contains("post effect"));
		game.look(yaw, pitch);
		game.tick(10);
		assertTrue(frame(game).contains("post effect"));
		assertEquals(1, played(game, "head_stare")); // the stinger plays once
	}

	@Test
	void freyMusicByDayInTheFarLands() {
		Game game = farLands(false, "[day_eyes]", "enabled = false", "[day_haunt]", "enabled = false");
		// No Frey music has started after 1195 ticks of day.
		game.tick(1195);
		assertEquals(0, played(game, "frey_music"));
		// Starting another sound must not leave any MUSIC-channel line in the log.
		game.minecraft().m_91106_().m_120367_(SimpleSoundInstance.m_119745_(ModRegistry.GIANT_STEP.get())); // other music is cut
		assertFalse(sounds(game).stream().anyMatch(s -> s.contains(" MUSIC ")));
		// Gives the music up to 10 more ticks to start; it must be one of three tracks on the
		// MUSIC channel.
		for (int i = 0; i < 10 && played(game, "frey_music") == 0; i++) {
			game.tick(1);
		}
		assertTrue(sounds(game).stream().anyMatch(s -> s.matches("play terminus:frey_music[123] MUSIC .*")));
		// Night falls while it plays: it stops.
		game.command("/time set 14000");
		// Setting the time to night stops the track within one tick.
		game.tick(1);
		assertTrue(sounds(game).stream().anyMatch(s -> s.startsWith("stop terminus:frey_music")));
	}

	@Test
	void voidBeamNearTheOrigin() {
		Game game = TestGame.start();
		// The beam is drawn at the spawn but not at x = 600.
		assertTrue(frame(game).contains("stage AFTER_TRANSLUCENT_BLOCKS: lightning"));
		game.moveTo(600, 80, 0);
		assertFalse(frame(game).contains("lightning"));
	}
}
