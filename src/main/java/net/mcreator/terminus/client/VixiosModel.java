/*
 * Maps every Vixios entity to one fixed GeckoLib geometry, animation and texture; each getter
 * ignores its argument and returns a shared constant, so all instances render from the same files.
 */
package net.mcreator.terminus.client;

import net.mcreator.terminus.entity.VixiosEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * The Vixios's GeckoLib model: fixed model, animation and texture resources.
 */
public class VixiosModel extends GeoModel<VixiosEntity> {
	private static final ResourceLocation MODEL = new ResourceLocation("terminus", "geo/entity/vix_monster.geo.json");
	private static final ResourceLocation ANIMATION = new ResourceLocation("terminus", "animations/entity/vixios.animation.json");
	/**
	 * The same texture sheet VixArmModel uses, so the arm and the body share one skin.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("terminus", "textures/entity/vix_monster.png");

	@Override
	public ResourceLocation getModelResource(final VixiosEntity animatable) {
		return MODEL;
	}

	@Override
	public ResourceLocation getTextureResource(final VixiosEntity animatable) {
		return TEXTURE;
	}

	@Override
	public ResourceLocation getAnimationResource(final VixiosEntity animatable) {
		return ANIMATION;
	}
}
