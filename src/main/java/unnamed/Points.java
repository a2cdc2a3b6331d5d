package unnamed;

import geom.Point3;

/** Makes points from coordinates. */
public final class Points {
    private Points() {
    }

    public static Point3 of(double x, double y, double z) {
        return new Point3(x, y, z);
    }
}
