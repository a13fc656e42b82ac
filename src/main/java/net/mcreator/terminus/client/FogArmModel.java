package net.mcreator.terminus.client;

import net.mcreator.terminus.entity.FogArmEntity;
import net.mcreator.terminus.entity.VixArmEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * The fog arm: three bones (shoulder, elbow, wrist) posed toward the arm's aim
 * and scaled by its reach, with an idle sway that calms while gripping and
 * speeds up while retracting.
 */
public class FogArmModel extends GeoModel<FogArmEntity> {

	private static final ResourceLocation MODEL = new ResourceLocation(
			"terminus", "geo/entity/vix_arm.geo.json");
	private static final ResourceLocation ANIMATION = new ResourceLocation(
			"terminus", "animations/entity/vix_arm.animation.json");
	private static final ResourceLocation TEXTURE = new ResourceLocation(
			"terminus", "textures/entity/vix_monster.png");

	/** The authored bone chain points along local +X. */
	private static final Vec3 REST = new Vec3(1, 0, 0);

	// --- geometry ---
	/** Shoulder length scale at full reach. */
	private static final float REST_LENGTH = 1f;
	/** Arm girth at zero reach; it grows to full girth at full reach. */
	private static final float THIN_START = 0.55f;

	// --- shape vocabulary (radians) ---
	/** Upward bend of the arm at full reach. */
	private static final double ARC = Math.toRadians(38.0);
	/** Fraction of the bend already present at zero reach. */
	private static final double ARC_START = 0.35;
	/** Cap on the bend plus the aim pitch. */
	private static final double ARC_CEILING = Math.toRadians(85.0);
	/** Extra elbow bend at full reach. */
	private static final double ELBOW_DROP = Math.toRadians(14.0);
	/** Wrist droop at full reach. */
	private static final double WRIST_DROOP = Math.toRadians(46.0);
	/** Extra bend while retracting, and the roll of the wrist. */
	private static final double WHIP_ARC = Math.toRadians(30.0);
	private static final float WRIST_ROLL = 3.1415927f; // half turn
	/** Extra wrist curl while gripping. */
	private static final double GRIP_CURL = Math.toRadians(22.0);
	/** Wrist scale while gripping. */
	private static final float GRIP_SQUEEZE = 0.88f;

	// --- idle sway ---
	/** Sway amplitudes and periods (ticks) of the shoulder, elbow and wrist. */
	private static final double SHOULDER_SWAY = Math.toRadians(2.4);
	private static final float SHOULDER_PERIOD = 71f;
	private static final double ELBOW_SWAY = Math.toRadians(4.0);
	private static final float ELBOW_PERIOD = 43f;
	private static final double WRIST_SWAY = Math.toRadians(6.5);
	private static final float WRIST_PERIOD = 29f;
	/** The sway runs this many times faster while retracting. */
	private static final float WHIP_RATE = 4f;
	/** Multiplier on every idle sway while gripping. */
	private static final float GRIP_STILLNESS = 0.25f;

	/** Floor on the reach used to undo the shoulder's stretch on the wrist, so
	 *  it never divides by ~0. */
	private static final float MIN_UNDO = 0.1f;

	@Override
	public ResourceLocation getModelResource(FogArmEntity animatable) {
		return MODEL;
	}

	@Override
	public ResourceLocation getTextureResource(FogArmEntity animatable) {
		return TEXTURE;
	}

	@Override
	public ResourceLocation getAnimationResource(FogArmEntity animatable) {
		return ANIMATION;
	}

