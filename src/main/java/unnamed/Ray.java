package unnamed;

import geometry.DoublePoint;
import geometry.Vector3;
import geometry.Vector32;

/**
 * A ray in world (or project) coordinates from a start point through an end point. Made from a point and a direction
 * (the end one unit along it), or from two mouse positions over a view: then start and end are the points as far
 * from the eye as the view's target (one unit without a view) along the lines of sight through the pressed and the
 * released pixel, so that a drag near the target follows the pointer.
 */
public class Ray {
    private final Vector32 start;
    private final Vector32 end;

    public Ray(Vector32 origin, Vector3 direction) {
        start = new Vector32(origin);
        Vector3 d = new Vector3(direction);
        d.normalize();
        end = new Vector32(origin.x + d.x, origin.y + d.y, origin.z + d.z);
    }

    public Ray(Request request, DoublePoint press, DoublePoint release, Config2 cs) {
        Vector32 eye = request.getEyePosition(cs);
        Canvas2 canvas = request.getView() == null ? null : request.getView().getCanvas();
        double depth = canvas == null ? 1 : canvas.getCameraDistance();
        start = new Vector32(eye);
        start.scaleAdd(depth, request.getRayDirection((int) Math.round(press.x), (int) Math.round(press.y), cs), eye);
        end = new Vector32(eye);
        end.scaleAdd(depth, request.getRayDirection((int) Math.round(release.x), (int) Math.round(release.y), cs), eye);
    }

    public Vector32 getStart() {
        return new Vector32(start);
    }

    public Vector32 getEnd() {
        return new Vector32(end);
    }

    /** The point of the pressed pixel (the start). */
    public Vector32 pressPoint() {
        return getStart();
    }

    /** The point of the released pixel (the end). */
    public Vector32 releasePoint() {
        return getEnd();
    }

    /** The unit direction from start to end. */
    public Vector3 getDirection() {
        Vector3 d = new Vector3();
        d.sub(end, start);
        d.normalize();
        return d;
    }
}
