// Stand-in for Minecraft's net.minecraft.client.particle.TextureSheetParticle: plain, written for the Terminus host.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** A quad particle showing one sprite of the particle atlas. */
public abstract class TextureSheetParticle extends SingleQuadParticle {
	protected TextureAtlasSprite f_108321_; // sprite

	protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
		super(level, x, y, z, xd, yd, zd);
	}

	protected void m_108337_(TextureAtlasSprite sprite) { // setSprite
		this.f_108321_ = sprite;
	}

	public void m_108335_(SpriteSet sprites) { // pickSprite
		m_108337_(sprites.m_213979_(f_107223_));
	}
}
