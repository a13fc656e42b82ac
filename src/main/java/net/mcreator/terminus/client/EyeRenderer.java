package net.mcreator.terminus.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.terminus.entity.EyeEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * The Eye's renderer: the default facing, plus squash & stretch and a bend
 * toward the look pitch.
 */
public class EyeRenderer extends GeoEntityRenderer<EyeEntity> {

	public EyeRenderer(EntityRendererProvider.Context ctx) {
		super(ctx, new EyeModel());
		this.f_114477_ = 0.35f;
	}

	@Override
	protected void applyRotations(EyeEntity animatable, PoseStack poseStack, float ageInTicks,
			float rotationYaw, float partialTick) {
		// Super runs first, so the squash and the bend act in the already-faced frame.
		super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);

		// squash & stretch: the wind-up coils the eye wide and flat, flight
		// stretches it tall, and the landing flattens it before it settles
		squash(animatable, poseStack);

		// bend toward the gaze: rotate about local X around a pivot 0.4 up,
		// with the pitch clamped to ±80 degrees
		float pitch = animatable.lookPitch();
		// With near-zero pitch the three pivot operations are skipped.
		if (Math.abs(pitch) < 0.01f)
			return;
		// Translate, rotate, translate back. This pivots the bend 0.4 up instead of at the feet,
		// so the order must stay.
		poseStack.m_252880_(0f, 0.4f, 0f);
		poseStack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14036_(pitch, -80f, 80f) * PITCH_SIGN));
		poseStack.m_252880_(0f, -0.4f, 0f);
	}

	/** Sign applied to the look pitch when bending the model. */
	private static final float PITCH_SIGN = -1f;

	private static void squash(EyeEntity eye, PoseStack pose) {
		float horizontal = 1f;
		float vertical = 1f;
		int land = eye.landSquash();
		int wind = eye.windup();
		// Landing wins over the wind-up, and both win over the airborne stretch.
		if (land > 0) {
			// When land equals LAND_TICKS, t is 1, which gives 1.32 wide and 0.68 tall. At t 0.5
			// it gives 1.16 and 0.84.
			float t = land / (float) EyeEntity.LAND_TICKS;
			horizontal = Mth.m_14179_(t, 1f, 1.32f);
			vertical = Mth.m_14179_(t, 1f, 0.68f);
		} else if (wind > 0) {
			float t = 1f - wind / (float) EyeEntity.WINDUP_TICKS; // 0 → 1 as the launch nears
			horizontal = Mth.m_14179_(t, 1f, 1.28f);
			vertical = Mth.m_14179_(t, 1f, 0.62f);
		} else if (!eye.m_20096_()) {
			horizontal = 0.86f; // stretch while airborne
			vertical = 1.18f;
		}
		// A near-identity scale is skipped.
		if (Math.abs(vertical - 1f) < 0.01f && Math.abs(horizontal - 1f) < 0.01f)
			return;
		// The same factor on X and Z keeps the eye round seen from above.
		pose.m_85841_(horizontal, vertical, horizontal);
	}
}
