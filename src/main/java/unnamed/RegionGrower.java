package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grows connected regions of samples around the z axis of a frame: the samples within the axial range and the
 * radial reach are cut into slabs along the axis; in each slab the samples that fall in touching grid cells of the
 * plane across the axis make one cluster.
 */
public class RegionGrower {

    /**
     * The clusters of each slab (a list per slab) whose radius lies in [minRadius, maxRadius].
     *
     * @param back      how far the range reaches behind the origin
     * @param ahead     how far the range reaches ahead of the origin
     * @param offset    where the range starts along the axis, from the origin
     * @param reach     the largest distance from the axis of a sample taken
     * @param cellSize  the grid step across the axis
     * @param steps     the number of slabs
     */
    public static List<List<Cluster>> grow(AxisFrame frame, double back, double ahead, List<Sample> samples,
            String name, double offset, double reach, Object inside, Object outside, double margin, String label,
            double tolerance, double cellSize, double gap, double delta, int steps, double minRadius,
            double maxRadius, int option) {
        double from = offset - back;
        double slab = (back + ahead) / steps;
        List<Map<Long, List<Integer>>> grids = new ArrayList<>();
        for (int k = 0; k < steps; k++) {
            grids.add(new HashMap<>());
        }
        for (int i = 0; i < samples.size(); i++) {
            Sample s = samples.get(i);
            double u = frame.localZ(s.getX(), s.getY(), s.getZ());
            double a = frame.localX(s.getX(), s.getY(), s.getZ());
            double b = frame.localY(s.getX(), s.getY(), s.getZ());
            int k = (int) Math.floor((u - from) / slab);
            if (k < 0 || k >= steps || Math.hypot(a, b) > reach) {
                continue;
            }
            grids.get(k).computeIfAbsent(key((long) Math.floor(a / cellSize), (long) Math.floor(b / cellSize)),
                    c -> new ArrayList<>()).add(i);
        }
        List<List<Cluster>> result = new ArrayList<>();
        for (Map<Long, List<Integer>> grid : grids) {
            List<Cluster> clusters = new ArrayList<>();
            while (!grid.isEmpty()) {
                Cluster cluster = new Cluster();
                ArrayDeque<Long> open = new ArrayDeque<>();
                open.add(grid.keySet().iterator().next());
                while (!open.isEmpty()) {
                    long cell = open.poll();
                    List<Integer> members = grid.remove(cell);
                    if (members == null) {
                        continue;
                    }
                    for (int i : members) {
                        Sample s = samples.get(i);
                        cluster.members.add(i);
                        cluster.radius = Math.max(cluster.radius, Math.hypot(frame.localX(s.getX(), s.getY(), s.getZ()),
                                frame.localY(s.getX(), s.getY(), s.getZ())));
                    }
                    long ca = cell >> 32, cb = (int) cell;
                    for (long da = -1; da <= 1; da++) {
                        for (long db = -1; db <= 1; db++) {
                            if (grid.containsKey(key(ca + da, cb + db))) {
                                open.add(key(ca + da, cb + db));
                            }
                        }
                    }
                }
                if (cluster.radius >= minRadius && cluster.radius <= maxRadius) {
                    clusters.add(cluster);
                }
            }
            result.add(clusters);
        }
        return result;
    }

    private static long key(long a, long b) {
        return a << 32 | (b & 0xFFFFFFFFL);
    }
}
