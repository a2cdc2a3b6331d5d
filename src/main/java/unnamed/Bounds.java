package unnamed;

import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3d;

import Config3.ShapeFactory;
import geometry.Vector32;

/**
 * A 3D point in single precision (a vecmath Point3f) that also holds an axis-aligned box, in world coordinates or,
 * when made for an {@link AxisFrame}, in that frame's local coordinates. A new box is empty until points are included.
 */
public class Bounds extends Point3f {

    private final Point3d lower = new Point3d(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
    private final Point3d upper = new Point3d(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
    private AxisFrame frame;

    public Bounds() {
    }

    public Bounds(float x, float y, float z) {
        super(x, y, z);
    }

    public Bounds(Tuple3d t) {
        super(t);
    }

    public Bounds(Bounds b) {
        super(b);
        lower.set(b.lower);
        upper.set(b.upper);
        frame = b.frame;
    }

    public Bounds(AxisFrame frame) {
        this.frame = frame;
    }

    /** Whether {@code b} is a box holding at least one point. */
    public static boolean isValid(Bounds b) {
        return b != null && b.lower.x <= b.upper.x && b.lower.y <= b.upper.y && b.lower.z <= b.upper.z;
    }

    public static boolean isDefined(Bounds b) {
        return isValid(b);
    }

    /** The cube that starts at the lower corner of {@code b} and has its longest edge. */
    public static Bounds of(Bounds b) {
        Bounds cube = new Bounds();
        cube.setOrigin(b.min());
        cube.setHalfSize(0.5 * b.getEdgeSize());
        return cube;
    }

    public void setCoordinates(float x, float y, float z) {
        set(x, y, z);
    }

    /** Sets the point's coordinates from a Tuple3. */
    public void setFrom(Config3.Tuple3 t) {
        set((float) t.getX(), (float) t.getY(), (float) t.getZ());
    }

    public void include(double x, double y, double z) {
        lower.set(Math.min(lower.x, x), Math.min(lower.y, y), Math.min(lower.z, z));
        upper.set(Math.max(upper.x, x), Math.max(upper.y, y), Math.max(upper.z, z));
    }

    public void includePoint(double x, double y, double z) {
        include(x, y, z);
    }

    public void includePosition(Position2 p) {
        include(p.x, p.y, p.z);
    }

    /** Includes the samples' positions, taken into the frame's local coordinates where the box has a frame. */
    public void include(List<Sample> samples) {
        for (Sample s : samples) {
            if (frame == null) {
                include(s.getX(), s.getY(), s.getZ());
            } else {
                double x = s.getX(), y = s.getY(), z = s.getZ();
                include(frame.localX(x, y, z), frame.localY(x, y, z), frame.localZ(x, y, z));
            }
        }
    }

    /** Takes the box of {@code extent}. */
    public void setExtent(Bounds extent) {
        lower.set(extent.lower);
        upper.set(extent.upper);
    }

    public void addSamples(List<Sample> samples) {
        include(samples);
    }

    public void expand(double dx, double dy, double dz) {
        lower.set(lower.x - dx, lower.y - dy, lower.z - dz);
        upper.set(upper.x + dx, upper.y + dy, upper.z + dz);
    }

    public Bounds copy() {
        return new Bounds(this);
    }

    public Vector32 min() {
        return new Vector32(lower);
    }

    public Vector32 max() {
        return new Vector32(upper);
    }

    public Position2 getMin() {
        return new Position2(lower);
    }

    public Position2 getMax() {
        return new Position2(upper);
    }

    public Vector32 center() {
        return new Vector32(0.5 * (lower.x + upper.x), 0.5 * (lower.y + upper.y), 0.5 * (lower.z + upper.z));
    }

    /** How far the point lies outside the box; 0 inside it. */
    public double distanceTo(double x, double y, double z) {
        double dx = Math.max(Math.max(lower.x - x, x - upper.x), 0);
        double dy = Math.max(Math.max(lower.y - y, y - upper.y), 0);
        double dz = Math.max(Math.max(lower.z - z, z - upper.z), 0);
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public Position2 getCenter() {
        return new Position2(center());
    }

    public double sizeX() {
        return upper.x - lower.x;
    }

    public double sizeY() {
        return upper.y - lower.y;
    }

    public double sizeZ() {
        return upper.z - lower.z;
    }

    public double getWidth() {
        return sizeX();
    }

    public double getHeight() {
        return sizeY();
    }

    public double getDepth() {
        return sizeZ();
    }

    /** The edge lengths along x, y and z. */
    public Position2 getScale() {
        return new Position2(sizeX(), sizeY(), sizeZ());
    }

    public ShapeFactory extent() {
        return new ShapeFactory((float) sizeX(), (float) sizeY(), (float) sizeZ());
    }

    public double getDiagonal() {
        return lower.distance(upper);
    }

    /** The longest edge. */
    public double getEdgeSize() {
        return Math.max(sizeX(), Math.max(sizeY(), sizeZ()));
    }

    /** The lower corner. */
    public Vector32 getOrigin() {
        return min();
    }

    /** Moves the box so that its lower corner is {@code origin}, keeping its size (an empty box becomes that point). */
    public void setOrigin(Vector32 origin) {
        if (isValid(this)) {
            upper.set(origin.x + sizeX(), origin.y + sizeY(), origin.z + sizeZ());
        } else {
            upper.set(origin);
        }
        lower.set(origin);
    }

    /** Makes the box a cube of edge {@code 2 * halfSize} from its lower corner. */
    public void setHalfSize(double halfSize) {
        upper.set(lower.x + 2.0 * halfSize, lower.y + 2.0 * halfSize, lower.z + 2.0 * halfSize);
    }

    /** Whether a point has been included. */
    public boolean isInitialized() {
        return isDefined(this);
    }

    public void addPoint(Tuple3d p) {
        include(p.x, p.y, p.z);
    }

    /** The eight corners of the box; in world coordinates unless {@code local} (for a box made in a frame). */
    public List<geom.Point3> corners(boolean local) {
        List<geom.Point3> corners = new java.util.ArrayList<>();
        for (int i = 0; i < 8; i++) {
            double x = (i & 1) == 0 ? lower.x : upper.x;
            double y = (i & 2) == 0 ? lower.y : upper.y;
            double z = (i & 4) == 0 ? lower.z : upper.z;
            Vector32 w = frame == null || local ? new Vector32(x, y, z) : frame.toWorld(x, y, z);
            corners.add(new geom.Point3(w.x, w.y, w.z));
        }
        return corners;
    }
}
