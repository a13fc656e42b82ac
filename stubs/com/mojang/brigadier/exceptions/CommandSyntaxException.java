// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException: plain, written for the Terminus host.
package com.mojang.brigadier.exceptions;

import javax.annotation.Nullable;

/** A command that cannot run: its message and, when known, where in the input it went wrong. */
public class CommandSyntaxException extends Exception {
	private static final int CONTEXT_AMOUNT = 10;

	private final String message;
	@Nullable
	private final String input;
	private final int cursor;

	/** An error without a place in the input. */
	public CommandSyntaxException(String message) {
		this(message, null, -1);
	}

	public CommandSyntaxException(String message, @Nullable String input, int cursor) {
		super(message, null, true, false);
		this.message = message;
		this.input = input;
		this.cursor = cursor;
	}

	/** The message without the input context (Brigadier returns it as a Message). */
	public String getRawMessage() {
		return message;
	}

	@Override
	public String getMessage() {
		String context = getContext();
		return context == null ? message : message + " at position " + cursor + ": " + context;
	}

	/** Up to ten characters before the error, then "<--[HERE]"; null without input. */
	@Nullable
	public String getContext() {
		if (input == null || cursor < 0) return null;
		int at = Math.min(input.length(), cursor);
		return (at > CONTEXT_AMOUNT ? "..." : "") + input.substring(Math.max(0, at - CONTEXT_AMOUNT), at) + "<--[HERE]";
	}

	@Nullable
	public String getInput() {
		return input;
	}

	public int getCursor() {
		return cursor;
	}
}
