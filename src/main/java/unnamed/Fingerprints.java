package unnamed;

import Config3.Tuple3;

import geometry.Matrix3;
import geometry.Vector3;
import geometry.Vector32;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Vector3d;

/** Helpers for placement transforms (Matrix3, a 4x4 double transform): translation, rotations, the default one. */
public final class Fingerprints {

    private Fingerprints() {
    }

    /** The identity transform. */
    public static Matrix3 defaults() {
        Matrix3 m = new Matrix3();
        m.setIdentity();
        return m;
    }

    public static Vector32 getTranslation(Matrix4d m) {
        return new Vector32(m.m03, m.m13, m.m23);
    }

    public static void setTranslation(Matrix4d m, Tuple3 t) {
        m.setTranslation(new Vector3d(t.getX(), t.getY(), t.getZ()));
    }

    /** The transform whose columns are the base vectors x, y, z turned by the angle (radians) about the axis. */
    public static Matrix3 rotation(Vector3 axis, double angle, Vector3 x, Vector3 y, Vector3 z) {
        Matrix4d turn = new Matrix4d();
        turn.set(new AxisAngle4d(axis, angle));
        Matrix3 base = defaults();
        base.setColumn(0, x.x, x.y, x.z, 0.);
        base.setColumn(1, y.x, y.y, y.z, 0.);
        base.setColumn(2, z.x, z.y, z.z, 0.);
        Matrix3 m = new Matrix3(turn);
        m.mul(base);
        return m;
    }

    /** Writes into {@code out} the unit direction of the azimuth (about z, from x) and the elevation, in radians. */
    public static void rotation(double azimuth, double elevation, Vector32 out) {
        double c = Math.cos(elevation);
        out.set(c * Math.cos(azimuth), c * Math.sin(azimuth), Math.sin(elevation));
    }
}
