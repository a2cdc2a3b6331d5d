package unnamed;

import java.util.List;
import java.util.Set;

import geometry.DoublePoint;
import geometry.Vector32;

/** Picks among points shown in a view by their screen positions. */
public final class Picking {

    private Picking() {
    }

    /**
     * The index of the point nearest to the screen position (x, y) and no farther than {@code tolerance} pixels,
     * leaving out the indices in {@code skip}; -1 when none is that near.
     */
    public static int nearest(int x, int y, List<Vector32> points, Set<Integer> skip, Request request,
            double tolerance) {
        int best = -1;
        double bestDistance = tolerance;
        for (int i = 0; i < points.size(); i++) {
            if (skip != null && skip.contains(i))
                continue;
            DoublePoint screen = request.toScreen(points.get(i));
            if (screen == null)
                continue;
            double d = Math.hypot(screen.x - x, screen.y - y);
            if (d <= bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }
}
