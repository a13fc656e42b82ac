// Stand-in for Forge's net.minecraftforge.common.ForgeHooks: plain, written for the Terminus host.
package net.minecraftforge.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

/** Game hooks: the default attributes mods gave their entity types (EntityAttributeCreationEvent). */
public final class ForgeHooks {
	static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> FORGE_ATTRIBUTES = new HashMap<>();

	/** The attributes given by EntityAttributeCreationEvent, by entity type. */
	public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributesView() {
		return FORGE_ATTRIBUTES;
	}
}
