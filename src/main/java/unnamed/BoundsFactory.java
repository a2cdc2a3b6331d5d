package unnamed;

import java.util.List;

import org.jogamp.vecmath.Tuple3f;

/** Boxes around point lists. */
public final class BoundsFactory {

    private BoundsFactory() {
    }

    /** The world box around the points. */
    public static BoundingBox of(List<? extends Tuple3f> points) {
        BoundingBox box = new BoundingBox();
        box.add(points);
        return box;
    }
}
