package geometry;

import org.jogamp.vecmath.Point2i;

/** A 2D point in whole numbers (a vecmath Point2i): a tile's place in a grid, a pixel. */
public class IntPoint extends Point2i {

    public IntPoint() {
    }

    public IntPoint(int x, int y) {
        super(x, y);
    }
}
