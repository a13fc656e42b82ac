// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.IntegerProperty: plain, written for the Terminus host.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** An integer property over min..max. */
public class IntegerProperty extends Property<Integer> {
	private final List<Integer> values;

	protected IntegerProperty(String name, int min, int max) {
		super(name, Integer.class);
		List<Integer> list = new ArrayList<>();
		// Minecraft rejects a negative min or a max not above min; this stub checks neither.
		for (int i = min; i <= max; i++) {
			list.add(i);
		}
		this.values = List.copyOf(list);
	}

	public static IntegerProperty create(String name, int min, int max) {
		return new IntegerProperty(name, min, max);
	}

	@Override
	public Collection<Integer> getPossibleValues() {
		return values;
	}
}
