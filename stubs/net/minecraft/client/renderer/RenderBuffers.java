// Stand-in for Minecraft's net.minecraft.client.renderer.RenderBuffers: plain, written for the Terminus host.
package net.minecraft.client.renderer;

/** The client's vertex buffers. */
public class RenderBuffers {
	private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

	public MultiBufferSource.BufferSource m_110104_() { // bufferSource
		return bufferSource;
	}
}
