package unnamed;

/**
 * The tiles of a scene view as its walk sees them: the point budget (the context's complexity, in millions of
 * points) and whether the drawn tiles show their bounding boxes.
 */
public class NodeTree {
    private volatile boolean boundingBoxesShown;

    /** The most points (texels) the drawn and loaded tiles may hold together. */
    public long getMaxPoints() {
        return (long) (Context.getOrDefault(c -> c.getComplexity(), Context.DEFAULT_COMPLEXITY) * 1_000_000);
    }

    public boolean areBoundingBoxesShown() {
        return boundingBoxesShown;
    }

    public void setBoundingBoxesShown(boolean shown) {
        boundingBoxesShown = shown;
    }
}
