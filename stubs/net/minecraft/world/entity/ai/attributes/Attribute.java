// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute: plain, written for the Terminus host.
package net.minecraft.world.entity.ai.attributes;

/** A numeric property of living entities, with a default and bounds. */
public class Attribute {
	private final String descriptionId;
	private final double defaultValue;
	private final double min;
	private final double max;

	public Attribute(String descriptionId, double defaultValue, double min, double max) {
		this.descriptionId = descriptionId;
		this.defaultValue = defaultValue;
		this.min = min;
		this.max = max;
	}

	public double m_22082_() { // getDefaultValue
		return this.defaultValue;
	}

	/** The value kept within the bounds. */
	public double m_6740_(double value) { // sanitizeValue
		return Double.isNaN(value) ? this.min : Math.max(this.min, Math.min(this.max, value));
	}

	@Override
	public String toString() {
		return this.descriptionId;
	}
}
