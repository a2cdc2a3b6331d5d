package unnamed;

import geometry.Vector3;

import java.util.List;

import org.jogamp.vecmath.Tuple3d;

/** The sphere that touches a surface at a point with a given normal and best meets the samples around it. */
public class RayUtils {

    /**
     * Fits the sphere through the seed whose center lies at seed - t * axis (axis: outward normal) to the samples,
     * by least squares of |p - c|^2 - t^2 = |d|^2 + 2 t (d . axis). Returns (t, rms distance error, |t|): t is negative
     * when the center lies ahead along the axis.
     */
    public static Vector3 refine(Tuple3d seed, Vector3 axis, List<Sample> samples) {
        double num = 0, den = 0;
        for (Sample s : samples) {
            double dx = s.getX() - seed.x, dy = s.getY() - seed.y, dz = s.getZ() - seed.z;
            double along = dx * axis.x + dy * axis.y + dz * axis.z;
            num += (dx * dx + dy * dy + dz * dz) * along;
            den += along * along;
        }
        if (den == 0) {
            return new Vector3(0, 0, 0);
        }
        double t = -num / (2 * den);
        double cx = seed.x - t * axis.x, cy = seed.y - t * axis.y, cz = seed.z - t * axis.z;
        double sum = 0;
        for (Sample s : samples) {
            double e = Math.sqrt((s.getX() - cx) * (s.getX() - cx) + (s.getY() - cy) * (s.getY() - cy)
                    + (s.getZ() - cz) * (s.getZ() - cz)) - Math.abs(t);
            sum += e * e;
        }
        return new Vector3(t, samples.isEmpty() ? 0 : Math.sqrt(sum / samples.size()), Math.abs(t));
    }

    /** 0 when the samples show no sphere (error not below the radius), 1 when the axis points out, 2 when in. */
    public static int classify(double t, double error) {
        if (!(error < Math.abs(t))) {
            return 0;
        }
        return t < 0 ? 2 : 1;
    }
}