	@Override
	public void setCustomAnimations(FogArmEntity animatable, long instanceId,
			AnimationState<FogArmEntity> animationState) {
		// These bone names must match the vix_arm geo file, or the lookups return null.
		CoreGeoBone shoulder = getAnimationProcessor().getBone("RightArm");
		// A model without the shoulder bone is left unposed; the elbow and
		// wrist are each optional.
		CoreGeoBone elbow = getAnimationProcessor().getBone("RHand");
		CoreGeoBone wrist = getAnimationProcessor().getBone("RightHand");
		if (shoulder == null) return;

		float partialTick = animationState.getPartialTick();
		// Reach is clamped to 0..1, so the shoulder length never goes negative and never exceeds
		// REST_LENGTH.
		float reach = Mth.m_14036_(animatable.renderReach(partialTick), 0f, 1f);
		// The partial tick keeps the sway smooth between ticks.
		float time = animatable.f_19797_ + partialTick;

		// grip: only a grabbing or dragging arm grips; the whip only plays while
		// retracting. Both follow the synced blend.
		FogArmEntity.ArmState state = animatable.state();
		float blend = animatable.blend();
		// State holds one value, so gripping and reeling are never nonzero together. Other states
		// zero both.
		float gripping = (state == FogArmEntity.ArmState.GRABBED
				|| state == FogArmEntity.ArmState.DRAGGING) ? blend : 0f;
		float reeling = state == FogArmEntity.ArmState.RETRACTING ? blend : 0f;

		// aim direction from yaw and pitch, mirrored into the model frame
		double yaw = Math.toRadians(animatable.aimYaw());
		double pitch = Math.toRadians(animatable.aimPitch());
		double flat = Math.cos(pitch);
		Vec3 world = new Vec3(Math.cos(yaw) * flat, Math.sin(pitch), Math.sin(yaw) * flat);
		// Negating X and Z is a half turn about Y. It matches the fixed 180 degree turn in
		// FogArmRenderer, so the arm points along the world aim.
		Vec3 dir = new Vec3(-world.f_82479_, world.f_82480_, -world.f_82481_);
		// The bend axis is horizontal and perpendicular to the aim. Aiming straight up or down
		// makes the cross product vanish, so it falls back to +Z.
		Vec3 pole = dir.m_82537_(new Vec3(0, 1, 0));
		if (pole.m_82556_() < 1e-6) pole = new Vec3(0, 0, 1);
		pole = pole.m_82541_();

		// Calm runs from 1 at rest to 0.25 when fully gripping. Rate runs from 1 to 4, so the
		// 71-tick shoulder period becomes 17.75 ticks when fully retracting.
		float calm = Mth.m_14179_(gripping, 1f, GRIP_STILLNESS);
		float rate = Mth.m_14179_(reeling, 1f, WHIP_RATE);

		// upward bend that grows with reach, plus the whip and the idle sway
		double arc = ARC * Mth.m_14139_(reach, ARC_START, 1.0) + WHIP_ARC * reeling
				+ sway(time, SHOULDER_PERIOD / rate, SHOULDER_SWAY * calm);
		// keep the bend plus the pitch under ARC_CEILING
		arc = Math.min(arc, ARC_CEILING - pitch);
		BoneAim.point(shoulder, REST, VixArmEntity.rotate(dir, pole, arc), pole, 1f);

		// X is the length axis, matching REST. At reach 0 the shoulder collapses to zero length.
		shoulder.setScaleX(REST_LENGTH * reach);
		// the arm thickens as it extends
		float girth = Mth.m_14179_(reach, THIN_START, 1f);
		shoulder.setScaleY(girth);
		shoulder.setScaleZ(girth);

		if (elbow != null) {
			// the elbow bends back against the shoulder's arc, with its own sway
			elbow.setRotY((float) -(arc + ELBOW_DROP * reach
					+ sway(time, ELBOW_PERIOD / rate, ELBOW_SWAY * calm)));
			elbow.setRotZ(0f);
			elbow.setRotX(0f);
		}

		if (wrist != null) {
			wrist.setRotY((float) -(WRIST_DROOP * reach + GRIP_CURL * gripping
					+ sway(time, WRIST_PERIOD / rate, WRIST_SWAY * calm)));
			// A 1.7 times longer period (49.3 ticks at rest) with half the amplitude keeps Y and Z
			// out of step.
			wrist.setRotZ((float) sway(time, WRIST_PERIOD * 1.7f / rate,
					WRIST_SWAY * 0.5 * calm));
			wrist.setRotX(WRIST_ROLL);
			float squeeze = Mth.m_14179_(gripping, 1f, GRIP_SQUEEZE);
			// Dividing by reach cancels the shoulder's X stretch only while REST_LENGTH is 1. At
			// reach 0.5 the factor is 2. Below 0.1 it stays at 10.
			wrist.setScaleX(squeeze / Math.max(reach, MIN_UNDO));
			wrist.setScaleY(squeeze);
			wrist.setScaleZ(squeeze);
		}
	}

	private static double sway(float time, float period, double amplitude) {
		// One full cycle every period ticks. With period 71, the first peak is at tick 17.75.
		return Math.sin((time / period) * Math.PI * 2.0) * amplitude;
	}
}
