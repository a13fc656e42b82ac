// Stand-in for Minecraft's net.minecraft.client.Camera: plain, written for the Terminus host.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** The camera: at the eyes of the entity it follows. */
public class Camera {
	private Vec3 position = Vec3.f_82478_;
	private float xRot;
	private float yRot;

	/** Places the camera at the entity's eyes, looking where it looks. */
	public void m_90575_(Entity entity) { // setup
		position = entity.m_146892_();
		xRot = entity.m_146909_();
		yRot = entity.m_146908_();
	}

	public Vec3 m_90583_() { // getPosition
		return position;
	}

	public float m_90589_() { // getXRot
		return xRot;
	}

	public float m_90590_() { // getYRot
		return yRot;
	}
}
