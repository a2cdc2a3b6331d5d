package geometry;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

import unnamed.Matrix2;

/** A 4x4 affine transform in double precision (a vecmath Matrix4d): view, placement and image-plane transforms. */
public class Matrix3 extends Matrix4d {

    public Matrix3() {
    }

    public Matrix3(Matrix4d m) {
        super(m);
    }

    public Matrix3(Matrix4f m) {
        super(m);
    }

    /** The 16 values row by row. */
    public Matrix3(double[] values) {
        super(values);
    }

    /** Puts the normalized rotation of this transform into {@code rotation}, with no translation. */
    public void get(Matrix2 rotation) {
        Matrix3d r = new Matrix3d();
        get(r);
        rotation.set(r);
    }
}
