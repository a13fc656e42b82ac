package net.mcreator.terminus.client;

import net.mcreator.terminus.entity.EyeFlyEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Renderer for the flying Eye; it casts no shadow. */
public class EyeFlyRenderer extends GeoEntityRenderer<EyeFlyEntity> {

	public EyeFlyRenderer(EntityRendererProvider.Context ctx) {
		// Uses its own model and animations but shares the Eye's texture.
		super(ctx, new EyeFlyModel());
		this.f_114477_ = 0f;
	}
}
