// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState: plain, written for the Terminus host.
package net.minecraft.world.level.material;

/** The fluid in a block: none, or a water source. */
public final class FluidState {
	public static final FluidState EMPTY = new FluidState("empty", 0);
	public static final FluidState WATER_SOURCE = new FluidState("water", 8);

	private final String name;
	private final int amount;

	private FluidState(String name, int amount) {
		this.name = name;
		this.amount = amount;
	}

	public boolean m_76178_() { // isEmpty
		return amount == 0;
	}

	public boolean isSource() {
		return amount == 8;
	}

	@Override
	public String toString() {
		return name;
	}
}
