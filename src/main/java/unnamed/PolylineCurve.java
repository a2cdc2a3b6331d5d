package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A boundary made of straight segments through the given points, closed back to the first one if asked. */
public class PolylineCurve implements Curve {

    private final List<Bounds> points;
    private final boolean closed;

    public PolylineCurve(List<Bounds> points, boolean closed) {
        this.points = new ArrayList<>(points);
        this.closed = closed;
    }
}
