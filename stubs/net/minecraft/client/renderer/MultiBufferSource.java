// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: plain, written for the Terminus host.
package net.minecraft.client.renderer;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

/** Hands out a vertex buffer per render type. */
public interface MultiBufferSource {
	VertexConsumer m_6299_(RenderType type); // getBuffer

	/**
	 * The frame's buffers. Nothing is drawn: each render type counts the vertices it received, and
	 * endBatch moves the count to the frame's totals; the box of the vertices' positions is kept.
	 */
	class BufferSource implements MultiBufferSource {
		private final Map<RenderType, int[]> pending = new LinkedHashMap<>();
		/** Vertices drawn per render type since the host last cleared it. */
		public final Map<String, Integer> drawn = new LinkedHashMap<>();
		/** The box (min x, y, z, then max x, y, z) of the vertices received since {@link #clearBox}. */
		public final double[] box = new double[6];

		public BufferSource() {
			clearBox();
		}

		public void clearBox() {
			Arrays.fill(box, 0, 3, Double.MAX_VALUE);
			Arrays.fill(box, 3, 6, -Double.MAX_VALUE);
		}

		@Override
		public VertexConsumer m_6299_(RenderType type) { // getBuffer
			int[] count = pending.computeIfAbsent(type, t -> new int[1]);
			return new VertexConsumer() {
				@Override
				public VertexConsumer m_5483_(double x, double y, double z) { // vertex
					count[0]++;
					double[] at = { x, y, z };
					for (int i = 0; i < 3; i++) {
						box[i] = Math.min(box[i], at[i]);
						box[i + 3] = Math.max(box[i + 3], at[i]);
					}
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
