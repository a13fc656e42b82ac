// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayerLocation: plain, written for the Terminus host.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** Names a baked model layer. */
public record ModelLayerLocation(ResourceLocation model, String layer) {
	@Override
	public String toString() {
		return model + "#" + layer;
	}
}
