package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Samples filed in cubic cells of a given size, to find the sample nearest to a point quickly. */
public class SpatialHash implements PointSource {

    private final int cellCapacity;
    private final double cellSize;
    private final List<Sample> samples;
    private final Map<Long, List<Integer>> cells = new HashMap<>();

    /** @param cellCapacity the number of samples a cell is made for */
    public SpatialHash(int cellCapacity, double cellSize, List<Sample> samples, Config2 project) {
        this.cellCapacity = cellCapacity;
        this.cellSize = cellSize;
        this.samples = samples;
        for (int i = 0; i < samples.size(); i++) {
            Sample s = samples.get(i);
            cells.computeIfAbsent(key(cell(s.getX()), cell(s.getY()), cell(s.getZ())),
                    k -> new ArrayList<>(this.cellCapacity)).add(i);
        }
    }

    private long cell(double v) {
        return (long) Math.floor(v / cellSize);
    }

    private static long key(long i, long j, long k) {
        return (i & 0x1FFFFF) << 42 | (j & 0x1FFFFF) << 21 | (k & 0x1FFFFF);
    }

    public List<Sample> getSamples() {
        return samples;
    }

    /** The sample nearest to the point within the radius, or null when none is that near. */
    public SeedHit findSeed(double x, double y, double z, double radius) {
        long reach = (long) Math.ceil(radius / cellSize);
        long ci = cell(x), cj = cell(y), ck = cell(z);
        int best = -1;
        double bestSq = radius * radius;
        if (Math.pow(2 * reach + 1, 3) > samples.size()) {
            for (int m = 0; m < samples.size(); m++) {
                Sample s = samples.get(m);
                double dx = s.getX() - x, dy = s.getY() - y, dz = s.getZ() - z;
                double d = dx * dx + dy * dy + dz * dz;
                if (d <= bestSq) {
                    bestSq = d;
                    best = m;
                }
            }
            return best < 0 ? null : new SeedHit(samples.get(best));
        }
        for (long i = ci - reach; i <= ci + reach; i++) {
            for (long j = cj - reach; j <= cj + reach; j++) {
                for (long k = ck - reach; k <= ck + reach; k++) {
                    List<Integer> members = cells.get(key(i, j, k));
                    if (members == null) {
                        continue;
                    }
                    for (int m : members) {
                        Sample s = samples.get(m);
                        double dx = s.getX() - x, dy = s.getY() - y, dz = s.getZ() - z;
                        double d = dx * dx + dy * dy + dz * dz;
                        if (d <= bestSq) {
                            bestSq = d;
                            best = m;
                        }
                    }
                }
            }
        }
        return best < 0 ? null : new SeedHit(samples.get(best));
    }
}
