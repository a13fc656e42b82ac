/*
 * Maps the Eye entity to its GeckoLib geometry, animation and texture; the locations are fixed
 * constants, so every Eye shares one set of resources whatever instance is passed in.
 */
package net.mcreator.terminus.client;

import net.mcreator.terminus.entity.EyeEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/** Resource map for the Eye. */
public class EyeModel extends GeoModel<EyeEntity> {

	private static final ResourceLocation MODEL = new ResourceLocation(
			"terminus", "geo/entity/eye.geo.json");
	private static final ResourceLocation ANIMATION = new ResourceLocation(
			"terminus", "animations/entity/eye.animation.json");
	/**
	 * Same image as EyeFlyModel, so only the geometry and animation files differ between the two.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation(
			"terminus", "textures/entity/eye.png");

	@Override
	public ResourceLocation getModelResource(EyeEntity animatable) {
		return MODEL;
	}

	@Override
	public ResourceLocation getTextureResource(EyeEntity animatable) {
		return TEXTURE;
	}

	@Override
	public ResourceLocation getAnimationResource(EyeEntity animatable) {
		return ANIMATION;
	}
}
