// Stand-in for Brigadier's com.mojang.brigadier.tree.CommandNode: plain, written for the Terminus host.
package com.mojang.brigadier.tree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A node of the command tree: literal word or argument, with children, a requirement and a command. */
public abstract class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private final Map<String, LiteralCommandNode<S>> literals = new LinkedHashMap<>();
	private final Map<String, ArgumentCommandNode<S, ?>> arguments = new LinkedHashMap<>();
	private final Predicate<S> requirement;
	@Nullable
	private Command<S> command;

	protected CommandNode(@Nullable Command<S> command, Predicate<S> requirement) {
		this.command = command;
		this.requirement = requirement;
	}

	public abstract String getName();

	/** Reads this node's word at the reader, putting an argument's value into arguments. */
	public abstract void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;

	@Nullable
	public Command<S> getCommand() {
		return command;
	}

	public boolean canUse(S source) {
		return requirement.test(source);
	}

	public Collection<CommandNode<S>> getChildren() {
		return children.values();
	}

	/** Adds a child; a child of the same name is merged (its command replaced, its children added). */
	public void addChild(CommandNode<S> node) {
		CommandNode<S> existing = children.get(node.getName());
		if (existing != null) {
			if (node.getCommand() != null) existing.command = node.getCommand();
			for (CommandNode<S> child : node.getChildren()) existing.addChild(child);
			return;
		}
		children.put(node.getName(), node);
		if (node instanceof LiteralCommandNode<S> literal) {
			literals.put(node.getName(), literal);
		} else if (node instanceof ArgumentCommandNode<S, ?> argument) {
			arguments.put(node.getName(), argument);
		}
	}

	/** The children to try at the reader: the literal that matches the next word, else the arguments. */
	public Collection<? extends CommandNode<S>> getRelevantNodes(StringReader input) {
		if (!literals.isEmpty()) {
			int cursor = input.getCursor();
			String word = input.readUnquotedString();
			input.setCursor(cursor);
			LiteralCommandNode<S> literal = literals.get(word);
			if (literal != null) return java.util.List.of(literal);
		}
		return arguments.values();
	}
}
