// Stand-in for Brigadier's com.mojang.brigadier.ParseResults: plain, written for the Terminus host.
package com.mojang.brigadier;

import java.util.Map;

import javax.annotation.Nullable;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

/** How far a command text parsed: the reader stops where parsing stopped. */
public class ParseResults<S> {
	private final S source;
	private final StringReader reader;
	private final Map<String, Object> arguments;
	@Nullable
	private final Command<S> command;
	private final boolean parsedAny;
	private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

	ParseResults(S source, StringReader reader, Map<String, Object> arguments, @Nullable Command<S> command,
			boolean parsedAny, Map<CommandNode<S>, CommandSyntaxException> exceptions) {
		this.source = source;
		this.reader = reader;
		this.arguments = arguments;
		this.command = command;
		this.parsedAny = parsedAny;
		this.exceptions = exceptions;
	}

	public S getSource() {
		return source;
	}

	/** The reader at the point where parsing stopped (canRead() = text left over). */
	public StringReader getReader() {
		return reader;
	}

	/** The errors of the nodes tried where parsing stopped. */
	public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
		return exceptions;
	}

	Map<String, Object> arguments() {
		return arguments;
	}

	@Nullable
	Command<S> command() {
		return command;
	}

	/** True when at least one word matched a node. */
	public boolean parsedAny() {
		return parsedAny;
	}
}
