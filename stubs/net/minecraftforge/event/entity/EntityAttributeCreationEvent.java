// Stand-in for Forge's net.minecraftforge.event.entity.EntityAttributeCreationEvent: plain, written for the Terminus host.
package net.minecraftforge.event.entity;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus so mods give their living entity types default attributes. */
public class EntityAttributeCreationEvent extends Event {
	private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map;

	public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> map) {
		this.map = map;
	}

	public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier attributes) {
		if (map.containsKey(entity)) {
			throw new IllegalStateException("Duplicate DefaultAttributes entry: " + entity);
		}
		map.put(entity, attributes);
	}
}
