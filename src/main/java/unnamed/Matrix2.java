package unnamed;

import org.jogamp.vecmath.Matrix4f;

import geometry.Matrix3;

/**
 * A 4x4 affine transform in double precision (a vecmath Matrix4d): rotations and item transforms. It is a
 * {@link Matrix3}, as callers hand an item's transform on where a Matrix3 is taken.
 */
public class Matrix2 extends Matrix3 {

    public Matrix2() {
    }

    public Matrix2(Matrix4f m) {
        super(m);
    }

    public Matrix2(org.jogamp.vecmath.Matrix4d m) {
        super(m);
    }
}
