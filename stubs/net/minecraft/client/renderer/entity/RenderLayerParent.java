// Stand-in for Minecraft's net.minecraft.client.renderer.entity.RenderLayerParent: plain, written for the Terminus host.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** A renderer with a model. */
public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {
	ResourceLocation m_5478_(T entity); // getTextureLocation
}
