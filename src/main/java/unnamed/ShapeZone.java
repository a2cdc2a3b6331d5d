package unnamed;

/** The inside of a scene shape as a region of a fit: its samples are taken in, or kept out when excluded. */
public class ShapeZone extends Zone {

    private final Document3 shape;
    private final IsolateLevel level;

    public ShapeZone(Document3 shape) {
        this(shape, IsolateLevel.ISOLATE);
    }

    public ShapeZone(Document3 shape, IsolateLevel level) {
        this.shape = shape;
        this.level = level;
    }

    public IsolateLevel getLevel() {
        return level;
    }

    @Override
    public boolean contains(double x, double y, double z) {
        return shape.containsPoint(x, y, z);
    }
}
