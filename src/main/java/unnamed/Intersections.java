package unnamed;

import geometry.Vector3;
import geometry.Vector32;

import java.util.ArrayList;
import java.util.List;

import javafx.util.Pair;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/** Places along a line of points and where a line of points crosses a plane. */
public class Intersections {

    /**
     * The place at the length {@code at} along the line: the index of the segment's first point and the fraction of
     * the segment; null past the end.
     */
    public static Pair<Integer, Double> findCrossing(List<Bounds> line, double at) {
        double walked = 0;
        for (int i = 0; i + 1 < line.size(); i++) {
            double length = VectorMath.distance(line.get(i), line.get(i + 1));
            if (length > 0 && walked + length >= at) {
                return new Pair<>(i, (at - walked) / length);
            }
            walked += length;
        }
        return null;
    }

    /**
     * The points where the line (closed back to its first point when {@code closed}) crosses the plane through
     * {@code point} with the normal {@code normal}. The line's points may be float (a sketch's) or double points.
     */
    public static List<Vector32> findNearby(List<?> line, boolean closed, Vector32 point, Vector3 normal) {
        List<Vector32> found = new ArrayList<>();
        int n = line.size();
        for (int i = 0; i < (closed ? n : n - 1); i++) {
            Vector32 a = toPoint(line.get(i));
            Vector32 b = toPoint(line.get((i + 1) % n));
            double da = (a.x - point.x) * normal.x + (a.y - point.y) * normal.y + (a.z - point.z) * normal.z;
            double db = (b.x - point.x) * normal.x + (b.y - point.y) * normal.y + (b.z - point.z) * normal.z;
            if (da != 0 && da * db >= 0) {
                continue;
            }
            double t = da == db ? 0 : da / (da - db);
            found.add(new Vector32(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y), a.z + t * (b.z - a.z)));
        }
        return found;
    }

    private static Vector32 toPoint(Object p) {
        return p instanceof Tuple3f f ? new Vector32(f) : new Vector32((Tuple3d) p);
    }
}
