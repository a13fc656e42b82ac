package net.mcreator.terminus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.terminus.network.TeleportToTerminusPacket;
import net.mcreator.terminus.screen.VoidTerminalScreen;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

/** The Void Terminal's screen and its Done teleport. */
class TerminalTest {
	private static final BlockPos AT = new BlockPos(3, 64, 3);

	/**
	 * Centre of the footing search; with nothing to stand on, the pad is laid at (C, 141, C).
	 */
	private static final int C = 1000008;

	/** A game with a terminal by the player; the Far Lands columns the footing search probes are emptied. */
	private static Game withTerminal() {
		Game game = TestGame.start();
		assertTrue(game.placeBlock(AT, ModRegistry.VOID_TERMINAL.get().m_49966_())); // defaultBlockState
		// Every eighth column out to 64 blocks each way, y 126 to 192, is emptied so generated
		// terrain offers no footing.
		for (int dx = -64; dx <= 64; dx += 8) {
			for (int dz = -64; dz <= 64; dz += 8) {
				for (int y = 126; y <= 192; y++) {
					game.level().m_7731_(new BlockPos(C + dx, y, C + dz), Blocks.f_50016_.m_49966_(), 2); // setBlock, AIR
				}
			}
		}
		return game;
	}

	@Test
	void rightClickOpensScreenOnlyDoneClosesAndTeleports() {
		Game game = withTerminal();
		game.useBlock(AT);
		VoidTerminalScreen screen = assertInstanceOf(VoidTerminalScreen.class, game.minecraft().f_91080_);
		assertEquals(AT, screen.m_6262_().getTerminalPos()); // the client's menu is built from the position sent
		// A dark wash over the screen, and the command field (the glitched teleport command) in the read-only grey.
		List<String> frame = game.frame();
		assertTrue(frame.contains("fill 0,0..427,240 #C0101010"), "background");
		// A grey line of exactly 26 characters after the colour.
		assertTrue(frame.stream().anyMatch(l -> l.matches("text \\S+ #FF707070 .{26}")), "read-only field");

		// Cancel, Impulse and Escape are each taken, yet none closes the screen; a tick later it
		// is still open.
		assertTrue(game.click("Cancel"));
		assertTrue(game.click("Impulse"));
		assertTrue(game.key("escape"));
		game.tick(1);
		assertInstanceOf(VoidTerminalScreen.class, game.minecraft().f_91080_);
		assertTrue(game.frame().stream().anyMatch(l -> l.endsWith("8C1414")), "alarm tint while shaking");

		assertTrue(game.click("Done"));
		assertNull(game.minecraft().f_91080_);
		ServerPlayer player = game.player();
		assertSame(player.f_36095_, player.f_36096_); // the server's terminal menu is closed too
		// With no footing found the pad is laid: grass under the feet and two blocks out
		// diagonally.
		BlockPos pad = new BlockPos(C, 141, C);
		assertEquals(pad, player.m_20183_()); // blockPosition
		assertTrue(game.level().m_8055_(pad.m_7495_()).m_60713_(Blocks.f_50440_)); // getBlockState, below, is GRASS_BLOCK
		assertTrue(game.level().m_8055_(pad.m_7918_(2, -1, 2)).m_60713_(Blocks.f_50440_));
		// The player's respawn point and the world spawn both move to the pad.
		assertEquals(pad, player.m_8961_()); // getRespawnPosition
		assertEquals(pad, game.level().getSharedSpawnPos());
	}

	@Test
	void existingFootingIsUsed() {
		Game game = withTerminal();
		// A dirt footing on the second ring with 3 blocks under it; a grass block with air under it does not count.
		game.level().m_7731_(new BlockPos(C, 170, C), Blocks.f_50440_.m_49966_(), 2);
		for (int y = 150; y <= 153; y++) {
			game.level().m_7731_(new BlockPos(C + 16, y, C - 16), (y == 153 ? Blocks.f_50493_ : Blocks.f_50069_).m_49966_(), 2);
		}
		game.useBlock(AT);
		game.click("Done");
		// Feet one above the dirt at 153; the higher grass at 170 is passed over.
		BlockPos feet = new BlockPos(C + 16, 154, C - 16);
		assertEquals(feet, game.player().m_20183_());
		assertEquals(feet, game.level().getSharedSpawnPos());
		assertTrue(game.level().m_8055_(new BlockPos(C, 140, C)).m_60795_()); // no pad laid
	}

	@Test
	void packetWithoutTerminalMenuDoesNothing() {
		Game game = withTerminal();
		BlockPos before = game.player().m_20183_();
		// No terminal screen is open, so the server holds no terminal menu for this player.
		TeleportToTerminusPacket.sendToServer();
		game.tick(1);
		assertEquals(before, game.player().m_20183_());
		assertTrue(game.level().m_8055_(new BlockPos(C, 140, C)).m_60795_()); // no pad laid
	}
}
