// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries: plain, written for the Terminus host.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** The game's registries the mod fills, in the order RegisterEvent is fired for them. */
public final class ForgeRegistries {
	public static final ForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event");
	public static final ForgeRegistry<Block> BLOCKS = make("block");
	public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
	public static final ForgeRegistry<Item> ITEMS = make("item");
	public static final ForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make("particle_type");
	public static final ForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type");
	public static final ForgeRegistry<MenuType<?>> MENU_TYPES = make("menu");
	public static final ForgeRegistry<PoiType> POI_TYPES = make("point_of_interest_type");

	/** Every registry, in firing order. */
	public static final List<ForgeRegistry<?>> ALL = List.of(SOUND_EVENTS, BLOCKS, ENTITY_TYPES, ITEMS, PARTICLE_TYPES,
			BLOCK_ENTITY_TYPES, MENU_TYPES, POI_TYPES);

	/**
	 * Each call builds a new, empty registry under the given name, whereas Forge's fields look up
	 * its managed registries, which already hold the game's own entries.
	 */
	private static <V> ForgeRegistry<V> make(String name) {
		ResourceKey<Registry<V>> key = ResourceKey.m_135788_(new ResourceLocation(name)); // createRegistryKey
		return new ForgeRegistry<>(key);
	}
}
