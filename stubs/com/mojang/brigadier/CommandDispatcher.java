// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher: plain, written for the Terminus host.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/** Holds the command tree; parses and runs command texts (without the leading slash). */
public class CommandDispatcher<S> {
	private static final char ARGUMENT_SEPARATOR = ' ';

	private final RootCommandNode<S> root = new RootCommandNode<>();

	/** Adds a command tree (merged with one of the same name). */
	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		return execute(parse(input, source));
	}

	/** Runs a parse: errors when text is left over or the last node has no command. */
	public int execute(ParseResults<S> parse) throws CommandSyntaxException {
		StringReader reader = parse.getReader();
		if (reader.canRead()) {
			if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
			throw new CommandSyntaxException(parse.parsedAny() ? "Incorrect argument for command"
					: "Unknown or incomplete command, see below for error", reader.getString(), reader.getCursor());
		}
		if (parse.command() == null) {
			throw new CommandSyntaxException("Unknown or incomplete command, see below for error", reader.getString(),
					reader.getCursor());
		}
		// Runs only the single command at the end of the parse. Unlike Brigadier, this stub
		// follows no redirect or fork, so the result is always that command's own return value.
		return parse.command().run(new CommandContext<>(parse.getSource(), parse.arguments()));
	}

	public ParseResults<S> parse(String command, S source) {
		return parseNodes(root, new StringReader(command), source, new HashMap<>(), false);
	}

	/** Tries the usable relevant children; the best result is one that read everything without error. */
	private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, S source,
			Map<String, Object> arguments, boolean parsedAny) {
		Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
		ParseResults<S> best = null;
		int start = original.getCursor();
		for (CommandNode<S> child : node.getRelevantNodes(original)) {
			if (!child.canUse(source)) continue;
			StringReader reader = new StringReader(original.getString());
			reader.setCursor(start);
			Map<String, Object> childArguments = new HashMap<>(arguments);
			try {
				child.parse(reader, childArguments);
				if (reader.canRead() && reader.peek() != ARGUMENT_SEPARATOR) {
					throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data",
							reader.getString(), reader.getCursor());
				}
			} catch (CommandSyntaxException e) {
				errors.put(child, e);
				continue;
			}
			ParseResults<S> result;
			// Parsing recurses only when at least two characters remain: the separator and the
			// start of the next word. Real Brigadier asks for just one when the child redirects,
			// which this stub does not model.
			if (reader.canRead(2)) {
				reader.skip();
				result = parseNodes(child, reader, source, childArguments, true);
			} else {
				result = new ParseResults<>(source, reader, childArguments, child.getCommand(), true, Map.of());
			}
			if (best == null || score(result) > score(best)) best = result;
		}
		if (best != null) return best;
		StringReader reader = new StringReader(original.getString());
		reader.setCursor(start);
		return new ParseResults<>(source, reader, arguments, node.getCommand(), parsedAny, errors);
	}

	private static int score(ParseResults<?> result) {
		return (result.getReader().canRead() ? 0 : 2) + (result.getExceptions().isEmpty() ? 1 : 0);
	}
}
