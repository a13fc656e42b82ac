// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher: plain, written for the Terminus host.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import org.spongepowered.asm.mixin.MixinRuntime;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Finds the renderer of an entity and draws it. The registered renderers are built by
 * {@link #reloadRenderers}; vanilla living entities without one get a plain model (players a humanoid
 * body, the others a four-legged animal body), standing in for the game's own renderers.
 */
public class EntityRenderDispatcher {
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private final EntityModelSet modelSet = new EntityModelSet();
	private Map<EntityType<?>, EntityRenderer<?>> renderers;

	/** (Re)builds the renderers from the registered providers, as a resource reload does. */
	public void reloadRenderers() {
		renderers = new HashMap<>(EntityRenderers.m_174049_(context()));
	}

	private EntityRendererProvider.Context context() {
		return new EntityRendererProvider.Context(this, itemRenderer, modelSet);
	}

	@SuppressWarnings("unchecked")
	public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) { // getRenderer
		return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.m_6095_(), type -> plain(entity));
	}

	/** Draws the entity at its place relative to the camera. */
	public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
			PoseStack pose, MultiBufferSource buffer, int light) { // render
		EntityRenderer<? super E> renderer = m_114382_(entity);
		if (renderer == null) {
			return;
		}
		pose.m_85836_();
		pose.m_85837_(x, y, z);
		renderer.m_7392_(entity, yaw, partialTick, pose, buffer, light);
		pose.m_85849_();
	}

	/** The light a renderer gives its entity. */
	public <E extends Entity> int m_114394_(E entity, float partialTick) { // getPackedLightCoords
		EntityRenderer<? super E> renderer = m_114382_(entity);
		return renderer == null ? 0 : renderer.m_114505_(entity, partialTick);
	}

	/** A plain renderer for a vanilla living entity; null for other entities. */
	private EntityRenderer<?> plain(Entity entity) {
		if (!(entity instanceof LivingEntity)) {
			return null;
		}
		ResourceLocation id = EntityType.m_20613_(entity.m_6095_());
		ResourceLocation texture = new ResourceLocation(id.m_135827_(), "textures/entity/" + id.m_135815_() + ".png");
		if (entity instanceof Player) {
			HumanoidModel<LivingEntity> model = MixinRuntime.newInstance(HumanoidModel.class,
					modelSet.m_171103_(ModelLayers.f_171162_));
			return new PlainRenderer(context(), model, 0.5F, texture);
		}
		QuadrupedModel<LivingEntity> model = MixinRuntime.newInstance(QuadrupedModel.class);
		return new PlainRenderer(context(), model, 0.7F, texture);
	}

	/** The stand-in's renderer for vanilla living entities. */
	private static final class PlainRenderer extends LivingEntityRenderer<LivingEntity, net.minecraft.client.model.EntityModel<LivingEntity>> {
		private final ResourceLocation texture;

		PlainRenderer(EntityRendererProvider.Context context, net.minecraft.client.model.EntityModel<LivingEntity> model,
				float shadow, ResourceLocation texture) {
			super(context, model, shadow);
			this.texture = texture;
		}

		@Override
		public ResourceLocation m_5478_(LivingEntity entity) { // getTextureLocation
			return texture;
		}
	}
}
