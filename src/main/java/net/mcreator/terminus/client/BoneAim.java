package net.mcreator.terminus.client;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/**
 * Free-axis bone aiming: writes explicit X/Y/Z rotations so that a bone's rest direction
 * points along a given direction, with a pole vector fixing the twist about that direction.
 */
public final class BoneAim {

    /**
     * Tolerance for m[2][0] near plus or minus 1. There asin loses precision and X and Z can no
     * longer be separated.
     */
    private static final double LOCK_EPS = 1.0E-4;

    private BoneAim() {}

    /**
     * Aims a bone so its {@code rest} direction lies along {@code dir}, twisted so the bend
     * faces {@code pole}. {@code blend} lerps from the bone's current rotations toward the aimed
     * pose (0 keeps the animation).
     */
    public static void point(CoreGeoBone bone, Vec3 rest, Vec3 dir, Vec3 pole, float blend) {
        // A blend at or below 0.001 leaves the bone untouched, and so does a near-zero dir or
        // rest.
        if (bone == null || blend <= 0.001F) return;
        if (dir.m_82556_() < 1.0E-9 || rest.m_82556_() < 1.0E-9) return;

        Vec3 r0 = rest.m_82541_();
        Vec3 y0 = dir.m_82541_();
        // A pole that lies along the aim falls back to a reference direction.
        Vec3 r1 = orthogonal(pole, y0);
        // The source twist comes from reference(r0), so the same rest vector always yields the
        // same source frame.
        Vec3[] src = frame(r0, orthogonal(reference(r0), r0));
        Vec3[] dst = frame(y0, r1);

        // Rotation mapping the rest frame onto the aimed frame.
        double[][] m = new double[3][3];
        // m = dst times srcᵀ. Both frames are orthonormal, so m is the rotation that carries each
        // src axis onto the matching dst axis.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                m[row][col] = comp(dst[0], row) * comp(src[0], col)
                        + comp(dst[1], row) * comp(src[1], col)
                        + comp(dst[2], row) * comp(src[2], col);
            }
        }

        float rx;
        float ry;
        float rz;
        if (m[2][0] < -1.0 + LOCK_EPS) {
            // Gimbal lock: rotZ is fixed at 0 and the twist is folded into rotX.
            ry = (float) (Math.PI / 2.0);
            rz = 0.0F;
            rx = (float) Math.atan2(m[0][1], m[0][2]);
        } else if (m[2][0] > 1.0 - LOCK_EPS) {
            ry = (float) -(Math.PI / 2.0);
            rz = 0.0F;
            rx = (float) Math.atan2(-m[0][1], -m[0][2]);
        } else {
            // The clamp keeps asin defined when rounding pushes m[2][0] just past plus or minus 1.
            ry = (float) -Math.asin(Mth.m_14008_(m[2][0], -1.0, 1.0));
            rx = (float) Math.atan2(m[2][1], m[2][2]);
            rz = (float) Math.atan2(m[1][0], m[0][0]);
        }

        // Each Euler angle is lerped on its own. blend 1 writes the aimed angles exactly.
        bone.setRotX(Mth.m_14179_(blend, bone.getRotX(), rx));
        bone.setRotY(Mth.m_14179_(blend, bone.getRotY(), ry));
        bone.setRotZ(Mth.m_14179_(blend, bone.getRotZ(), rz));
    }

    private static double comp(Vec3 v, int i) {
        return i == 0 ? v.f_82479_ : i == 1 ? v.f_82480_ : v.f_82481_;
    }

    /** {axis, pole × axis, pole} — the local frame of one pose. */
    private static Vec3[] frame(Vec3 axis, Vec3 pole) {
        Vec3 z = pole.m_82537_(axis);
        return new Vec3[]{axis, z, pole};
    }

    /** The component of {@code v} perpendicular to {@code axis}; a fallback pole if it is along. */
    private static Vec3 orthogonal(Vec3 v, Vec3 axis) {
        Vec3 o = v.m_82546_(axis.m_82490_(axis.m_82526_(v)));
        return o.m_82556_() < 1.0E-9 ? reference(axis) : o.m_82541_();
    }

    /** A stable pole for a pose with no preference: anything not parallel to {@code axis}. */
    private static Vec3 reference(Vec3 axis) {
        // World Y is used unless the axis is within about 26 degrees of vertical (|y| >= 0.9). In
        // that case Z is used, so the projection never collapses.
        Vec3 up = Math.abs(axis.f_82480_) < 0.9 ? new Vec3(0.0, 1.0, 0.0) : new Vec3(0.0, 0.0, 1.0);
        return up.m_82546_(axis.m_82490_(axis.m_82526_(up))).m_82541_();
    }
}
