package unnamed;

/** The inside of a scene shape as a region of a fit: its samples are taken in, or kept out when excluded. */
public class ShapeZone extends Zone {

    private final Document3 shape;
    private final IsolateLevel level;
    private float margin;

    public ShapeZone(Document3 shape) {
        this(shape, IsolateLevel.ISOLATE);
    }

    public ShapeZone(Document3 shape, IsolateLevel level) {
        this.shape = shape;
        this.level = level;
    }

    /** The shape of the project as a region that also takes in what lies within {@code margin} of its surface. */
    public ShapeZone(Document3 shape, ColoredItem project, IsolateLevel level, float margin) {
        this(shape, level);
        this.margin = margin;
    }

    public IsolateLevel getLevel() {
        return level;
    }

    @Override
    public boolean contains(double x, double y, double z) {
        return shape.containsPoint(x, y, z)
                || (margin > 0 && shape instanceof Document2 && ((Document2) shape).distanceTo(x, y, z) <= margin);
    }
}
