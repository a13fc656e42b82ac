package net.mcreator.terminus.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.terminus.entity.FogArmEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** The fog arm, drawn at double size and fully lit. */
public class FogArmRenderer extends GeoEntityRenderer<FogArmEntity> {

	/**
	 * Applied to width and height alike.
	 */
	private static final float SCALE = 2f;

	public FogArmRenderer(EntityRendererProvider.Context ctx) {
		super(ctx, new FogArmModel());
		this.scaleWidth = SCALE;
		this.scaleHeight = SCALE;
		this.f_114477_ = 0f;
	}

	/**
	 * Replaces the default facing with a fixed half turn about Y; the model
	 * aims the arm itself.
	 */
	@Override
	protected void applyRotations(FogArmEntity animatable, PoseStack poseStack,
			float ageInTicks, float rotationYaw, float partialTick) {
		// Super is not called, so the entity yaw is ignored. This half turn pairs with the X/Z
		// mirroring in FogArmModel, and dropping either one flips the aim.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(180f));
	}

	@Override
	public void m_7392_(FogArmEntity animatable, float entityYaw, float partialTick,
			PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		// The incoming light is replaced with full brightness, so the arm glows the same in
		// darkness.
		super.m_7392_(animatable, entityYaw, partialTick, poseStack, bufferSource, 0xF000F0);
	}
}
