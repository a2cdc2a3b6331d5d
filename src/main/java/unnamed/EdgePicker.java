package unnamed;

import geometry.DoublePoint;
import geometry.Vector32;

import java.util.List;

/** Finds the vertex or edge of a polygon nearest to a screen position. */
public final class EdgePicker {

    private EdgePicker() {
    }

    /**
     * The index of the point nearest to (x, y) on screen within {@code tolerance} pixels, or -1. Indices in
     * {@code skip} are passed over; with {@code firstWins} the first point in reach is taken.
     */
    public static int pickVertex(int x, int y, List<Vector32> points, int[] skip, boolean firstWins,
            Request request, double tolerance) {
        int best = -1;
        double bestDistance = tolerance;
        for (int i = 0; i < points.size(); i++) {
            if (skipped(i, skip)) {
                continue;
            }
            DoublePoint p = request.toScreen(points.get(i));
            if (p == null) {
                continue;
            }
            double d = Math.hypot(p.x - x, p.y - y);
            if (d <= bestDistance) {
                best = i;
                bestDistance = d;
                if (firstWins) {
                    break;
                }
            }
        }
        return best;
    }

    /** The index i of the closed polygon's edge (i, i+1) nearest to (x, y) within {@code tolerance} pixels, or -1. */
    public static int pickEdge(int x, int y, List<Vector32> points, int[] skip, Request request, double tolerance) {
        int best = -1;
        double bestDistance = tolerance;
        int n = points.size();
        for (int i = 0; i < n; i++) {
            if (skipped(i, skip)) {
                continue;
            }
            DoublePoint a = request.toScreen(points.get(i));
            DoublePoint b = request.toScreen(points.get((i + 1) % n));
            if (a == null || b == null) {
                continue;
            }
            double dx = b.x - a.x;
            double dy = b.y - a.y;
            double length2 = dx * dx + dy * dy;
            double t = length2 == 0.0 ? 0.0 : Math.max(0.0, Math.min(1.0, ((x - a.x) * dx + (y - a.y) * dy) / length2));
            double d = Math.hypot(a.x + t * dx - x, a.y + t * dy - y);
            if (d <= bestDistance) {
                best = i;
                bestDistance = d;
            }
        }
        return best;
    }

    private static boolean skipped(int index, int[] skip) {
        if (skip != null) {
            for (int s : skip) {
                if (s == index) {
                    return true;
                }
            }
        }
        return false;
    }
}
