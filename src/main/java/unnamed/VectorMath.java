package unnamed;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

import Config3.ShapeFactory;
import geometry.Vector3;
import geometry.Vector32;

/**
 * Vector and point arithmetic of the 3D tools: differences, directions, distances, projections onto lines and
 * planes, and the program's standard directions (Y is up). Points in single precision are Bounds, in double
 * precision Vector32; a difference "from a to b" is b - a. Directions of zero length come back as null.
 */
public final class VectorMath {

    /** How far a region may grow around a sphere seed, as a share of the search range. */
    public static double growScale = 1.0;

    private VectorMath() {
    }

    // ---- standard directions

    public static ShapeFactory xAxis() {
        return new ShapeFactory(1f, 0f, 0f);
    }

    public static ShapeFactory yAxis() {
        return new ShapeFactory(0f, 1f, 0f);
    }

    public static ShapeFactory zAxis() {
        return new ShapeFactory(0f, 0f, 1f);
    }

    public static Vector3 zeroVector() {
        return new Vector3();
    }

    public static Vector3 unitX() {
        return new Vector3(1, 0, 0);
    }

    public static Vector3 unitY() {
        return new Vector3(0, 1, 0);
    }

    public static Vector3 unitZ() {
        return new Vector3(0, 0, 1);
    }

    /** The up direction of the scene. */
    public static Vector3 upVector() {
        return unitY();
    }

    /** The normal of a plane that has none of its own: the up direction. */
    public static Vector3 defaultNormal() {
        return unitY();
    }

    /** The placement with the scene's own axes at the origin. */
    public static Orientation identityOrientation() {
        return new Orientation();
    }

    /** The front of a frame whose own axes give none: the up direction. */
    public static ShapeFactory getDefaultDirection() {
        return yAxis();
    }

    // ---- sums and differences

    public static Vector3 add(Position2 a, Position2 b) {
        return new Vector3(a.x + b.x, a.y + b.y, a.z + b.z);
    }

    public static Position2 add(Position2 p, Vector3 v) {
        return new Position2(p.x + v.x, p.y + v.y, p.z + v.z);
    }

    public static Position2 subtract(Position2 p, Vector3 v) {
        return new Position2(p.x - v.x, p.y - v.y, p.z - v.z);
    }

    /** b - a. */
    public static Vector3 difference(Tuple3d a, Tuple3d b) {
        return new Vector3(b.x - a.x, b.y - a.y, b.z - a.z);
    }

    /** b - a. */
    public static Direction difference(Bounds a, Bounds b) {
        return new Direction(new Vector3d(b.x - a.x, b.y - a.y, b.z - a.z));
    }

    /** b - a. */
    public static Vector3 between(Vector32 a, Vector32 b) {
        return difference(a, b);
    }

    /** b - a. */
    public static Vector3 vectorBetween(Vector32 a, Vector32 b) {
        return difference(a, b);
    }

    /** b - a. */
    public static ShapeFactory vectorBetween(Tuple3f a, Tuple3f b) {
        return new ShapeFactory(b.x - a.x, b.y - a.y, b.z - a.z);
    }

    /** b - a, or null when the points are the same. */
    public static Vector3 offsetTo(Tuple3f a, Tuple3d b) {
        final Vector3 v = new Vector3(b.x - a.x, b.y - a.y, b.z - a.z);
        return v.lengthSquared() == 0.0 ? null : v;
    }

    /** p + t * dir. */
    public static Vector32 offset(Tuple3d p, Tuple3d dir, double t) {
        return new Vector32(p.x + t * dir.x, p.y + t * dir.y, p.z + t * dir.z);
    }

    /** p + t * dir, as a point. */
    public static geom.Point3 moveAlong(Tuple3d p, Tuple3d dir, double t) {
        return new geom.Point3(p.x + t * dir.x, p.y + t * dir.y, p.z + t * dir.z);
    }

    /** p + t * dir. */
    public static Bounds offset(Bounds p, Tuple3f dir, double t) {
        return new Bounds((float) (p.x + t * dir.x), (float) (p.y + t * dir.y), (float) (p.z + t * dir.z));
    }

    /** The point (x, y, z) moved by (dx, dy, dz). */
    public static Vector32 offset(double x, double y, double z, double dx, double dy, double dz) {
        return new Vector32(x + dx, y + dy, z + dz);
    }

    /** p + t * v. */
    public static Vector32 translate(Vector32 p, Vector3 v, double t) {
        return offset(p, v, t);
    }

    public static Vector32 midpoint(Tuple3d a, Tuple3d b) {
        return new Vector32((a.x + b.x) / 2, (a.y + b.y) / 2, (a.z + b.z) / 2);
    }

