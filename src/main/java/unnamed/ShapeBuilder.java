package unnamed;

import Config3.Color3;

import geometry.Vector32;

import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.LineStripArray;
import org.jogamp.vecmath.Tuple3f;

/** Builds outlines of scene markers as point lists, and line geometry through such points. */
public final class ShapeBuilder {

    private ShapeBuilder() {
    }

    /**
     * A fan (a camera's field of view seen from above): the arc, in the plane of {@code dir} and {@code side}, at
     * {@code length} from the apex and {@code width} wide across, in {@code segments} steps; with {@code close} the
     * apex comes first, so the points outline the whole sector.
     */
    public static Bounds[] buildShape(Bounds apex, boolean close, Tuple3f dir, Tuple3f side, float length, float width,
                                      int segments) {
        double half = Math.atan2(width * 0.5, length);
        Bounds[] points = new Bounds[segments + 1 + (close ? 1 : 0)];
        int n = 0;
        if (close) {
            points[n++] = new Bounds(apex.x, apex.y, apex.z);
        }
        for (int i = 0; i <= segments; i++) {
            double t = -half + 2. * half * i / segments;
            double f = length * Math.cos(t);
            double s = length * Math.sin(t);
            points[n++] = new Bounds((float) (apex.x + dir.x * f + side.x * s), (float) (apex.y + dir.y * f + side.y * s),
                    (float) (apex.z + dir.z * f + side.z * s));
        }
        return points;
    }

    /** A line through the points in the colour, raised by {@code lift} along y; with {@code close} back to the first. */
    public static Geometry buildLines(Bounds[] points, boolean close, Color3 color, float lift) {
        int count = points.length + (close ? 1 : 0);
        LineStripArray lines = new LineStripArray(count, GeometryArray.COORDINATES | GeometryArray.COLOR_3, new int[] {count});
        for (int i = 0; i < count; i++) {
            Bounds p = points[i % points.length];
            lines.setCoordinate(i, new float[] {p.x, p.y + lift, p.z});
            lines.setColor(i, color);
        }
        return lines;
    }

    /** The points of a circle of the radius about the frame's origin, in the frame's x-y plane. */
    public static Bounds[] circlePoints(AxisFrame frame, double radius, int segments) {
        Bounds[] points = new Bounds[segments];
        for (int i = 0; i < segments; i++) {
            double a = 2. * Math.PI * i / segments;
            Vector32 p = frame.pointAt(radius * Math.cos(a), radius * Math.sin(a), 0.);
            points[i] = new Bounds(p);
        }
        return points;
    }
}
