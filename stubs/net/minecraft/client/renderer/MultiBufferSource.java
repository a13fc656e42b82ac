// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: plain, written for the Terminus host.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

/** Hands out a vertex buffer per render type. */
public interface MultiBufferSource {
	VertexConsumer m_6299_(RenderType type); // getBuffer

	/**
	 * The frame's buffers. Nothing is drawn: each render type counts the vertices it received, and
	 * endBatch moves the count to the frame's totals.
	 */
	class BufferSource implements MultiBufferSource {
		private final Map<RenderType, int[]> pending = new LinkedHashMap<>();
		/** Vertices drawn per render type since the host last cleared it. */
		public final Map<String, Integer> drawn = new LinkedHashMap<>();

		@Override
		public VertexConsumer m_6299_(RenderType type) { // getBuffer
			int[] count = pending.computeIfAbsent(type, t -> new int[1]);
			return new VertexConsumer() {
				@Override
				public VertexConsumer m_5483_(double x, double y, double z) { // vertex
					count[0]++;
					return this;
				}

				@Override
				public VertexConsumer m_6122_(int r, int g, int b, int a) { // color
					return this;
				}

				@Override
				public void m_5752_() { // endVertex
				}
			};
		}

		public void m_109912_(RenderType type) { // endBatch
			int[] count = pending.remove(type);
			if (count != null && count[0] > 0) {
				drawn.merge(type.toString(), count[0], Integer::sum);
			}
		}

		public void m_109911_() { // endBatch
			for (RenderType type : pending.keySet().toArray(new RenderType[0])) {
				m_109912_(type);
			}
		}
	}
}
