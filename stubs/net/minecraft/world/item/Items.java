// Stand-in for Minecraft's net.minecraft.world.item.Items: plain, written for the Terminus host.
package net.minecraft.world.item;

import net.minecraft.world.food.FoodProperties;

/** The vanilla items the mod and the host use. */
public final class Items {
	public static final Item f_41852_ = m_42813_("air", new Item(new Item.Properties())); // AIR
	public static final Item f_42402_ = m_42813_("feather", new Item(new Item.Properties())); // FEATHER
	public static final Item f_42500_ = m_42813_("bone", new Item(new Item.Properties())); // BONE
	public static final Item f_42583_ = m_42813_("rotten_flesh", new Item(new Item.Properties()
			.m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.1F).m_38767_()))); // ROTTEN_FLESH
	public static final Item f_42678_ = m_42813_("skeleton_skull", new Item(new Item.Properties())); // SKELETON_SKULL
	public static final Item f_42679_ = m_42813_("wither_skeleton_skull", new Item(new Item.Properties())); // WITHER_SKELETON_SKULL

	/** Names the item with its vanilla id. */
	private static Item m_42813_(String id, Item item) { // registerItem
		item.id = id;
		return item;
	}
}
