package net.mcreator.terminus.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.terminus.entity.VixArmEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the Vixios arm at double size, at full brightness and without a shadow. The arm rises
 * out of the ground through its model (see {@link VixArmModel}).
 */
public class VixArmRenderer extends GeoEntityRenderer<VixArmEntity> {
	/** The arm's render scale. */
	public static final float SCALE = VixArmEntity.RENDER_SCALE;

	public VixArmRenderer(EntityRendererProvider.Context ctx) {
		super(ctx, new VixArmModel());
		// Scales the rendered model only, not the hitbox.
		this.scaleWidth = SCALE;
		this.scaleHeight = SCALE;
		// Shadow radius zero.
		this.f_114477_ = 0.0F;
	}

	@Override
	protected void applyRotations(final VixArmEntity animatable, final PoseStack poseStack, final float ageInTicks, final float rotationYaw, final float partialTick) {
		// Skip the default body-yaw rotation: the arm is posed in its own model space, so only
		// turn it around by a fixed half turn.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
	}

	@Override
	public void m_7392_(final VixArmEntity owner, final float entityYaw, final float partialTicks, final PoseStack poseStack, final MultiBufferSource bufferSource, final int packedLight) {
		// Always drawn at full brightness.
		super.m_7392_(owner, entityYaw, partialTicks, poseStack, bufferSource, 0xF000F0);
	}
}