    public static Bounds midpoint(Tuple3f a, Tuple3f b) {
        return new Bounds((a.x + b.x) / 2, (a.y + b.y) / 2, (a.z + b.z) / 2);
    }

    // ---- directions and products

    /** The unit direction from a to b, or null when the points are the same. */
    public static Vector3 direction(double ax, double ay, double az, double bx, double by, double bz) {
        final Vector3 v = new Vector3(bx - ax, by - ay, bz - az);
        if (v.lengthSquared() == 0.0) {
            return null;
        }
        v.normalize();
        return v;
    }

    /** The unit direction from a to b, or null when the points are the same. */
    public static Vector3 direction(Tuple3d a, Tuple3d b) {
        return direction(a.x, a.y, a.z, b.x, b.y, b.z);
    }

    /** The unit direction from a to b, or null when the points are the same. */
    public static ShapeFactory direction(Tuple3f a, Tuple3f b) {
        final Vector3 v = direction(a.x, a.y, a.z, b.x, b.y, b.z);
        return v == null ? null : new ShapeFactory(v);
    }

    public static float dot(Vector3f a, Vector3f b) {
        return a.dot(b);
    }

    public static double dot(Tuple3d a, Tuple3d b) {
        return dot(a.x, a.y, a.z, b.x, b.y, b.z);
    }

    public static double dot(double ax, double ay, double az, double bx, double by, double bz) {
        return ax * bx + ay * by + az * bz;
    }

    public static Vector3 cross(Vector3 a, Vector3 b) {
        final Vector3 c = new Vector3();
        c.cross(a, b);
        return c;
    }

    /** a x b, made unit length when {@code normalize} (and not zero). */
    public static Vector3 cross(Tuple3f a, Vector3 b, boolean normalize) {
        final Vector3 c = cross(new Vector3(a), b);
        if (normalize && c.lengthSquared() > 0.0) {
            c.normalize();
        }
        return c;
    }

    /**
     * Normalizes {@code v} in place when it is a usable direction (finite, not zero).
     * @return whether it is one
     */
    public static boolean validate(Vector3 v) {
        if (v == null || !Double.isFinite(v.x) || !Double.isFinite(v.y) || !Double.isFinite(v.z)
                || v.lengthSquared() == 0.0) {
            return false;
        }
        v.normalize();
        return true;
    }

    /** The angle (radians, 0 to pi/2) between the line from start to end and the axis, either way along it. */
    public static double axisDeviation(double sx, double sy, double sz, double ex, double ey, double ez, double ax,
            double ay, double az) {
        final Vector3 d = new Vector3(ex - sx, ey - sy, ez - sz);
        final Vector3 axis = new Vector3(ax, ay, az);
        if (d.lengthSquared() == 0.0 || axis.lengthSquared() == 0.0) {
            return 0.0;
        }
        final double angle = d.angle(axis);
        return Math.min(angle, Math.PI - angle);
    }

    // ---- distances

    public static double distance(Tuple3f a, Tuple3f b) {
        return distanceBetween(a.x, a.y, a.z, b.x, b.y, b.z);
    }

    public static double distance(Tuple3f a, Tuple3d b) {
        return distanceBetween(a.x, a.y, a.z, b.x, b.y, b.z);
    }

    public static double distance(Tuple3d a, Tuple3d b) {
        return distanceBetween(a.x, a.y, a.z, b.x, b.y, b.z);
    }

    public static double distanceBetween(Vector32 a, Vector32 b) {
        return a.distance(b);
    }

    public static double distanceBetween(double ax, double ay, double az, double bx, double by, double bz) {
        return Math.sqrt(distanceSquared(ax, ay, az, bx, by, bz));
    }

    public static double distanceToPoint(double ax, double ay, double az, double bx, double by, double bz) {
        return distanceBetween(ax, ay, az, bx, by, bz);
    }

