// Stand-in for Minecraft's net.minecraft.client.renderer.texture.AbstractTexture: plain, written for the Terminus host.
package net.minecraft.client.renderer.texture;

/** A texture that can be bound (there is no GPU, so binding does nothing). */
public abstract class AbstractTexture {
	public void m_117966_() { // bind
	}
}
