package net.mcreator.terminus;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Game;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;

/** Boots the stand-in game for a test; the config file holds only the given lines (defaults for the rest). */
public final class TestGame {
	private TestGame() {
	}

	public static Game start(String... config) {
		try {
			// Rewritten on every start so an earlier test's settings never carry over; with no
			// lines the file is a single newline.
			Path file = Path.of("config", "terminus-common.toml");
			Files.createDirectories(file.getParent());
			Files.writeString(file, String.join("\n", config) + "\n");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// Seed 42 must match WorldGenTest.SEED, which refills chunks with it to compare.
		return Game.start(42L);
	}

	/** A plain vanilla animal added to the level at x, y, z. */
	public static Pig pig(Game game, double x, double y, double z) {
		Pig pig = EntityType.f_20510_.m_20615_(game.level()); // PIG, create
		pig.m_6027_(x, y, z); // setPos
		game.level().m_7967_(pig); // addFreshEntity
		return pig;
	}

	/** The client's own copy of a server entity. */
	@SuppressWarnings("unchecked")
	public static <T extends Entity> T client(Game game, T server) {
		// Matched by entity id, which the client copy shares with the server entity.
		for (Entity entity : game.minecraft().f_91073_.m_104735_()) // level, entitiesForRendering
			if (entity.m_19879_() == server.m_19879_()) // getId
				return (T) entity;
		throw new AssertionError("no client copy of " + server);
	}

	/** Whether the server sent a sound, particle or level event whose record starts so. */
	public static boolean sent(Game game, String start) {
		return game.level().sent.stream().anyMatch(line -> line.startsWith(start));
	}
}
