// Stand-in for GeckoLib's software.bernie.geckolib.renderer.GeoEntityRenderer: plain, written for the Terminus host.
package software.bernie.geckolib.renderer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

/**
 * Renders a GeckoLib entity: scale, applyRotations, the model's setCustomAnimations, then the
 * bone tree walked with the pose stack, each cube sent to the buffer as six quads.
 */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
	private static final Logger LOGGER = LogManager.getLogger("GeckoLib");
	/** OverlayTexture.NO_OVERLAY. */
	private static final int NO_OVERLAY = 655360;
	protected final GeoModel<T> model;
	protected float scaleWidth = 1;
	protected float scaleHeight = 1;

	public GeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
		super(renderManager);
		this.model = model;
		checkResources(model);
	}

	/**
	 * Loads the model's geo and animation files (throwing when one is missing) and warns about a
	 * missing texture. Models that need an entity to name their files are checked at render.
	 */
	private static <E extends GeoAnimatable> void checkResources(GeoModel<E> model) {
		ResourceLocation geo, animation, texture;
		try {
			geo = model.getModelResource(null);
			animation = model.getAnimationResource(null);
			texture = model.getTextureResource(null);
		} catch (RuntimeException e) {
			return;
		}
		model.getBakedModel(geo);
		GeckoLibCache.getAnimations(animation);
		if (!GeckoLibCache.exists(texture))
			LOGGER.warn("Missing texture: {}", texture);
	}

	public GeoModel<T> getGeoModel() {
		return this.model;
	}

	@Override
	public ResourceLocation m_5478_(T animatable) { // getTextureLocation
		return this.model.getTextureResource(animatable);
	}

	public RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110458_(texture); // entityCutoutNoCull
	}

	@Override
	public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) { // render
		poseStack.m_85836_();
		BakedGeoModel baked = this.model.getBakedModel(this.model.getModelResource(entity));
		RenderType renderType = getRenderType(entity, m_5478_(entity), bufferSource, partialTick);
		VertexConsumer buffer = renderType == null ? null : bufferSource.m_6299_(renderType);
		preRender(poseStack, entity, baked, bufferSource, buffer, false, partialTick, packedLight, NO_OVERLAY, 1, 1, 1, 1);
		actuallyRender(poseStack, entity, baked, renderType, bufferSource, buffer, false, partialTick, packedLight, NO_OVERLAY, 1, 1, 1, 1);
		// No render layers run here, unlike GeckoLib, whose default render applies the renderer's
		// GeoRenderLayers after the model is drawn.
		poseStack.m_85849_();
		super.m_7392_(entity, 0, partialTick, poseStack, bufferSource, packedLight);
	}

	/** Before the render: scales the model by scaleWidth / scaleHeight. */
	public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer,
			boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		poseStack.m_85841_(this.scaleWidth, this.scaleHeight, this.scaleWidth);
	}

	/** Rotates by the body yaw, poses the bones (setCustomAnimations) and walks the bone tree. */
	public void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType, MultiBufferSource bufferSource,
			VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green,
			float blue, float alpha) {
		poseStack.m_85836_();
		LivingEntity living = animatable instanceof LivingEntity entity ? entity : null;
		float bodyYaw = living == null ? 0 : Mth.m_14189_(partialTick, living.f_20884_, living.f_20883_);
		float headYaw = living == null ? 0 : Mth.m_14189_(partialTick, living.f_20886_, living.f_20885_);
		float netHeadYaw = headYaw - bodyYaw;
		float headPitch = Mth.m_14179_(partialTick, animatable.f_19860_, animatable.m_146909_());
		float ageInTicks = animatable.f_19797_ + partialTick;
		applyRotations(animatable, poseStack, ageInTicks, bodyYaw, partialTick);
		if (!isReRender) {
			AnimationState<T> state = new AnimationState<>(animatable, partialTick);
			long instanceId = animatable.m_19879_();
			state.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(-netHeadYaw, -headPitch));
			this.model.handleAnimations(animatable, instanceId, state);
		}
		poseStack.m_252880_(0, 0.01f, 0);
		for (GeoBone bone : model.topLevelBones())
			renderRecursively(poseStack, bone, buffer, red, green, blue, alpha);
		poseStack.m_85849_();
	}

	/** Turns the model to face the body yaw. */
	protected void applyRotations(T animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
		// Only the body yaw is applied; GeckoLib's applyRotations also tips the model over while
		// dying and turns it for sleeping or for an upside-down name.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
	}

	/** One bone: offset, rotation about its pivot and scale, its cubes, then its children. */
	protected void renderRecursively(PoseStack poseStack, GeoBone bone, VertexConsumer buffer, float red, float green, float blue, float alpha) {
		// A bone is never skipped here, unlike GeckoLib, which leaves out the cubes of a hidden
		// bone.
		poseStack.m_85836_();
		poseStack.m_252880_(-bone.getPosX() / 16f, bone.getPosY() / 16f, bone.getPosZ() / 16f);
		poseStack.m_252880_(bone.getPivotX() / 16f, bone.getPivotY() / 16f, bone.getPivotZ() / 16f);
		poseStack.m_252781_(new Quaternionf().rotationZYX(bone.getRotZ(), bone.getRotY(), bone.getRotX()));
		poseStack.m_85841_(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
		poseStack.m_252880_(-bone.getPivotX() / 16f, -bone.getPivotY() / 16f, -bone.getPivotZ() / 16f);
		if (buffer != null)
			for (GeoCube cube : bone.getCubes())
				renderCube(poseStack.m_85850_().m_252922_(), cube, buffer, red, green, blue, alpha);
		for (GeoBone child : bone.getChildBones())
			renderRecursively(poseStack, child, buffer, red, green, blue, alpha);
		poseStack.m_85849_();
	}

	/** The six faces of a cube, four vertices each. */
	private static void renderCube(Matrix4f pose, GeoCube cube, VertexConsumer buffer, float red, float green, float blue, float alpha) {
		float[] xs = { cube.minX() / 16f, cube.maxX() / 16f };
		float[] ys = { cube.minY() / 16f, cube.maxY() / 16f };
		float[] zs = { cube.minZ() / 16f, cube.maxZ() / 16f };
		int r = (int) (red * 255), g = (int) (green * 255), b = (int) (blue * 255), a = (int) (alpha * 255);
		for (int axis = 0; axis < 3; axis++) {
			for (int side = 0; side < 2; side++) {
				for (int corner = 0; corner < 4; corner++) {
					int u = corner == 1 || corner == 2 ? 1 : 0;
					int v = corner >= 2 ? 1 : 0;
					float x = axis == 0 ? xs[side] : xs[u];
					float y = axis == 1 ? ys[side] : axis == 0 ? ys[u] : ys[v];
					float z = axis == 2 ? zs[side] : zs[v];
					// Each vertex gets only a position and a colour; GeckoLib also writes texture
					// coordinates, overlay, light and normal, so packedLight and packedOverlay
					// never reach the buffer.
					buffer.m_252986_(pose, x, y, z).m_6122_(r, g, b, a).m_5752_();
				}
			}
		}
	}
}
