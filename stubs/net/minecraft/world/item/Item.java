// Stand-in for Minecraft's net.minecraft.world.item.Item: plain, written for the Terminus host.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.world.food.FoodProperties;

/** An item kind: whether it is food. */
public class Item {
	@Nullable
	private final FoodProperties foodProperties;
	/** The vanilla id, for printing. */
	String id = "item";

	public Item(Properties properties) {
		this.foodProperties = properties.foodProperties;
	}

	public boolean m_41472_() { // isEdible
		return this.foodProperties != null;
	}

	@Override
	public String toString() {
		return this.id;
	}

	/** The settings of an item. */
	public static class Properties {
		@Nullable
		FoodProperties foodProperties;

		public Properties m_41489_(FoodProperties food) { // food
			this.foodProperties = food;
			return this;
		}
	}
}
