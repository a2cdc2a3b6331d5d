package unnamed;

import geometry.Matrix3;
import geometry.Vector3;
import geometry.Vector32;

import org.jogamp.vecmath.Vector3d;

/** Builds the transform of the coordinate dialog from what the user entered. */
public final class Format {

    private Format() {
    }

    /**
     * The transform: points moved by -offset, scaled, taken from the "from" profile's frame to the "to" profile's
     * (a missing profile is the project's), then moved by target. With custom, the scale and turn are about the
     * given position instead of the origin.
     */
    public static Matrix3 toMatrix(boolean custom, Vector32 position, Vector3 offset, Vector3 target, Vector3 scale,
            Config2 project, DataFormat to, DataFormat from) {
        Matrix3 m = new Matrix3();
        m.setIdentity();
        m.setTranslation(new Vector3d(target));
        Vector3d pivot = custom && position != null ? new Vector3d(position) : new Vector3d();
        m.mul(translation(pivot));
        m.mul(frame(to, project, true));
        m.mul(frame(from, project, false));
        Matrix3 s = new Matrix3();
        s.setIdentity();
        s.m00 = scale.x;
        s.m11 = scale.y;
        s.m22 = scale.z;
        m.mul(s);
        pivot.negate();
        pivot.sub(offset);
        m.mul(translation(pivot));
        return m;
    }

    private static Matrix3 translation(Vector3d v) {
        Matrix3 t = new Matrix3();
        t.setIdentity();
        t.setTranslation(v);
        return t;
    }

    /** The profile's transform to the world frame, or from it (inverse); identity for the world frame. */
    private static Matrix3 frame(DataFormat profile, Config2 project, boolean fromWorld) {
        if (profile == null && project != null) {
            profile = project.getPreset();
        }
        Matrix3 m = new Matrix3();
        m.setIdentity();
        if (profile != null && profile.getMatrix() != null) {
            m.set(profile.getMatrix());
            if (fromWorld) {
                m.invert();
            }
        }
        return m;
    }
}
