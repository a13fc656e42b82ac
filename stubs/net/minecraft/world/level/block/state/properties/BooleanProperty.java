// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BooleanProperty: plain, written for the Terminus host.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

/** A true / false property. */
public class BooleanProperty extends Property<Boolean> {
	private static final List<Boolean> VALUES = List.of(false, true);

	protected BooleanProperty(String name) {
		super(name, Boolean.class);
	}

	public static BooleanProperty create(String name) {
		return new BooleanProperty(name);
	}

	@Override
	public Collection<Boolean> getPossibleValues() {
		return VALUES;
	}
}
