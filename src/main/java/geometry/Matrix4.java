package geometry;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Matrix3f;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

/** A 4x4 affine transform in single precision (a vecmath Matrix4f): item and shot placements. */
public class Matrix4 extends Matrix4f {

    public Matrix4() {
    }

    public Matrix4(Matrix4f m) {
        super(m);
    }

    public Matrix4(Matrix4d m) {
        super(m);
    }

    /** Copies the upper 3x3 (rotation and scale) of this matrix into that of {@code m}. */
    public void getRotationScale(Matrix4d m) {
        Matrix3f r = new Matrix3f();
        getRotationScale(r);
        m.setRotationScale(r);
    }

    /** Replaces the rotation of this matrix by the upper 3x3 of {@code m}, keeping this matrix's scale. */
    public void setRotation(Matrix4d m) {
        Matrix3d r = new Matrix3d();
        m.getRotationScale(r);
        setRotation(r);
    }

    /** Transforms a point in double precision. */
    public void transform(org.jogamp.vecmath.Tuple3d p) {
        double px = p.x, py = p.y, pz = p.z;
        p.x = m00 * px + m01 * py + m02 * pz + m03;
        p.y = m10 * px + m11 * py + m12 * pz + m13;
        p.z = m20 * px + m21 * py + m22 * pz + m23;
    }
}
