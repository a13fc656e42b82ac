// Stand-in for Brigadier's com.mojang.brigadier.StringReader: plain, written for the Terminus host.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A cursor over the command text. */
public class StringReader {
	private final String string;
	private int cursor;

	public StringReader(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	public int getCursor() {
		return cursor;
	}

	public void setCursor(int cursor) {
		this.cursor = cursor;
	}

	public boolean canRead(int length) {
		return cursor + length <= string.length();
	}

	public boolean canRead() {
		return canRead(1);
	}

	public char peek() {
		return string.charAt(cursor);
	}

	public void skip() {
		cursor++;
	}

	/** Reads up to the next space (or the end). */
	public String readUnquotedString() {
		// This stub reads every character up to a space or the end of the text, whereas
		// Brigadier's reader stops at the first character other than 0-9, A-Z, a-z, _, -, . or +;
		// for "a:b" Brigadier returns "a" but this stub returns "a:b".
		int start = cursor;
		while (canRead() && peek() != ' ') skip();
		return string.substring(start, cursor);
	}

	public int readInt() throws CommandSyntaxException {
		String number = readNumber("integer");
		try {
			return Integer.parseInt(number);
		} catch (NumberFormatException e) {
			throw invalid("integer", number);
		}
	}

	public float readFloat() throws CommandSyntaxException {
		String number = readNumber("float");
		try {
			return Float.parseFloat(number);
		} catch (NumberFormatException e) {
			throw invalid("float", number);
		}
	}

	public double readDouble() throws CommandSyntaxException {
		String number = readNumber("double");
		try {
			return Double.parseDouble(number);
		} catch (NumberFormatException e) {
			throw invalid("double", number);
		}
	}

	/** The characters 0-9 . - at the cursor; "Expected <kind>" when there are none. */
	private String readNumber(String kind) throws CommandSyntaxException {
		int start = cursor;
		while (canRead() && (Character.isDigit(peek()) || peek() == '.' || peek() == '-')) skip();
		String number = string.substring(start, cursor);
		if (number.isEmpty()) throw new CommandSyntaxException("Expected " + kind, string, cursor);
		return number;
	}

	private CommandSyntaxException invalid(String kind, String number) {
		cursor -= number.length();
		return new CommandSyntaxException("Invalid " + kind + " '" + number + "'", string, cursor);
	}
}
