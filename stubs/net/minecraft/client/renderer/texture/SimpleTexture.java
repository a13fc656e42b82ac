// Stand-in for Minecraft's net.minecraft.client.renderer.texture.SimpleTexture: plain, written for the Terminus host.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A texture read from one image file. */
public class SimpleTexture extends AbstractTexture {
	public SimpleTexture(ResourceLocation location) {
	}
}
