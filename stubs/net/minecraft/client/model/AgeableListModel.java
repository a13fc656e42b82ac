// Stand-in for Minecraft's net.minecraft.client.model.AgeableListModel: plain, written for the Terminus host.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** A model made of head parts and body parts. */
public abstract class AgeableListModel<E extends Entity> extends EntityModel<E> {

	protected abstract Iterable<ModelPart> m_5607_(); // headParts

	protected abstract Iterable<ModelPart> m_5608_(); // bodyParts

	@Override
	public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b,
			float a) { // renderToBuffer
		// Young models are not scaled, unlike Minecraft's.
		m_5607_().forEach(part -> part.m_104306_(pose, buffer, light, overlay, r, g, b, a));
		m_5608_().forEach(part -> part.m_104306_(pose, buffer, light, overlay, r, g, b, a));
	}
}
