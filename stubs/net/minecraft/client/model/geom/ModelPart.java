// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart: plain, written for the Terminus host.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/** A model bone: some boxes, rotations and named children. */
public final class ModelPart {
	public float f_104200_; // x
	public float f_104201_; // y
	public float f_104202_; // z
	public float f_104203_; // xRot
	public float f_104204_; // yRot
	public boolean f_104207_ = true; // visible
	private final int cubes;
	private final Map<String, ModelPart> children;

	/** A part of {@code cubes} boxes with these children. */
	public ModelPart(int cubes, Map<String, ModelPart> children) {
		this.cubes = cubes;
		this.children = children;
	}

	public ModelPart m_171324_(String name) { // getChild
		ModelPart child = children.get(name);
		if (child == null) {
			throw new NoSuchElementException("Can't find part " + name);
		}
		return child;
	}

	/** Draws the boxes (4 vertices per face) and the children, unless hidden. */
	public void m_104306_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b,
			float a) { // render
		if (!f_104207_) {
			return;
		}
		pose.m_85836_();
		pose.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
		for (int i = 0; i < cubes * 24; i++) {
			buffer.m_252986_(pose.m_85850_().m_252922_(), 0.0F, 0.0F, 0.0F).m_6122_((int) (r * 255), (int) (g * 255),
					(int) (b * 255), (int) (a * 255)).m_5752_();
		}
		for (ModelPart child : children.values()) {
			child.m_104306_(pose, buffer, light, overlay, r, g, b, a);
		}
		pose.m_85849_();
	}
}
