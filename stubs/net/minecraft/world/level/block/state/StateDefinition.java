// Stand-in for Minecraft's net.minecraft.world.level.block.state.StateDefinition: plain, written for the Terminus host.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

/** All states of an owner: every combination of its properties' values. */
public class StateDefinition<O, S extends StateHolder<O, S>> {
	private final List<Property<?>> properties;
	private final List<S> states;

	protected StateDefinition(O owner, List<Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
		this.properties = List.copyOf(properties);
		List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
		combos.add(new LinkedHashMap<>());
		for (Property<?> property : this.properties) {
			List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
			for (Map<Property<?>, Comparable<?>> combo : combos) {
				for (Comparable<?> value : property.getPossibleValues()) {
					Map<Property<?>, Comparable<?>> more = new LinkedHashMap<>(combo);
					more.put(property, value);
					next.add(more);
				}
			}
			combos = next;
		}
		Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();
		List<S> list = new ArrayList<>();
		for (Map<Property<?>, Comparable<?>> combo : combos) {
			S state = factory.apply(owner, Collections.unmodifiableMap(combo));
			byValues.put(new HashMap<>(combo), state);
			list.add(state);
		}
		for (S state : list) {
			state.populateNeighbours(byValues);
		}
		this.states = List.copyOf(list);
	}

	public List<S> m_61056_() { // getPossibleStates
		return states;
	}

	/** The first state (each property at its first value). */
	public S any() {
		return states.get(0);
	}

	public List<Property<?>> getProperties() {
		return properties;
	}

	/** Collects an owner's properties, then makes the definition. */
	public static class Builder<O, S extends StateHolder<O, S>> {
		private final O owner;
		private final List<Property<?>> properties = new ArrayList<>();

		public Builder(O owner) {
			this.owner = owner;
		}

		/**
		 * Minecraft rejects a repeated property name and keeps properties sorted by name, but this
		 * stub keeps them in the order added, duplicates included, so the state list and any()
		 * follow that order.
		 */
		public Builder<O, S> add(Property<?>... more) {
			Collections.addAll(properties, more);
			return this;
		}

		public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
			return new StateDefinition<>(owner, properties, factory);
		}
	}
}
