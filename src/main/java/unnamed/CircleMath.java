package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3f;

/** Circle geometry of {@link CircleShape}: the circle through three points and the distance to a circle. */
public final class CircleMath {

    private CircleMath() {
    }

    /**
     * The centre of the circle through {@code a}, {@code b} and {@code c}: the point of their plane that is equally far
     * from all three. Three points on one line have no such circle; the result then is not finite.
     */
    public static Point3d circumcenter(Tuple3f a, Tuple3f b, Tuple3f c) {
        double abx = b.x - a.x, aby = b.y - a.y, abz = b.z - a.z;
        double acx = c.x - a.x, acy = c.y - a.y, acz = c.z - a.z;
        // n = ab x ac
        double nx = aby * acz - abz * acy;
        double ny = abz * acx - abx * acz;
        double nz = abx * acy - aby * acx;
        double n2 = nx * nx + ny * ny + nz * nz;
        double ab2 = abx * abx + aby * aby + abz * abz;
        double ac2 = acx * acx + acy * acy + acz * acz;
        // centre - a = (|ac|^2 (n x ab) + |ab|^2 (ac x n)) / (2 |n|^2)
        double ux = ac2 * (ny * abz - nz * aby) + ab2 * (acy * nz - acz * ny);
        double uy = ac2 * (nz * abx - nx * abz) + ab2 * (acz * nx - acx * nz);
        double uz = ac2 * (nx * aby - ny * abx) + ab2 * (acx * ny - acy * nx);
        double f = 1.0 / (2.0 * n2);
        return new Point3d(a.x + ux * f, a.y + uy * f, a.z + uz * f);
    }

    /** Distance in a plane from the point (x, y) to the circle of centre (cx, cy) and radius {@code r}. */
    public static double circleDistance(double x, double y, double cx, double cy, double r) {
        return Math.abs(Math.hypot(x - cx, y - cy) - r);
    }
}
