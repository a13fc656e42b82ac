// Stand-in for Minecraft's com.mojang.math.Axis: plain, written for the Terminus host.
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis giving quaternions for angles. */
@FunctionalInterface
public interface Axis {
	Axis f_252529_ = radians -> new Quaternionf().rotationX(radians); // XP
	Axis f_252436_ = radians -> new Quaternionf().rotationY(radians); // YP
	Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians); // ZP

	Quaternionf m_252961_(float radians); // rotation

	default Quaternionf m_252977_(float degrees) { // rotationDegrees
		return m_252961_((float) Math.toRadians(degrees));
	}
}
