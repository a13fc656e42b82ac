// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes: plain, written for the Terminus host.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeHooks;

/** The attribute suppliers of the living entity types: vanilla's, then those Forge's event collected. */
public final class DefaultAttributes {
	/**
	 * Only players and pigs here; vanilla lists every living type.
	 */
	private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = Map.of(
			EntityType.f_20532_, Player.m_36340_().m_22265_(),
			EntityType.f_20510_, Pig.m_29503_().m_22265_());

	public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) { // getSupplier
		AttributeSupplier supplier = SUPPLIERS.get(type);
		if (supplier == null) supplier = ForgeHooks.getAttributesView().get(type);
		if (supplier == null) throw new IllegalStateException("No attributes registered for " + type);
		return supplier;
	}
}
