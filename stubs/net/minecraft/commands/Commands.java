// Stand-in for Minecraft's net.minecraft.commands.Commands: plain, written for the Terminus host.
package net.minecraft.commands;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;

/** The server's commands: the dispatcher and running a chat command on it. */
public class Commands {
	private static final Logger LOGGER = LogManager.getLogger();

	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { // literal
		return LiteralArgumentBuilder.literal(name);
	}

	public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) { // argument
		return RequiredArgumentBuilder.argument(name, type);
	}

	public CommandDispatcher<CommandSourceStack> m_82094_() { // getDispatcher
		return dispatcher;
	}

	/** Runs "/command ..." or "command ..." as the source; returns the command's result (0 on error). */
	public int m_230957_(CommandSourceStack source, String command) { // performPrefixedCommand
		return perform(dispatcher, source, command);
	}

	/**
	 * Runs a command text on a dispatcher as Minecraft does: a syntax error is sent to the source as
	 * its message and a line showing where ("...text<--[HERE]"); any other error as
	 * "An unexpected error occurred trying to execute that command". The host uses it for client commands too.
	 */
	public static int perform(CommandDispatcher<CommandSourceStack> dispatcher, CommandSourceStack source, String command) {
		String text = command.startsWith("/") ? command.substring(1) : command;
		try {
			return dispatcher.execute(text, source);
		} catch (CommandSyntaxException e) {
			source.m_81352_(Component.m_237113_(e.getRawMessage()));
			if (e.getContext() != null) source.m_81352_(Component.m_237113_(contextLine(e)));
			return 0;
		} catch (RuntimeException e) {
			LOGGER.error("Command exception: /{}", text, e);
			source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command"));
			return 0;
		}
	}

	/** Up to ten characters before the error, the rest of the input, then "<--[HERE]". */
	private static String contextLine(CommandSyntaxException e) {
		String input = e.getInput();
		int at = Math.min(input.length(), e.getCursor());
		return (at > 10 ? "..." : "") + input.substring(Math.max(0, at - 10), at) + input.substring(at) + "<--[HERE]";
	}
}
