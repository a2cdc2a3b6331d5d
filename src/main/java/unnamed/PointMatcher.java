package unnamed;

import java.util.List;

/** Tells whether a point lies on (within a tolerance of) or in one of a set of shapes. */
public class PointMatcher {

    private final List<Document3> shapes;
    private final boolean surfaceOnly;

    public PointMatcher(List<Document3> shapes, boolean surfaceOnly) {
        this.shapes = shapes;
        this.surfaceOnly = surfaceOnly;
    }

    public boolean matches(double x, double y, double z, double tolerance) {
        for (Document3 shape : shapes) {
            if (!surfaceOnly && shape.containsPoint(x, y, z))
                return true;
            if (shape instanceof Document2 && ((Document2) shape).distanceTo(x, y, z) <= tolerance)
                return true;
        }
        return false;
    }
}
