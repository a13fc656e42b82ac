package net.mcreator.terminus.client;

import net.mcreator.terminus.entity.VixArmEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * The Vixios reach arm, posed in code as a two-bone chain: the upper arm is aimed (via
 * {@link BoneAim}) so that, by the law of cosines, the hand meets the synced target, and the
 * forearm bends at the elbow by the matching angle. While the arm is buried the shoulder is sunk
 * below ground and eases up as it emerges.
 */
public class VixArmModel extends GeoModel<VixArmEntity> {
	private static final ResourceLocation MODEL = new ResourceLocation("terminus", "geo/entity/vix_arm.geo.json");
	private static final ResourceLocation ANIMATION = new ResourceLocation("terminus", "animations/entity/vix_arm.animation.json");
	private static final ResourceLocation TEXTURE = new ResourceLocation("terminus", "textures/entity/vix_monster.png");

	/** How far the shoulder sinks, in model units, while fully buried. */
	private static final float BURIED = 210.0F;
	/** The upper arm's rest direction in model space. */
	private static final Vec3 REST = new Vec3(1.0, 0.0, 0.0);

	@Override
	public ResourceLocation getModelResource(final VixArmEntity animatable) {
		return MODEL;
	}

	@Override
	public ResourceLocation getTextureResource(final VixArmEntity animatable) {
		return TEXTURE;
	}

	@Override
	public ResourceLocation getAnimationResource(final VixArmEntity animatable) {
		return ANIMATION;
	}

	@Override
	public void setCustomAnimations(final VixArmEntity animatable, final long instanceId, final AnimationState<VixArmEntity> animationState) {
		// The shoulder carries the reach; the hand bone bends at the elbow.
		CoreGeoBone shoulder = getAnimationProcessor().getBone("RightArm");
		CoreGeoBone forearm = getAnimationProcessor().getBone("RHand");
		// The shoulder is required; a missing forearm only skips the elbow bend.
		if (shoulder == null) {
			return;
		}

		float pt = animationState.getPartialTick();

		// Emergence: sink the shoulder while buried, easing up to its rest position.
		float rise = easeOut(animatable.renderEmerge(pt));
		// rise 0 sinks the shoulder 210 units; rise 1 leaves it at rest.
		shoulder.setPosY(-BURIED * (1.0F - rise));

		// Reach: aim the chain at the synced hand position.
		Vec3 goal = animatable.renderHand(pt);
		// A zero hand position counts as no target: the reach is skipped but the emergence sink
		// above still applies.
		if (goal.m_82556_() < 1.0E-6) {
			return;
		}
		// The hand relative to the arm's root, mirrored into model coords (X and Z negate).
		Vec3 local = toModelSpace(goal.m_82546_(animatable.root()));
		double total = local.m_82553_();
		if (total < 1.0E-6) {
			return;
		}

		// Upper-arm and forearm lengths in model units.
		double upper = VixArmEntity.UPPER;
		double fore = VixArmEntity.FORE;
		// Keep the distance between a slight bend and the allowed extension so acos stays defined.
		double reach = (upper + fore) * animatable.extendLimit();
		// The lower bound keeps the triangle from collapsing. With lengths 10 and 8 the distance
		// stays between 2.1 and 18 × extendLimit.
		double reachDist = Mth.m_14008_(total, Math.abs(upper - fore) + 0.1D, reach);
		Vec3 toHand = local.m_82490_(1.0D / total);

		// Law of cosines: the upper arm's offset from the reach line, and the interior elbow angle.
		double shoulderOffset = Math.acos(Mth.m_14008_((upper * upper + reachDist * reachDist - fore * fore) / (2.0D * upper * reachDist), -1.0D, 1.0D));
		double elbowAngle = Math.acos(Mth.m_14008_((upper * upper + fore * fore - reachDist * reachDist) / (2.0D * upper * fore), -1.0D, 1.0D));

		// The elbow swings toward the synced bend pole.
		Vec3 bend = VixArmEntity.poleFor(toHand, animatable.renderBend(pt));
		Vec3 upperDir = VixArmEntity.rotate(toHand, bend, shoulderOffset);
		BoneAim.point(shoulder, REST, upperDir, bend, 1.0F);

		// Elbow: bend the forearm by the exterior angle.
		if (forearm != null) {
			// Exterior angle: a straight arm (interior π) gives 0, and a right-angle elbow gives
			// −π/2.
			forearm.setRotY((float) -(Math.PI - elbowAngle));
			forearm.setRotZ(0.0F);
			forearm.setRotX(0.0F);
		}
	}

	/** World vector into the model's mirrored coords: the model's X and Z axes run opposite the world's. */
	private static Vec3 toModelSpace(final Vec3 world) {
		return new Vec3(-world.f_82479_, world.f_82480_, -world.f_82481_);
	}

	private static float easeOut(final float t) {
		// The input is clamped, so the result stays within 0..1. Example: t = 0.5 gives 0.875.
		float u = 1.0F - Mth.m_14036_(t, 0.0F, 1.0F);
		return 1.0F - u * u * u;
	}
}
