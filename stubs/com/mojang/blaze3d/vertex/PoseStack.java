// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack: plain, written for the Terminus host.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of model transforms (real maths, kept simple). */
public class PoseStack {
	private final Deque<Pose> poses = new ArrayDeque<>();

	public PoseStack() {
		poses.addLast(new Pose(new Matrix4f()));
	}

	public void m_85836_() { // pushPose
		Pose top = poses.getLast();
		poses.addLast(new Pose(new Matrix4f(top.pose)));
	}

	public void m_85849_() { // popPose
		if (poses.size() > 1) {
			poses.removeLast();
		}
	}

	public Pose m_85850_() { // last
		return poses.getLast();
	}

	public void m_85837_(double x, double y, double z) { // translate
		m_252880_((float) x, (float) y, (float) z);
	}

	public void m_252880_(float x, float y, float z) { // translate
		poses.getLast().pose.translate(x, y, z);
	}

	public void m_85841_(float x, float y, float z) { // scale
		poses.getLast().pose.scale(x, y, z);
	}

	public void m_252781_(Quaternionf rotation) { // mulPose
		poses.getLast().pose.rotate(rotation);
	}

	/** One entry of the stack. */
	public static final class Pose {
		final Matrix4f pose;

		Pose(Matrix4f pose) {
			this.pose = pose;
		}

		public Matrix4f m_252922_() { // pose
			return pose;
		}
	}
}
