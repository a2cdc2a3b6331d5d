package unnamed;

/** A surface a face lies on, for distance and box tests. */
public interface Surface {

    /** Whether the surface is defined (e.g. a plane through three points that are not on one line). */
    boolean isValid();

    /** The distance from the point to the surface. */
    double distance(double x, double y, double z);

    /** Whether the surface passes through the box. */
    boolean intersects(BoundingBox box);
}
