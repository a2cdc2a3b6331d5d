package unnamed;

/** The plane through three points, as a unit normal (a, b, c) and offset d with a x + b y + c z + d = 0. */
public class PlaneSurface implements Surface {

    private double a;
    private double b;
    private double c;
    private double d;
    private final boolean valid;

    public PlaneSurface(double x1, double y1, double z1, double x2, double y2, double z2, double x3, double y3,
            double z3) {
        double ux = x2 - x1, uy = y2 - y1, uz = z2 - z1;
        double vx = x3 - x1, vy = y3 - y1, vz = z3 - z1;
        a = uy * vz - uz * vy;
        b = uz * vx - ux * vz;
        c = ux * vy - uy * vx;
        double length = Math.sqrt(a * a + b * b + c * c);
        valid = length > 1e-12;
        if (valid) {
            a /= length;
            b /= length;
            c /= length;
        }
        d = -(a * x1 + b * y1 + c * z1);
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public double distance(double x, double y, double z) {
        return Math.abs(a * x + b * y + c * z + d);
    }

    /** True when the box's corners are not all strictly on one side of the plane. */
    @Override
    public boolean intersects(BoundingBox box) {
        if (!BoundingBox.isUsable(box)) {
            return false;
        }
        geometry.Vector32 lo = box.min();
        geometry.Vector32 hi = box.max();
        boolean below = false;
        boolean above = false;
        for (int i = 0; i < 8; i++) {
            double x = (i & 1) == 0 ? lo.x : hi.x;
            double y = (i & 2) == 0 ? lo.y : hi.y;
            double z = (i & 4) == 0 ? lo.z : hi.z;
            double s = a * x + b * y + c * z + d;
            if (s <= 0.0) {
                below = true;
            }
            if (s >= 0.0) {
                above = true;
            }
        }
        return below && above;
    }
}
