package unnamed;

import geometry.Matrix3;
import geometry.Matrix4;
import geometry.Vector3;
import geometry.Vector32;

import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/** Vector and matrix helpers of the 3D scene (y is up in the scene). */
public final class Defaults {

    private Defaults() {
    }

    /** The scene's up direction. */
    public static Direction up() {
        return new Direction(new Vector3(0., 1., 0.));
    }

    public static Vector3 cross(Vector3 a, Vector3 b) {
        Vector3 c = new Vector3();
        c.cross(a, b);
        return c;
    }

    public static Vector3 crossWith(Tuple3f a, Tuple3d b) {
        return cross(new Vector3(a), new Vector3(b));
    }

    /** The point that lies the distance along the direction (made unit length) from the start. */
    public static Vector32 moveAlong(Tuple3d start, Tuple3d direction, float distance) {
        Vector3 d = new Vector3(direction);
        d.normalize();
        d.scale(distance);
        Vector32 p = new Vector32(start);
        p.add(d);
        return p;
    }

    public static Vector32 offsetPoint(Tuple3d point, Tuple3d offset) {
        Vector32 p = new Vector32(point);
        p.add(offset);
        return p;
    }

    /** The unit direction from the point towards an eye that looks along {@code look} at it. */
    public static Vector3 directionTo(Tuple3d point, Vector3 look) {
        Vector3 d = new Vector3(look);
        d.negate();
        d.normalize();
        return d;
    }

    public static Matrix4 identity() {
        Matrix4 m = new Matrix4();
        m.setIdentity();
        return m;
    }

    public static Matrix2 identityMatrix() {
        Matrix2 m = new Matrix2();
        m.setIdentity();
        return m;
    }

    /** The identity transform of a new shape. */
    public static Transform3D defaultTransform() {
        return new Transform3D();
    }

    public static TransformGroup createTransformGroup(Matrix4f m) {
        TransformGroup group = new TransformGroup(new Transform3D(m));
        group.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        return group;
    }

    /** The product m[0] * m[1] * ... (the last one is applied first). */
    public static Matrix3 multiply(Matrix3[] m) {
        Matrix3 r = new Matrix3();
        r.setIdentity();
        for (Matrix3 f : m) {
            r.mul(f);
        }
        return r;
    }

    /** The product m[0] * m[1] * ... (the last one is applied first). */
    public static Matrix4 multiply(Matrix4[] m) {
        Matrix4 r = identity();
        for (Matrix4 f : m) {
            r.mul(f);
        }
        return r;
    }

    /** The product m[0] * m[1] * ... (the last one is applied first). */
    public static Matrix2 combine(Matrix2[] m) {
        Matrix2 r = identityMatrix();
        for (Matrix2 f : m) {
            r.mul(f);
        }
        return r;
    }

    /** The product as {@link #combine(Matrix2[])}, in the subclass reports use. */
    public static Geometry2.Matrix2 combine(Geometry2.Matrix2[] m) {
        return combine((Object[]) m);
    }

    /** The product m[0] * m[1] * ... of transforms in double or single precision; null entries are left out. */
    public static Geometry2.Matrix2 combine(Object[] m) {
        Geometry2.Matrix2 r = new Geometry2.Matrix2();
        r.setIdentity();
        for (Object f : m) {
            if (f instanceof Matrix4d d) {
                r.mul(d);
            } else if (f instanceof Matrix4f s) {
                r.mul(new Matrix4d(s));
            }
        }
        return r;
    }

    /** The same product as {@link #combine(Matrix2[])}; null entries are left out. */
    public static Matrix2 merge(Matrix2[] m) {
        return combine(java.util.Arrays.stream(m).filter(java.util.Objects::nonNull).toArray(Matrix2[]::new));
    }

    /** The transform that takes the frame of {@code m} back: its inverse. */
    public static Matrix2 derive(Matrix2 m) {
        return invert(m);
    }

    public static Matrix3 invert(Matrix3 m) {
        Matrix3 r = new Matrix3(m);
        r.invert();
        return r;
    }

    public static Matrix2 invert(Matrix2 m) {
        Matrix2 r = new Matrix2();
        r.set(m);
        r.invert();
        return r;
    }

    public static Matrix3 invertMatrix(Matrix3 m) {
        return invert(m);
    }

    /** Turns the transform by the angle (radians) about the scene's up axis, in place. */
    public static void rotate(Matrix4d m, double angle) {
        Matrix4d r = new Matrix4d();
        r.rotY(angle);
        m.mul(r, m);
    }

