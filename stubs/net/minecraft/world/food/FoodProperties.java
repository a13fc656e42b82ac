// Stand-in for Minecraft's net.minecraft.world.food.FoodProperties: plain, written for the Terminus host.
package net.minecraft.world.food;

/** What eating an item gives. */
public class FoodProperties {
	FoodProperties(int nutrition, float saturationModifier) {
	}

	/** Builds food properties. */
	public static class Builder {
		private int nutrition;
		private float saturationModifier;

		public Builder m_38760_(int nutrition) { // nutrition
			this.nutrition = nutrition;
			return this;
		}

		public Builder m_38758_(float saturationModifier) { // saturationMod
			this.saturationModifier = saturationModifier;
			return this;
		}

		public FoodProperties m_38767_() { // build
			return new FoodProperties(this.nutrition, this.saturationModifier);
		}
	}
}
