// Stand-in for Minecraft's net.minecraft.client.particle.SpriteSet: plain, written for the Terminus host.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

/** The sprites of one particle type. */
public interface SpriteSet {
	TextureAtlasSprite m_213979_(RandomSource random); // get
}
