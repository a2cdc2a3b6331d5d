package geom;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

import Config3.Tuple3;

/** A point of the scene in double coordinates (a marker's or shape's centre), readable as a Tuple3 by the editors. */
public class Point3 extends Point3d implements Tuple3 {

    private static final long serialVersionUID = 1L;

    public Point3() {
    }

    public Point3(double x, double y, double z) {
        super(x, y, z);
    }

    public Point3(Tuple3f p) {
        super(p);
    }

    public Point3(Tuple3d p) {
        super(p);
    }

    public Point3(Tuple3 p) {
        this(p.getX(), p.getY(), p.getZ());
    }
}
