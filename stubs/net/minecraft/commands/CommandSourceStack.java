// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack: plain, written for the Terminus host.
package net.minecraft.commands;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import org.apache.logging.log4j.LogManager;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Who runs a command: a player or the server console (no player). What the command says back goes to
 * {@code output} (the host prints it or collects it for tests).
 */
public class CommandSourceStack implements SharedSuggestionProvider {
	/**
	 * Where "[name: message]" goes when a success is broadcast to operators; the host sends it to the
	 * other operators and the server log. Until then it is logged.
	 */
	public static BiConsumer<CommandSourceStack, Component> adminBroadcast =
			(source, message) -> LogManager.getLogger("Commands").info(message.getString());

	private final Consumer<Component> output;
	@Nullable
	private final ServerLevel level;
	@Nullable
	private final ServerPlayer player;
	private final int permission;
	private final String textName;

	/**
	 * @param output where feedback lines go
	 * @param level the level the command runs in
	 * @param player the player running it, null for the console
	 * @param permission permission level (0..4; the console and an op have 4)
	 * @param textName the name shown in broadcasts ("Server" for the console)
	 */
	public CommandSourceStack(Consumer<Component> output, @Nullable ServerLevel level, @Nullable ServerPlayer player,
			int permission, String textName) {
		this.output = output;
		this.level = level;
		this.player = player;
		this.permission = permission;
		this.textName = textName;
	}

	public ServerLevel m_81372_() { // getLevel
		return level;
	}

	@Nullable
	public ServerPlayer m_230896_() { // getPlayer
		return player;
	}

	public ServerPlayer m_81375_() throws CommandSyntaxException { // getPlayerOrException
		if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
		return player;
	}

	@Override
	public boolean m_6761_(int level) { // hasPermission
		return permission >= level;
	}

	/** Sends the message to this source and, when asked, "[name: message]" to the operators. */
	public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { // sendSuccess
		Component text = message.get();
		output.accept(text);
		if (broadcastToOps) {
			adminBroadcast.accept(this, Component.m_237113_("[" + textName + ": " + text.getString() + "]"));
		}
	}

	public void m_81352_(Component message) { // sendFailure
		output.accept(message);
	}
}
