package geometry;

import org.jogamp.vecmath.Point2f;
import org.jogamp.vecmath.Tuple2f;

/** A 2D point in single precision (a vecmath Point2f): image sizes, pixels, mouse positions. */
public class Point2 extends Point2f {

    public Point2() {
    }

    public Point2(float x, float y) {
        super(x, y);
    }

    public Point2(Tuple2f t) {
        super(t);
    }
}
