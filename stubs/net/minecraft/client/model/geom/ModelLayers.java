// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayers: plain, written for the Terminus host.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** The vanilla model layers the mod bakes. */
public class ModelLayers {
	public static final ModelLayerLocation f_171162_ = new ModelLayerLocation(new ResourceLocation("minecraft", "player"),
			"main"); // PLAYER
}
