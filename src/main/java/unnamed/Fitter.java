package unnamed;

import geometry.Vector3;
import geometry.Vector32;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Local circle fits of scan points: the cross-section of a pipe at a seed point or in a slice of a frame. A found
 * circle is a {@link Candidate}: its frame (origin the circle's centre, z the pipe axis) and its radius.
 */
public class Fitter {

    /** The axes tried when a cylinder's direction is not known. */
    public static final List<Vector3> axes = List.of(VectorMath.unitX(), VectorMath.unitY(), VectorMath.unitZ());

    /**
     * The pipe cross-section at the seed {@code center}: the samples of the sources within {@code reach} (but no
     * more than twice the largest radius) of the seed and outside the excluded zones, the pipe axis (the first of
     * {@code axes} when given, else the main direction of those samples) and the circle fitted to their projection
     * across the axis. Null when too few samples, or the radius is outside the limits.
     */
    public static Candidate fit(Vector32 center, Vector3[] axes, double reach, double spacing, double minCount,
            Limits limits, Config2 project, List<PointSource> sources, List<Zone> excluded, boolean subMillimetre,
            int minSamples, String debugLabel, String name, boolean largest, Map<SizedItem, SizedItem> cache,
            int maxPoints) {
        double r = Math.min(reach, 2.0 * limits.max());
        Zone ball = new Zone() {
            @Override
            public boolean contains(double x, double y, double z) {
                double dx = x - center.x, dy = y - center.y, dz = z - center.z;
                return dx * dx + dy * dy + dz * dz <= r * r;
            }
        };
        List<Sample> samples = SplitBuilder.build(Collections.singletonList(ball), sources, excluded, project,
                maxPoints, subMillimetre, minSamples, null, 0, SampleRef::new, cache);
        if (samples.size() < Math.max(3, minCount)) {
            return null;
        }
        Vector3 axis;
        if (axes != null && axes.length > 0 && axes[0] != null) {
            axis = new Vector3(axes[0]);
        } else {
            AxisEstimate estimate = AxisEstimate.estimateAxis(samples, samples.size(), largest);
            if (estimate == null) {
                return null;
            }
            axis = estimate.axis;
        }
        AxisFrame frame = new AxisFrame();
        frame.setOrigin(center);
        frame.setAxis(axis, false);
        Candidate found = fit(frame, 2.0 * r, 2.0 * r, null, project, samples, limits, null, null, largest, r,
                (int) minCount, FitSettings.cosMaxNormalAngle, 0.0, Double.POSITIVE_INFINITY, FitSettings.maxIterations);
        if (found != null && debugLabel != null) {
            Checks.note(debugLabel, name + " r=" + found.score, false);
        }
        return found;
    }

    /**
     * The circle fitted to the samples in the box of the frame ({@code width} by {@code height} across its z axis,
     * {@code thickness} along it), seen across z: first algebraically, then refined by up to {@code iterations}
     * geometric steps. Null with fewer than {@code minCount} samples, or a radius outside [rMin, rMax] or the limits.
     */
    public static Candidate fit(AxisFrame frame, double width, double height, Object unused, Config2 project,
            List<Sample> samples, Limits limits, Object unused2, Object unused3, boolean largest, double thickness,
            int minCount, double cosMaxAngle, double rMin, double rMax, int iterations) {
        List<double[]> points = new ArrayList<>();
        for (Sample s : samples) {
            double x = frame.localX(s.getX(), s.getY(), s.getZ());
            double y = frame.localY(s.getX(), s.getY(), s.getZ());
            double z = frame.localZ(s.getX(), s.getY(), s.getZ());
            if (Math.abs(x) <= 0.5 * width && Math.abs(y) <= 0.5 * height && Math.abs(z) <= thickness) {
                points.add(new double[] { x, y });
            }
        }
        if (points.size() < Math.max(3, minCount)) {
            return null;
        }
        double[] circle = circle(points, iterations);
        if (circle == null || circle[2] < rMin || circle[2] > rMax || (limits != null && !limits.contains(circle[2]))) {
            return null;
        }
        AxisFrame found = new AxisFrame(frame);
        found.setOrigin(frame.toWorld(circle[0], circle[1], 0.0));
        return new Candidate(found, circle[2]);
    }

    /** Whether a refitted radius is the expected one within the radius tolerance. */
    public static boolean accept(double score, double radius) {
        return Math.abs(score - radius) <= FitSettings.ratioTolerance * radius;
    }

    /** Centre x, y and radius of the circle through the 2D points (Kasa fit, then Gauss-Newton steps); null if degenerate. */
    static double[] circle(List<double[]> points, int iterations) {
        double[][] m = new double[3][4];
        for (double[] p : points) {
            double[] row = { p[0], p[1], 1.0, -(p[0] * p[0] + p[1] * p[1]) };
            for (int a = 0; a < 3; a++) {
                for (int b = 0; b < 4; b++) {
                    m[a][b] += row[a] * row[b];
                }
            }
        }
        double[] abc = solve3(m);
        if (abc == null) {
            return null;
        }
        double cx = -abc[0] / 2, cy = -abc[1] / 2;
        double r2 = cx * cx + cy * cy - abc[2];
        if (!(r2 > 0)) {
            return null;
        }
        double r = Math.sqrt(r2);
        for (int it = 0; it < iterations; it++) {
            double[][] n = new double[3][4];
            for (double[] p : points) {
                double dx = p[0] - cx, dy = p[1] - cy, d = Math.hypot(dx, dy);
                if (d == 0) {
                    continue;
                }
                double[] j = { -dx / d, -dy / d, -1.0 };
                double res = d - r;
                for (int a = 0; a < 3; a++) {
                    for (int b = 0; b < 3; b++) {
                        n[a][b] += j[a] * j[b];
                    }
                    n[a][3] -= j[a] * res;
                }
            }
            double[] step = solve3(n);
            if (step == null) {
                break;
            }
            cx += step[0];
            cy += step[1];
            r += step[2];
            if (Math.abs(step[0]) + Math.abs(step[1]) + Math.abs(step[2]) < 1e-9) {
                break;
            }
        }
        return r > 0 ? new double[] { cx, cy, r } : null;
    }

    /** Solves a 3x3 system given as an augmented 3x4 matrix; null when singular. */
    private static double[] solve3(double[][] m) {
        for (int c = 0; c < 3; c++) {
            int pivot = c;
            for (int r = c + 1; r < 3; r++) {
                if (Math.abs(m[r][c]) > Math.abs(m[pivot][c])) {
                    pivot = r;
                }
            }
            if (Math.abs(m[pivot][c]) < 1e-300) {
                return null;
            }
            double[] t = m[c];
            m[c] = m[pivot];
            m[pivot] = t;
            for (int r = c + 1; r < 3; r++) {
                double f = m[r][c] / m[c][c];
                for (int j = c; j < 4; j++) {
                    m[r][j] -= f * m[c][j];
                }
            }
        }
        double[] x = new double[3];
        for (int r = 2; r >= 0; r--) {
            double s = m[r][3];
            for (int j = r + 1; j < 3; j++) {
                s -= m[r][j] * x[j];
            }
            x[r] = s / m[r][r];
        }
        return x;
    }
}
