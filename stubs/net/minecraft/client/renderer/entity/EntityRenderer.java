// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer: plain, written for the Terminus host.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LightLayer;

/** Draws one kind of entity. */
public abstract class EntityRenderer<T extends Entity> {
	protected float f_114477_; // shadowRadius

	protected EntityRenderer(EntityRendererProvider.Context context) {
	}

	/** Packed light at the entity: block light in bits 4-7, sky light in bits 20-23. */
	public final int m_114505_(T entity, float partialTick) { // getPackedLightCoords
		BlockPos pos = entity.m_20183_();
		return m_6086_(entity, pos) << 4 | m_114508_(entity, pos) << 20;
	}

	protected int m_6086_(T entity, BlockPos pos) { // getBlockLightLevel
		return entity.m_6060_() ? 15 : entity.m_9236_().m_45517_(LightLayer.BLOCK, pos);
	}

	protected int m_114508_(T entity, BlockPos pos) { // getSkyLightLevel
		return entity.m_9236_().m_45517_(LightLayer.SKY, pos);
	}

	public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
			int packedLight) { // render
	}

	public abstract ResourceLocation m_5478_(T entity); // getTextureLocation
}
