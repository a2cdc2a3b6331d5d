package unnamed;

import java.util.List;
import java.util.Set;

import org.jogamp.vecmath.Point3d;

import geometry.Matrix3;

/** Moves an item's points by a transform. */
public final class TransformUtil {

    private TransformUtil() {
    }

    /**
     * Transforms the points whose indices are listed. With {@code all} false only the listed point at
     * {@code offset} moves; {@code target}, when not -1, is the index the moved point is written to instead of its
     * own. Indices in {@code skip} stay. Returns whether any point moved.
     */
    public static boolean apply(List<Integer> indices, Matrix3 transform, int offset, int target, boolean all,
            Set<Integer> skip, List<Bounds> points) {
        boolean changed = false;
        Point3d p = new Point3d();
        for (Integer index : indices) {
            if (index == null || index < 0 || index >= points.size())
                continue;
            if (!all && index != offset)
                continue;
            if (skip != null && skip.contains(index))
                continue;
            Bounds b = points.get(index);
            p.set(b.x, b.y, b.z);
            transform.transform(p);
            Bounds moved = new Bounds(p);
            points.set(target != -1 ? target : index, moved);
            changed |= !moved.equals(b);
        }
        return changed;
    }
}
