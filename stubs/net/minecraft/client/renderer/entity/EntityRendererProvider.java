// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider: plain, written for the Terminus host.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** Makes the renderer of an entity type. */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T> m_174009_(Context context); // create

	/** What a renderer is built with. */
	class Context {
		private final ItemRenderer itemRenderer;
		private final EntityModelSet modelSet;

		public Context(EntityRenderDispatcher entityRenderDispatcher, ItemRenderer itemRenderer, EntityModelSet modelSet) {
			this.itemRenderer = itemRenderer;
			this.modelSet = modelSet;
		}

		public ItemRenderer m_174025_() { // getItemRenderer
			return itemRenderer;
		}

		public ModelPart m_174023_(ModelLayerLocation layer) { // bakeLayer
			return modelSet.m_171103_(layer);
		}
	}
}
