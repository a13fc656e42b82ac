// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlas: plain, written for the Terminus host.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** Only the block atlas location. */
public class TextureAtlas {
	public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png"); // LOCATION_BLOCKS
}
