package unnamed;

import java.util.List;

import geometry.Matrix4;
import geometry.Vector3;

/** A path drawn in the 3D views (a route, a polyline): its points, and its direction at each of them. */
public interface PathGeometry {

    /** The points in the named coordinate space, moved by the transform when one is given. */
    List<Bounds> getPoints(String space, Matrix4 transform);

    /** The unit direction of the segment that starts at the point of that index, as getPoints gives them. */
    Vector3 getDirection(String space, int index, Matrix4 transform);
}
