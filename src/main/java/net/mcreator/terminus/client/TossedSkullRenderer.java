package net.mcreator.terminus.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.terminus.entity.TossedSkullEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The thrown skull, tumbling: a skeleton skull item (a wither skeleton skull when withered), drawn a
 * little bigger than life and spinning as it flies.
 */
public class TossedSkullRenderer extends EntityRenderer<TossedSkullEntity> {
	private final ItemRenderer items;

	public TossedSkullRenderer(EntityRendererProvider.Context ctx) {
		super(ctx);
		items = ctx.m_174025_();
		// A small shadow for a small head.
		f_114477_ = 0.2F;
	}

	@Override
	public void m_7392_(final TossedSkullEntity entity, final float yaw, final float partialTicks, final PoseStack poseStack, final MultiBufferSource buffer, final int packedLight) {
		// Push/pop keeps the tumble off the stack that the base render, called after the pop,
		// draws with.
		poseStack.m_85836_();
		// Lifted 0.2 so the skull doesn't sit in the ground.
		poseStack.m_252880_(0.0F, 0.2F, 0.0F);
		// Tumble: turn about the vertical axis and tip end over end from the entity's rotation,
		// each nudged along by the partial tick.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_() + partialTicks * 18.0F));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(entity.m_146909_() + partialTicks * 11.0F));
		// The 15% enlargement applies to the item only, not the shadow set in the constructor.
		poseStack.m_85841_(1.15F, 1.15F, 1.15F);
		// A fresh stack every frame; withered() picks which skull is drawn.
		ItemStack head = new ItemStack(entity.withered() ? Items.f_42679_ : Items.f_42678_);
		// The entity id seeds the item render, so the same skull always looks the same.
		items.m_269128_(head, ItemDisplayContext.GROUND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());
		poseStack.m_85849_();
		super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation m_5478_(final TossedSkullEntity entity) {
		// Items draw from the block atlas, so this is the texture reported.
		return TextureAtlas.f_118259_;
	}
}
