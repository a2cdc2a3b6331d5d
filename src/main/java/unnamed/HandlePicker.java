package unnamed;

import java.util.List;

import geom.Point3;
import geometry.DoublePoint;
import geometry.Matrix3;
import geometry.Vector32;

/** Finds the handle of an object under the mouse in a 3D view. */
public final class HandlePicker {

    private HandlePicker() {
    }

    /**
     * The index of the point nearest to pixel (x, y) within {@code tolerance} pixels, -1 for none; the points are
     * turned by {@code align} (when given) into world coordinates first.
     */
    public static int pick(int x, int y, List<Point3> points, Matrix3 align, Request view, double tolerance) {
        int best = -1;
        double bestDistance = tolerance;
        for (int i = 0; i < points.size(); i++) {
            Vector32 p = new Vector32(points.get(i).x, points.get(i).y, points.get(i).z);
            if (align != null) {
                align.transform(p);
            }
            DoublePoint s = view.toScreen(p);
            double d = Math.hypot(s.x - x, s.y - y);
            if (d <= bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }
}
