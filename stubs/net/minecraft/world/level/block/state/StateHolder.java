// Stand-in for Minecraft's net.minecraft.world.level.block.state.StateHolder: plain, written for the Terminus host.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.state.properties.Property;

/** One combination of property values of an owner (a block); knows its neighbouring states. */
public abstract class StateHolder<O, S> {
	protected final O owner;
	private final Map<Property<?>, Comparable<?>> values;
	/** property -> value -> the state that differs from this one only there. */
	private Map<Property<?>, Map<Comparable<?>, S>> neighbours = Map.of();

	protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
		this.owner = owner;
		this.values = values;
	}

	public <T extends Comparable<T>> T m_61143_(Property<T> property) { // getValue
		Comparable<?> value = values.get(property);
		if (value == null) {
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
		}
		return property.getValueClass().cast(value);
	}

	public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) { // setValue
		Map<Comparable<?>, S> row = neighbours.get(property);
		if (row == null) {
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
		}
		S state = row.get(value);
		if (state == null) {
			throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
		}
		return state;
	}

	/** The state with the next value of the property (wrapping round). */
	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> S cycle(Property<T> property) {
		T now = m_61143_(property);
		java.util.List<T> all = new java.util.ArrayList<>(property.getPossibleValues());
		T next = all.get((all.indexOf(now) + 1) % all.size());
		return m_61124_(property, next);
	}

	/** Fills the neighbour table from all states of the definition (keyed by their values). */
	void populateNeighbours(Map<Map<Property<?>, Comparable<?>>, S> all) {
		Map<Property<?>, Map<Comparable<?>, S>> table = new HashMap<>();
		for (Property<?> property : values.keySet()) {
			Map<Comparable<?>, S> row = new HashMap<>();
			for (Comparable<?> value : property.getPossibleValues()) {
				Map<Property<?>, Comparable<?>> key = new HashMap<>(values);
				key.put(property, value);
				row.put(value, all.get(key));
			}
			table.put(property, row);
		}
		// A second call just replaces the table here, where Minecraft throws
		// IllegalStateException.
		this.neighbours = table;
	}

	@Override
	public String toString() {
		String text = String.valueOf(owner);
		if (!values.isEmpty()) {
			text += values.entrySet().stream().map(e -> e.getKey().getName() + "=" + valueName(e.getKey(), e.getValue()))
					.collect(Collectors.joining(",", "[", "]"));
		}
		return text;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
		return property.getName((T) value);
	}
}
