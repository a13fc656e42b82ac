// Stand-in for Brigadier's com.mojang.brigadier.context.CommandContext: plain, written for the Terminus host.
package com.mojang.brigadier.context;

import java.util.Map;

/** A parsed command: its source and argument values. */
public class CommandContext<S> {
	private final S source;
	private final Map<String, Object> arguments;

	public CommandContext(S source, Map<String, Object> arguments) {
		this.source = source;
		this.arguments = arguments;
	}

	public S getSource() {
		return source;
	}

	/** The value parsed for the named argument. */
	public <V> V getArgument(String name, Class<V> clazz) {
		Object value = arguments.get(name);
		if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
		// Brigadier maps int.class and other primitives to wrappers; here they fail.
		if (!clazz.isInstance(value)) {
			throw new IllegalArgumentException("Argument '" + name + "' is defined as " + value.getClass().getSimpleName()
					+ ", not " + clazz);
		}
		return clazz.cast(value);
	}
}
