package geometry;

import Config3.Tuple3;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/** A 3D point in double precision (a vecmath Point3d). */
public class Vector32 extends Point3d implements Tuple3 {

    public Vector32() {
    }

    public Vector32(double x, double y, double z) {
        super(x, y, z);
    }

    public Vector32(Tuple3d t) {
        super(t);
    }

    public Vector32(Tuple3f t) {
        super(t);
    }
}
