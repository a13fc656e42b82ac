// Stand-in for Minecraft's net.minecraft.client.main.Main: plain, written for the Terminus host.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

import net.minecraft.core.BlockPos;

/**
 * The console start: a game with the mod loaded (seed as first argument), then console lines:
 * "/command ..." (as the player), "tick [N]", "frame", "use X Y Z", "click LABEL", "key NAME", "quit".
 * Chat lines are printed as "[CHAT] ...", sounds the client plays as "[SOUND] ...", log lines by log4j.
 */
public class Main {
	public static void main(String[] args) throws IOException {
		Configurator.setRootLevel(Level.INFO);
		long seed = args.length > 0 ? parseSeed(args[0]) : new Random().nextLong();
		Game game = Game.start(seed);
		Printer printer = new Printer(game);
		printer.flush();
		System.out.println("Terminus stand-in, seed " + seed + ". Type /command, tick [N], frame, use X Y Z, click LABEL, key NAME or quit.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			if (line.equals("quit")) {
				break;
			}
			try {
				run(game, line);
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
			printer.flush();
		}
		game.stop();
	}

	/** A number is the seed itself; any other text seeds by its hash, as Minecraft does. */
	static long parseSeed(String text) {
		try {
			return Long.parseLong(text);
		} catch (NumberFormatException e) {
			return text.hashCode();
		}
	}

	private static void run(Game game, String line) {
		String[] words = line.split(" ");
		if (line.startsWith("/")) {
			game.command(line);
		} else if (words[0].equals("tick")) {
			game.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
		} else if (words[0].equals("frame")) {
			game.frame().forEach(System.out::println);
		} else if (words[0].equals("use") && words.length == 4) {
			BlockPos pos = new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
			System.out.println("use " + game.level().m_8055_(pos) + ": " + game.useBlock(pos)); // getBlockState
		} else if (words[0].equals("click") && words.length > 1) {
			String label = line.substring("click ".length());
			if (!game.click(label)) {
				System.out.println("No button \"" + label + "\" on the screen");
			}
		} else if (words[0].equals("key") && words.length == 2) {
			if (!game.key(words[1])) {
				System.out.println("Unknown key " + words[1]);
			}
		} else {
			System.out.println("Unknown input: " + line);
		}
	}

	/** Prints what is new since the last flush: chat lines and sounds played. */
	private static final class Printer {
		private final Game game;
		private int chatSeen;
		private int soundsSeen;

		Printer(Game game) {
			this.game = game;
		}

		void flush() {
			List<String> chat = game.chat();
			for (; chatSeen < chat.size(); chatSeen++) {
				System.out.println("[CHAT] " + chat.get(chatSeen));
			}
			List<String> sounds = game.minecraft().m_91106_().log(); // getSoundManager
			for (; soundsSeen < sounds.size(); soundsSeen++) {
				System.out.println("[SOUND] " + sounds.get(soundsSeen));
			}
		}
	}
}
