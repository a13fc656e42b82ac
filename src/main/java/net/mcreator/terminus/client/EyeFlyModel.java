/*
 * Supplies the GeckoLib geometry, animation and texture locations for the flying Eye; each getter
 * ignores its argument and returns the same constant for every instance.
 */
package net.mcreator.terminus.client;

import net.mcreator.terminus.entity.EyeFlyEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/** Resource map for the flying Eye. */
public class EyeFlyModel extends GeoModel<EyeFlyEntity> {

	private static final ResourceLocation MODEL = new ResourceLocation(
			"terminus", "geo/entity/eye_fly.geo.json");
	private static final ResourceLocation ANIMATION = new ResourceLocation(
			"terminus", "animations/entity/eye_fly.animation.json");
	/**
	 * Same texture path as EyeModel, so both Eye forms draw from one image.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation(
			"terminus", "textures/entity/eye.png");

	@Override
	public ResourceLocation getModelResource(EyeFlyEntity animatable) {
		return MODEL;
	}

	@Override
	public ResourceLocation getTextureResource(EyeFlyEntity animatable) {
		return TEXTURE;
	}

	@Override
	public ResourceLocation getAnimationResource(EyeFlyEntity animatable) {
		return ANIMATION;
	}
}
