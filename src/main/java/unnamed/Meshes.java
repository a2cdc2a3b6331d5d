package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Point3f;

/** Meshes of simple solids. */
public final class Meshes {

    private Meshes() {
    }

    /** The unit sphere: an octahedron whose triangles are split in four {@code levels} times, pushed onto the sphere. */
    public static MeshBuilder create(int levels) {
        List<Point3f> points = new ArrayList<>(List.of(new Point3f(1, 0, 0), new Point3f(-1, 0, 0),
                new Point3f(0, 1, 0), new Point3f(0, -1, 0), new Point3f(0, 0, 1), new Point3f(0, 0, -1)));
        List<int[]> faces = new ArrayList<>(List.of(new int[] {0, 2, 4}, new int[] {2, 1, 4}, new int[] {1, 3, 4},
                new int[] {3, 0, 4}, new int[] {2, 0, 5}, new int[] {1, 2, 5}, new int[] {3, 1, 5},
                new int[] {0, 3, 5}));
        for (int l = 0; l < levels; l++) {
            Map<Long, Integer> middles = new HashMap<>();
            List<int[]> split = new ArrayList<>();
            for (int[] f : faces) {
                int a = middle(f[0], f[1], points, middles);
                int b = middle(f[1], f[2], points, middles);
                int c = middle(f[2], f[0], points, middles);
                split.add(new int[] {f[0], a, c});
                split.add(new int[] {a, f[1], b});
                split.add(new int[] {c, b, f[2]});
                split.add(new int[] {a, b, c});
            }
            faces = split;
        }
        MeshBuilder mesh = new MeshBuilder();
        for (Point3f p : points) {
            mesh.addVertex(p);
        }
        for (int[] f : faces) {
            mesh.addTriangle(f[0], f[1], f[2]);
        }
        return mesh;
    }

    private static int middle(int i, int j, List<Point3f> points, Map<Long, Integer> middles) {
        long key = Math.min(i, j) * 1_000_000L + Math.max(i, j);
        Integer known = middles.get(key);
        if (known != null) {
            return known;
        }
        Point3f m = new Point3f();
        m.interpolate(points.get(i), points.get(j), 0.5f);
        float length = (float) Math.sqrt(m.x * m.x + m.y * m.y + m.z * m.z);
        m.scale(1 / length);
        points.add(m);
        middles.put(key, points.size() - 1);
        return points.size() - 1;
    }
}