    /** The rotation of the transform as Euler angles in radians: about x, y and z, applied in the order z, y, x. */
    public static double[] toEulerAngles(Matrix4d m) {
        Matrix3d r = new Matrix3d();
        m.getRotationScale(r);
        double sy = -r.m20;
        double y = Math.asin(Math.max(-1., Math.min(1., sy)));
        double x;
        double z;
        if (Math.abs(sy) < 0.999999) {
            x = Math.atan2(r.m21, r.m22);
            z = Math.atan2(r.m10, r.m00);
        } else {
            x = Math.atan2(-r.m12, r.m11);
            z = 0.;
        }
        return new double[] {x, y, z};
    }

    /** The x coordinate of the point (x, y, z, w) transformed by the matrix. */
    public static double transformX(double x, double y, double z, double w, Matrix4f m) {
        return m.m00 * x + m.m01 * y + m.m02 * z + m.m03 * w;
    }

    public static double transformY(double x, double y, double z, double w, Matrix4f m) {
        return m.m10 * x + m.m11 * y + m.m12 * z + m.m13 * w;
    }

    public static double transformZ(double x, double y, double z, double w, Matrix4f m) {
        return m.m20 * x + m.m21 * y + m.m22 * z + m.m23 * w;
    }

    /** Adds the offset to the transform's translation, in place. */
    public static void translate(Matrix4f m, float dx, float dy, float dz) {
        m.m03 += dx;
        m.m13 += dy;
        m.m23 += dz;
    }

    /** Where a shape stands: its translation, as bounds without extent. */
    public static Bounds boundsOf(Matrix4f m) {
        return new Bounds(m.m03, m.m13, m.m23);
    }

    /** The transform of a new shape: the identity. */
    public static Matrix4 newShape() {
        return identity();
    }

    /** The transform with the axes as columns and the origin as translation. */
    public static Geometry2.Matrix2 matrixOf(Tuple3d x, Tuple3d y, Tuple3d z, Tuple3d origin) {
        Geometry2.Matrix2 m = new Geometry2.Matrix2();
        m.setIdentity();
        m.setColumn(0, x.x, x.y, x.z, 0.);
        m.setColumn(1, y.x, y.y, y.z, 0.);
        m.setColumn(2, z.x, z.y, z.z, 0.);
        m.setColumn(3, origin.x, origin.y, origin.z, 1.);
        return m;
    }

    /** Transforms the point by the matrix, in place. */
    public static void applyTo(Point3d point, Matrix4d m) {
        m.transform(point);
    }

    /** The sixteen values row by row: values apart by a space, rows by "; ". */
    public static String format(Matrix4d m) {
        StringBuilder text = new StringBuilder();
        for (int row = 0; row < 4; row++) {
            if (row > 0) {
                text.append("; ");
            }
            for (int col = 0; col < 4; col++) {
                if (col > 0) {
                    text.append(' ');
                }
                text.append(m.getElement(row, col));
            }
        }
        return text.toString();
    }

    /** The same text as {@link #format(Matrix4d)}, for a single-precision transform. */
    public static String describe(Matrix4f m) {
        return format(new Matrix4d(m));
    }

    /** Puts the pair into the vector's x and y. */
    public static void assignPair(double x, double y, Vector32 vector) {
        vector.x = x;
        vector.y = y;
    }

    /**
     * The transform that scales by (sx, sy, sz) and turns by angle (radians) about the axis (ax, ay, az) through the
     * pivot (px, py, pz), then moves by (tx, ty, tz). An axis of zero length turns nothing.
     */
    public static Matrix2 buildMatrix(double tx, double ty, double tz, double angle, double ax, double ay, double az,
            double px, double py, double pz, double sx, double sy, double sz) {
        Matrix2 m = new Matrix2();
        m.setIdentity();
        double len = Math.sqrt(ax * ax + ay * ay + az * az);
        if (len > 0) {
            m.set(new org.jogamp.vecmath.AxisAngle4d(ax / len, ay / len, az / len, angle));
        }
        Matrix4d scale = new Matrix4d();
        scale.setIdentity();
        scale.m00 = sx;
        scale.m11 = sy;
        scale.m22 = sz;
        m.mul(scale);
        Point3d p = new Point3d(px, py, pz);
        m.transform(p);
        m.setTranslation(new org.jogamp.vecmath.Vector3d(px - p.x + tx, py - p.y + ty, pz - p.z + tz));
        return m;
    }

    /** A transform of world coordinates as one of the 3D scene, whose coordinates are the world's. */
    public static Matrix4 toScene(Matrix4 world) {
        return new Matrix4(world);
    }
}
