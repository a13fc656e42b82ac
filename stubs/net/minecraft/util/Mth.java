// Stand-in for Minecraft's net.minecraft.util.Mth: plain, written for the Terminus host.
package net.minecraft.util;

/** Small maths helpers. */
public final class Mth {
	public static float m_14031_(float value) { // sin
		return (float) Math.sin(value);
	}

	public static float m_14089_(float value) { // cos
		return (float) Math.cos(value);
	}

	public static int m_14143_(float value) { // floor
		return (int) Math.floor(value);
	}

	public static int m_14107_(double value) { // floor
		return (int) Math.floor(value);
	}

	public static int m_14167_(float value) { // ceil
		return (int) Math.ceil(value);
	}

	public static int m_14165_(double value) { // ceil
		return (int) Math.ceil(value);
	}

	public static int m_14045_(int value, int min, int max) { // clamp
		return Math.min(Math.max(value, min), max);
	}

	public static float m_14036_(float value, float min, float max) { // clamp
		return value < min ? min : Math.min(value, max);
	}

	public static double m_14008_(double value, double min, double max) { // clamp
		return value < min ? min : Math.min(value, max);
	}

	public static double m_14136_(double y, double x) { // atan2
		return Math.atan2(y, x);
	}

	/** Degrees wrapped into [-180, 180). */
	public static float m_14177_(float degrees) { // wrapDegrees
		float d = degrees % 360.0F;
		if (d >= 180.0F) d -= 360.0F;
		if (d < -180.0F) d += 360.0F;
		return d;
	}

	/** Moves current toward target by at most maxStep degrees, the short way round. */
	public static float m_14148_(float current, float target, float maxStep) { // approachDegrees
		float diff = m_14177_(target - current);
		return current + m_14036_(diff, -maxStep, maxStep);
	}

	public static float m_14189_(float delta, float start, float end) { // rotLerp
		return start + delta * m_14177_(end - start);
	}

	public static float m_14179_(float delta, float start, float end) { // lerp
		return start + delta * (end - start);
	}

	public static double m_14139_(double delta, double start, double end) { // lerp
		return start + delta * (end - start);
	}
}