    public static double distanceSquared(double ax, double ay, double az, double bx, double by, double bz) {
        final double dx = bx - ax;
        final double dy = by - ay;
        final double dz = bz - az;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- projections

    /** The parameter t of the point on the line (q, dir) nearest p: q + t * dir, dir need not be unit. */
    private static double along(double px, double py, double pz, double qx, double qy, double qz, double dx,
            double dy, double dz) {
        final double len2 = dx * dx + dy * dy + dz * dz;
        return len2 == 0.0 ? 0.0 : dot(px - qx, py - qy, pz - qz, dx, dy, dz) / len2;
    }

    /** The parameter s on line 1 (p1 + s * d1) of its point nearest line 2, or NaN when the lines are parallel. */
    private static double nearestOnFirst(Tuple3d p1, Tuple3d d1, Tuple3d p2, Tuple3d d2) {
        final double a = dot(d1, d1);
        final double b = dot(d1, d2);
        final double c = dot(d2, d2);
        final Vector3 w = difference(p2, p1);
        final double d = dot(d1.x, d1.y, d1.z, w.x, w.y, w.z);
        final double e = dot(d2.x, d2.y, d2.z, w.x, w.y, w.z);
        final double denom = a * c - b * b;
        if (Math.abs(denom) <= 1e-12 * a * c) {
            return Double.NaN;
        }
        return (b * e - c * d) / denom;
    }

    /**
     * The point of the line through {@code origin} along {@code axis} that is nearest the line through p along
     * {@code pDir}; when the two are parallel (as when they are the same axis), p's projection onto the line.
     */
    private static Vector32 alignToAxis(Tuple3d p, Tuple3d pDir, Tuple3d origin, Tuple3d axis) {
        double t = nearestOnFirst(origin, axis, p, pDir);
        if (Double.isNaN(t)) {
            t = along(p.x, p.y, p.z, origin.x, origin.y, origin.z, axis.x, axis.y, axis.z);
        }
        return offset(origin, axis, t);
    }

    /** Snaps p onto the line through origin along axis (see the Vector32 form). */
    public static Bounds alignToAxis(Bounds p, Tuple3f pDir, Bounds origin, Tuple3f axis) {
        return new Bounds(alignToAxis(new Vector32(p), new Vector3(pDir), new Vector32(origin), new Vector3(axis)));
    }

    /** Snaps p onto the line through origin along axis (the point of that line nearest p's line along pDir). */
    public static Vector32 alignToAxis(Vector32 p, Tuple3f pDir, Bounds origin, Tuple3f axis) {
        return alignToAxis(p, new Vector3(pDir), new Vector32(origin), new Vector3(axis));
    }

    /** p projected onto the plane through planePoint with the given normal; with {@code inPlace} p itself is moved. */
    public static Bounds projectOntoPlane(Bounds p, Bounds planePoint, Vector3f normal, boolean inPlace) {
        final double t = along(p.x, p.y, p.z, planePoint.x, planePoint.y, planePoint.z, normal.x, normal.y,
                normal.z);
        final Bounds result = inPlace ? p : new Bounds(p);
        result.set((float) (p.x - t * normal.x), (float) (p.y - t * normal.y), (float) (p.z - t * normal.z));
        return result;
    }

    /** The point of the line (linePoint, dir) nearest p; with {@code ray} no point before linePoint. */
    public static Vector32 closestPointOnLine(Vector32 p, Bounds linePoint, Vector3 dir, boolean ray) {
        double t = along(p.x, p.y, p.z, linePoint.x, linePoint.y, linePoint.z, dir.x, dir.y, dir.z);
        if (ray && t < 0.0) {
            t = 0.0;
        }
        return offset(new Vector32(linePoint), dir, t);
    }

    /**
     * The point of the line (linePoint, dir) nearest p, or null when it lies behind {@code origin} (the eye of a
     * view ray) as seen along dir.
     */
    public static Vector32 closestPoint(Vector32 p, Vector3 origin, Vector32 linePoint, Vector3 dir) {
        final double t = along(p.x, p.y, p.z, linePoint.x, linePoint.y, linePoint.z, dir.x, dir.y, dir.z);
        final Vector32 q = offset(linePoint, dir, t);
        return dot(difference(origin, q), dir) < 0.0 ? null : q;
    }

    /** The point of line 1 (p1, d1) nearest line 2 (p2, d2); p1 when the lines are parallel. */
    public static Vector32 intersectLines(Bounds p1, Vector3 d1, Vector32 p2, Vector3 d2) {
        final Vector32 start = new Vector32(p1);
        final double s = nearestOnFirst(start, d1, p2, d2);
        return Double.isNaN(s) ? start : offset(start, d1, s);
    }


    /** Where the line through {@code p} along {@code dir} meets the plane through {@code point} with {@code normal}; null when parallel. */
    public static Vector32 intersect(Vector32 point, Vector3 normal, Bounds p, Vector3 dir) {
        final double denom = normal.dot(dir);
        if (Math.abs(denom) < 1e-12) {
            return null;
        }
        final Vector32 start = new Vector32(p);
        final double t = (normal.x * (point.x - start.x) + normal.y * (point.y - start.y)
                + normal.z * (point.z - start.z)) / denom;
        return offset(start, dir, t);
    }

    // ---- numbers

    public static double toDegrees(double radians) {
        return Math.toDegrees(radians);
    }

    public static double toRadians(double degrees) {
        return Math.toRadians(degrees);
    }

    /** The value rounded to 6 decimals, without a negative zero: for display. */
    public static double round(double value) {
        return Math.round(value * 1e6) / 1e6 + 0.0;
    }
}
