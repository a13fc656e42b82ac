package net.mcreator.terminus;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Game;

/** Boots the stand-in game for a test; the config file holds only the given lines (defaults for the rest). */
public final class TestGame {
	private TestGame() {
	}

	public static Game start(String... config) {
		try {
			Path file = Path.of("config", "terminus-common.toml");
			Files.createDirectories(file.getParent());
			Files.writeString(file, String.join("\n", config) + "\n");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return Game.start(42L);
	}
}
