// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer: plain, written for the Terminus host.
package net.minecraft.client.renderer.entity;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Draws item models: one textured box per non-empty stack. */
public class ItemRenderer {

	public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
			MultiBufferSource buffer, @Nullable Level level, int seed) { // renderStatic
		if (stack.m_41619_()) {
			return;
		}
		var consumer = buffer.m_6299_(RenderType.m_110458_(TextureAtlas.f_118259_));
		for (int i = 0; i < 24; i++) {
			consumer.m_252986_(pose.m_85850_().m_252922_(), 0.0F, 0.0F, 0.0F).m_6122_(255, 255, 255, 255).m_5752_();
		}
	}
}
