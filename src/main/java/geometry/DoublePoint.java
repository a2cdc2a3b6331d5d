package geometry;

import org.jogamp.vecmath.Point2d;

/** A 2D point in double precision (a vecmath Point2d): screen and texture coordinates. */
public class DoublePoint extends Point2d {

    public DoublePoint() {
    }

    public DoublePoint(double x, double y) {
        super(x, y);
    }
}
