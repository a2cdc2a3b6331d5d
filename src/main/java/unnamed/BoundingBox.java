package unnamed;

import java.util.List;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

import geometry.Vector32;

/**
 * The box a scene object reports as its bounds: a {@link Bounds} that also takes other boxes and point lists, in world
 * coordinates or, when made for an {@link AxisFrame}, in that frame's local coordinates.
 */
public class BoundingBox extends Bounds {

    private final AxisFrame frame;

    public BoundingBox() {
        this.frame = null;
    }

    public BoundingBox(AxisFrame frame) {
        super(frame);
        this.frame = frame;
    }

    /** The box, in {@code base}'s local coordinates, of the sizeX by sizeY rectangle centred on {@code frame}. */
    public static BoundingBox of(AxisFrame frame, AxisFrame base, double sizeX, double sizeY) {
        BoundingBox box = new BoundingBox(base);
        for (Bounds corner : frame.cornerPoints(0, 0, 0, sizeX, sizeY)) {
            box.addPoint(corner);
        }
        return box;
    }

    /** Whether the box holds at least one point. */
    public static boolean isUsable(BoundingBox box) {
        return isValid(box);
    }

    /** Takes in the box of {@code other}, if it holds any point. */
    public void include(Bounds other) {
        if (isValid(other)) {
            include(other.min().x, other.min().y, other.min().z);
            include(other.max().x, other.max().y, other.max().z);
        }
    }

    /** Takes in the points, into the frame's local coordinates where the box has a frame. */
    public void add(List<? extends Tuple3f> points) {
        for (Tuple3f p : points) {
            addPoint(p);
        }
    }

    private void addPoint(Tuple3f p) {
        if (frame == null) {
            include(p.x, p.y, p.z);
        } else {
            include(frame.localX(p.x, p.y, p.z), frame.localY(p.x, p.y, p.z), frame.localZ(p.x, p.y, p.z));
        }
    }

    public boolean hasPoints() {
        return isValid(this);
    }

    /** The largest distance along x from the origin (the frame's origin for a box in a frame) to the box. */
    public double getExtentX() {
        return Math.max(Math.abs(min().x), Math.abs(max().x));
    }

    public double getExtentY() {
        return Math.max(Math.abs(min().y), Math.abs(max().y));
    }

    /** Copies the lower and upper corners into {@code lower} and {@code upper}. */
    public void getBounds(Tuple3d lower, Tuple3d upper) {
        Vector32 lo = min();
        Vector32 hi = max();
        lower.set(lo);
        upper.set(hi);
    }
}
