// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier: plain, written for the Terminus host.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The base attribute values of an entity type. */
public class AttributeSupplier {
	private final Map<Attribute, Double> values;

	public AttributeSupplier(Map<Attribute, Double> values) {
		this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
	}

	/** Every attribute with its base value. */
	public Map<Attribute, Double> values() {
		return this.values;
	}

	public static Builder m_22244_() { // builder
		return new Builder();
	}

	/** Collects base values. */
	public static class Builder {
		private final Map<Attribute, Double> values = new LinkedHashMap<>();

		public Builder m_22266_(Attribute attribute) { // add
			return this.m_22268_(attribute, attribute.m_22082_());
		}

		public Builder m_22268_(Attribute attribute, double value) { // add
			this.values.put(attribute, attribute.m_6740_(value));
			return this;
		}

		public AttributeSupplier m_22265_() { // build
			return new AttributeSupplier(this.values);
		}
	}
}
