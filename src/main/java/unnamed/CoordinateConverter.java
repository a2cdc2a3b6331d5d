package unnamed;

import geometry.Vector3;

import java.util.Locale;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Tuple3d;

/**
 * Converts between the 3D scene's coordinates (y up) and the coordinates shown to the user and written to files
 * (z up): display (x, y, z) = scene (-x, z, y). The swap is its own inverse.
 */
public final class CoordinateConverter {

    /** The transform highlighted nodes are drawn with: where they stand. */
    public static final Geometry2.Matrix2 HIGHLIGHT = new Geometry2.Matrix2();

    static {
        HIGHLIGHT.setIdentity();
    }

    /** The transform from display coordinates (z up) to the scene's (y up); the swap is its own inverse. */
    public static final Matrix2 IDENTITY = new Matrix2(new Matrix4d(-1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1));

    private CoordinateConverter() {
    }

    public static Vector3 toDisplay(double x, double y, double z) {
        return new Vector3(-x, z, y);
    }

    public static Vector3 toInternal(double x, double y, double z) {
        return new Vector3(-x, z, y);
    }

    /** Converts the vector in place. */
    public static void convert(Tuple3d v) {
        v.set(-v.x, v.z, v.y);
    }

    /** The transform in the other coordinates: C * m * C, with C the swap. */
    public static Matrix2 convert(Matrix2 m) {
        Matrix2 r = new Matrix2();
        r.set(swapped(m));
        return r;
    }

    public static Geometry2.Matrix2 convert(Geometry2.Matrix2 m) {
        Geometry2.Matrix2 r = new Geometry2.Matrix2();
        r.set(swapped(m));
        return r;
    }

    /** The scene point placed by the transform (none when null), in display coordinates. */
    public static Geometry2.Position2 convert(Geometry2.Position2 p, Geometry2.Matrix2 m) {
        Geometry2.Position2 r = new Geometry2.Position2(p);
        if (m != null) {
            m.transform(r);
        }
        convert(r);
        return r;
    }

    /**
     * The transform as text: its rows, numbers separated by blanks and rows by "; ", in display coordinates when
     * {@code display} is set; the last row (0 0 0 1) only when {@code full} is set.
     */
    public static String convert(Matrix4f m, boolean display, boolean full) {
        Matrix4d d = new Matrix4d(m);
        if (display) {
            d = swapped(d);
        }
        StringBuilder text = new StringBuilder();
        for (int row = 0; row < (full ? 4 : 3); row++) {
            if (row > 0) {
                text.append("; ");
            }
            for (int col = 0; col < 4; col++) {
                if (col > 0) {
                    text.append(' ');
                }
                text.append(String.format(Locale.ROOT, "%.6f", d.getElement(row, col)));
            }
        }
        return text.toString();
    }

    /** A scene point as the user reads it: "(x, y, z)" in display coordinates. */
    public static String format(Tuple3d p) {
        Vector3 d = toDisplay(p.x, p.y, p.z);
        return String.format(Locale.ROOT, "(%.3f, %.3f, %.3f)", d.x, d.y, d.z);
    }

    private static Matrix4d swapped(Matrix4d m) {
        Matrix4d c = new Matrix4d(-1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1);
        Matrix4d r = new Matrix4d(c);
        r.mul(m);
        r.mul(c);
        return r;
    }

    /** A point read from a project file: files hold scene coordinates, so a copy of it. */
    public static Bounds convertPoint(Bounds p) {
        return new Bounds(p.x, p.y, p.z);
    }

    /** The ground-plane point (x, z) of a scene point, as homogeneous (x, z, 1). */
    public static geometry.Vector32 toPlane(geometry.Vector32 v) {
        return new geometry.Vector32(v.x, v.z, 1.0);
    }

    /** The scene point on the ground (y = 0) of a homogeneous plane point (x, z, 1). */
    public static geometry.Vector32 fromPlane(geometry.Vector32 p) {
        return new geometry.Vector32(p.x, 0.0, p.y);
    }
}
