package unnamed;

/** A shape (the sphere searched) as the region whose samples are taken into a fit. */
public class SphereWrapper extends Zone {

    private final Document3 shape;

    public SphereWrapper(Document3 shape) {
        this.shape = shape;
    }

    @Override
    public boolean contains(double x, double y, double z) {
        return shape.containsPoint(x, y, z);
    }
}
