package unnamed;

/** An element of the scene filed in the spatial tree ({@link Node2}) by its bounds. */
public interface Element3 {
    Bounds getBounds();
}
