package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;

/** A 3D position in double precision (a vecmath Point3d): scene positions, offsets and box corners. */
public class Position2 extends Point3d implements Positionable {

    public Position2() {
    }

    public Position2(double x, double y, double z) {
        super(x, y, z);
    }

    public Position2(double[] p) {
        super(p);
    }

    public Position2(Tuple3d t) {
        super(t);
    }
}
