package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

import geometry.Vector3;

/** Operations on the point lists that outline a face. */
public final class PointLists {

    private PointLists() {
    }

    /** New points: each of {@code points} moved by {@code offset}. */
    public static List<Bounds> translate(List<Bounds> points, Tuple3f offset) {
        return translate(points, offset.x, offset.y, offset.z);
    }

    public static List<Bounds> translate(List<Bounds> points, Tuple3d offset) {
        return translate(points, offset.x, offset.y, offset.z);
    }

    private static List<Bounds> translate(List<Bounds> points, double dx, double dy, double dz) {
        List<Bounds> moved = new ArrayList<>(points.size());
        for (Bounds p : points) {
            moved.add(new Bounds(p.x + (float) dx, p.y + (float) dy, p.z + (float) dz));
        }
        return moved;
    }

    /**
     * New corners of the rectangle {@code corners} (four, in order round it) with corner {@code index} moved by
     * {@code offset} and corner {@code opposite} kept: the two other corners follow along the rectangle's edges.
     */
    public static List<Bounds> moveCorner(List<Bounds> corners, int index, int opposite, Tuple3d offset) {
        Bounds o = corners.get(opposite);
        Bounds c = corners.get(index);
        double dx = c.x + offset.x - o.x, dy = c.y + offset.y - o.y, dz = c.z + offset.z - o.z;
        List<Bounds> moved = new ArrayList<>(corners.size());
        for (Bounds p : corners) {
            moved.add(new Bounds(p));
        }
        moved.get(index).set((float) (o.x + dx), (float) (o.y + dy), (float) (o.z + dz));
        for (int side : new int[] {(index + 1) % 4, (index + 3) % 4}) {
            Bounds a = corners.get(side);
            double ex = a.x - o.x, ey = a.y - o.y, ez = a.z - o.z;
            double len2 = ex * ex + ey * ey + ez * ez;
            double t = len2 > 0 ? (dx * ex + dy * ey + dz * ez) / len2 : 0;
            moved.get(side).set((float) (o.x + t * ex), (float) (o.y + t * ey), (float) (o.z + t * ez));
        }
        return moved;
    }

    /**
     * The unit normal of the polygon through the points (Newell's method), turning counter-clockwise about it; null
     * when the points are on one line (to float precision: the polygon has no area).
     */
    public static Vector3 normal(List<Bounds> points) {
        Vector3 n = new Vector3();
        double span = 0;
        int count = points.size();
        for (int i = 0; i < count; i++) {
            Bounds a = points.get(i);
            Bounds b = points.get((i + 1) % count);
            n.x += (a.y - b.y) * (a.z + b.z);
            n.y += (a.z - b.z) * (a.x + b.x);
            n.z += (a.x - b.x) * (a.y + b.y);
            span += a.distanceSquared(b);
        }
        if (n.length() <= 1e-6 * span) {
            return null;
        }
        n.normalize();
        return n;
    }
}
