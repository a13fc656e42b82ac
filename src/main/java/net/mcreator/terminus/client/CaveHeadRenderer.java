package net.mcreator.terminus.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.terminus.entity.CaveHeadEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * The Cave Head's renderer: drawn large and fully lit. While it vanishes the
 * head sinks, trembles, shrinks and fades out.
 */
public class CaveHeadRenderer extends GeoEntityRenderer<CaveHeadEntity> {

	/**
	 * Applied to both width and height, so the head keeps its proportions at 4.5 times model size.
	 */
	private static final float SCALE = 4.5f;

	/** How far the head sinks over the whole vanish. */
	private static final float SINK = 16f;

	public CaveHeadRenderer(EntityRendererProvider.Context ctx) {
		super(ctx, new CaveHeadModel());
		this.scaleWidth = SCALE;
		this.scaleHeight = SCALE;
		this.f_114477_ = 0f;
	}

	@Override
	public void m_7392_(CaveHeadEntity animatable, float entityYaw, float partialTick,
			PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		float vanish = animatable.vanishProgress(partialTick);
		// This returns before the push, so the pose stack stays balanced and nothing is drawn.
		if (vanish >= 1f)
			return; // fully vanished

		// Every vanish transform stays inside this push and the pop below, so none of it leaks
		// into later draws.
		poseStack.m_85836_();
		if (vanish > 0f) {
			// the head sinks, a tremor builds with the collapse, and the head
			// shrinks
			poseStack.m_252880_(0f, -vanish * SINK, 0f);
			// The tremor grows with the square of vanish. At 0.5 its amplitude is 0.0875 and at 1
			// it is 0.35.
			float tremor = vanish * vanish * 0.35f;
			// The salt comes from the tick count, so the shake holds still across frames within a
			// tick. Offsets 0 and 7 give X and Z separate values.
			long salt = animatable.f_19797_ * 31L;
			poseStack.m_252880_(hash(salt) * tremor, 0f, hash(salt + 7) * tremor);
			// The head shrinks to 0.825 at vanish 0.5 and to 0.65 at vanish 1.
			float squeeze = 1f - vanish * 0.35f;
			poseStack.m_85841_(squeeze, squeeze, squeeze);
		}
		// full brightness
		super.m_7392_(animatable, entityYaw, partialTick, poseStack, bufferSource, 0xF000F0);
		poseStack.m_85849_();
	}

	@Override
	public RenderType getRenderType(CaveHeadEntity animatable, ResourceLocation texture,
			MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(texture);
	}

	@Override
	public void actuallyRender(PoseStack poseStack, CaveHeadEntity animatable, BakedGeoModel model,
			RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
			boolean isReRender, float partialTick, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha) {
		// the collapse is a dissolve as well as a sink: fade the draw out
		float vanish = animatable.vanishProgress(partialTick);
		// The alpha falls linearly, to half at vanish 0.5, and it multiplies any alpha passed in.
		super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer,
				isReRender, partialTick, packedLight, packedOverlay, red, green, blue,
				alpha * (1f - vanish));
	}

	/** Stable per-tick value in [-1, 1). */
	private static float hash(long a) {
		// Mixes the high bits into the low ones before the multiply, so neighbouring ticks give
		// unrelated results.
		a = (a ^ (a >>> 33)) * -49064778989728563L;
		// Takes 13 bits (0 to 8191) and divides by 4096 to get [0, 2). For example, 0 gives -1 and
		// 8191 gives about 0.99976.
		return (int) ((a >>> 40) & 8191) / 4096f - 1f;
	}
}
