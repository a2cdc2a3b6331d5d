package unnamed;

import java.util.List;

/** A source an image task renders on its own: its shape, the z-indices of the sources of its kind, and its own z-index. */
public class Tile {
    private final Shape shape;
    final List<Integer> zIndices;
    final int zIndex;

    public Tile(Shape shape, List<Integer> zIndices, int zIndex) {
        this.shape = shape;
        this.zIndices = zIndices;
        this.zIndex = zIndex;
    }

    public Shape getShape() {
        return shape;
    }
}
