package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pipe tracing in slices: the circles found in one slice of the scan ({@link #trace}), slices chained into pipe runs
 * ({@link #chain}), and the seed candidates that belong to one pipe ({@link #group}).
 */
public class Tracer {

    /** The circles found in the slice. */
    public final List<Candidate> points = new ArrayList<>();

    /**
     * The circles in the slice of the frame ({@code width} by {@code height} across its z axis, {@code thickness}
     * along it): the slice's samples are split into connected groups on a grid of {@code cellSize}, and a circle is
     * fitted to each group of at least {@code minCount} samples whose fit error stays under {@code maxError} and
     * whose radius is in [rMin, rMax] (rMax 0: any). With {@code save} the circles are written to
     * {@code folder/name.txt} ("x y z r" lines).
     */
    public static Tracer trace(AxisFrame frame, double width, double height, Config2 project, List<Sample> samples,
            double cosMaxAngle, double rMin, double rMax, String folder, String name, boolean save, Object unused,
            double maxError, double cellSize, double thickness, double minCount, int iterations) {
        Map<Long, List<double[]>> cells = new HashMap<>();
        for (Sample s : samples) {
            double x = frame.localX(s.getX(), s.getY(), s.getZ());
            double y = frame.localY(s.getX(), s.getY(), s.getZ());
            double z = frame.localZ(s.getX(), s.getY(), s.getZ());
            if (Math.abs(x) <= 0.5 * width && Math.abs(y) <= 0.5 * height && Math.abs(z) <= thickness) {
                cells.computeIfAbsent(key((long) Math.floor(x / cellSize), (long) Math.floor(y / cellSize)),
                        k -> new ArrayList<>()).add(new double[] { x, y });
            }
        }
        Tracer tracer = new Tracer();
        while (!cells.isEmpty()) {
            // one connected group of cells (8-neighbourhood)
            List<double[]> group = new ArrayList<>();
            List<Long> open = new ArrayList<>();
            open.add(cells.keySet().iterator().next());
            while (!open.isEmpty()) {
                long k = open.remove(open.size() - 1);
                List<double[]> members = cells.remove(k);
                if (members == null) {
                    continue;
                }
                group.addAll(members);
                long i = k >> 32, j = (int) k;
                for (long di = -1; di <= 1; di++) {
                    for (long dj = -1; dj <= 1; dj++) {
                        if (cells.containsKey(key(i + di, j + dj))) {
                            open.add(key(i + di, j + dj));
                        }
                    }
                }
            }
            if (group.size() < Math.max(3, minCount)) {
                continue;
            }
            double[] circle = Fitter.circle(group, iterations);
            if (circle == null || circle[2] < rMin || (rMax > 0 && circle[2] > rMax) || rms(group, circle) > maxError) {
                continue;
            }
            AxisFrame found = new AxisFrame(frame);
            found.setOrigin(frame.toWorld(circle[0], circle[1], 0.0));
            tracer.points.add(new Candidate(found, circle[2]));
        }
        if (save && folder != null && !tracer.points.isEmpty()) {
            StringBuilder text = new StringBuilder();
            for (Candidate c : tracer.points) {
                text.append(c.x()).append(' ').append(c.y()).append(' ').append(c.z()).append(' ').append(c.score).append('\n');
            }
            try {
                Files.write(Paths.get(folder, name + ".txt"), text.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                AppLog.logger.error(e.getMessage());
            }
        }
        return tracer;
    }

    private static long key(long i, long j) {
        return (i << 32) | (j & 0xFFFFFFFFL);
    }

    private static double rms(List<double[]> points, double[] circle) {
        double sum = 0;
        for (double[] p : points) {
            double d = Math.hypot(p[0] - circle[0], p[1] - circle[1]) - circle[2];
            sum += d * d;
        }
        return Math.sqrt(sum / points.size());
    }

    /**
     * Chains the circles of successive slices ({@code slices}: one list of candidates per slice, in order): a circle
     * continues the chain whose last circle is nearest, within {@code maxGap} (and, with {@code sameRadius}, of a
     * radius within the merge tolerance); the others start chains. With {@code longOnly} only chains whose ends lie
     * at least {@code minLength} apart are kept.
     */
    public static List<List<Candidate>> chain(List<List<Candidate>> slices, double maxGap, double minLength,
            boolean sameRadius, boolean longOnly) {
        List<List<Candidate>> chains = new ArrayList<>();
        List<List<Candidate>> open = new ArrayList<>();
        for (List<Candidate> slice : slices) {
            List<List<Candidate>> next = new ArrayList<>();
            for (Candidate c : slice) {
                List<Candidate> best = null;
                double bestDistance = maxGap;
                for (List<Candidate> chain : open) {
                    Candidate last = chain.get(chain.size() - 1);
                    double d = distance(last, c);
                    if (d <= bestDistance && !next.contains(chain) && (!sameRadius
                            || Math.abs(last.score - c.score) <= FitSettings.radiusMergeTolerance * last.score)) {
                        best = chain;
                        bestDistance = d;
                    }
                }
                if (best == null) {
                    best = new ArrayList<>();
                    chains.add(best);
                }
                best.add(c);
                next.add(best);
            }
            open = next;
        }
        if (longOnly) {
            chains.removeIf(chain -> distance(chain.get(0), chain.get(chain.size() - 1)) < minLength);
        }
        return chains;
    }

    /**
     * The seeds that belong to the pipe of the first seed found: their indexes, in order, of the seeds whose
     * radius is within the merge tolerance of the first one's and whose axis is within the normal angle of it.
     */
    public static List<Integer> group(Candidate[] seeds) {
        List<Integer> group = new ArrayList<>();
        Candidate first = null;
        for (int i = 0; i < seeds.length; i++) {
            Candidate c = seeds[i];
            if (c == null) {
                continue;
            }
            if (first == null) {
                first = c;
                group.add(i);
            } else if (Math.abs(c.score - first.score) <= FitSettings.radiusMergeTolerance * first.score
                    && Math.abs(c.getFrame().getAxis().dot(first.getFrame().getAxis())) >= FitSettings.cosMaxNormalAngle) {
                group.add(i);
            }
        }
        return group;
    }

    private static double distance(Candidate a, Candidate b) {
        return Math.sqrt((a.x() - b.x()) * (a.x() - b.x()) + (a.y() - b.y()) * (a.y() - b.y())
                + (a.z() - b.z()) * (a.z() - b.z()));
    }
}
