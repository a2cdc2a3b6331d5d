package Config3;

import org.jogamp.vecmath.Vector4d;

/** A four-component vector in double precision (a vecmath Vector4d): shader positions, affine coefficients. */
public class Vector4 extends Vector4d {

    public Vector4() {
    }

    public Vector4(double x, double y, double z, double w) {
        super(x, y, z, w);
    }

    public Vector4(Vector4 v) {
        super(v);
    }
}
