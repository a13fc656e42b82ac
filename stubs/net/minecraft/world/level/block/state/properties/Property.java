// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Property: plain, written for the Terminus host.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

/** A named block state property with a fixed set of values. */
public abstract class Property<T extends Comparable<T>> {
	private final String name;
	private final Class<T> clazz;

	protected Property(String name, Class<T> clazz) {
		this.name = name;
		this.clazz = clazz;
	}

	public String getName() {
		return name;
	}

	public Class<T> getValueClass() {
		return clazz;
	}

	/** The values in their fixed order. */
	public abstract Collection<T> getPossibleValues();

	/** The value's text as in a block state string. */
	public String getName(T value) {
		return value instanceof Enum<?> e ? e.name().toLowerCase(java.util.Locale.ROOT) : String.valueOf(value);
	}

	@Override
	public String toString() {
		return name;
	}
}
