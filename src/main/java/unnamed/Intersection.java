package unnamed;

import geometry.Vector32;

/** The point where a pick ray meets the scene. */
public class Intersection {
    private final Vector32 point;

    public Intersection(Vector32 point) {
        this.point = point;
    }

    /** The height of the point: its coordinate along the 3D scene's up axis (y). */
    public double getHeight() {
        return point.y;
    }
}
