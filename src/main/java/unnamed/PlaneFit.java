package unnamed;

import java.util.List;

import org.jogamp.vecmath.Tuple3d;

import geometry.Vector3;
import geometry.Vector32;

/**
 * The least-squares plane through a set of points: its centroid, unit normal (the direction of least spread) and the
 * root-mean-square distance of the points to it. With fewer points than asked for, the normal stays null.
 */
public class PlaneFit {
    public Vector32 point;
    public Vector3 normal;
    public double error = Double.POSITIVE_INFINITY;

    /**
     * @param upward turn the normal to point along +z
     */
    public static PlaneFit fit(List<? extends Tuple3d> points, int minPoints, boolean upward) {
        PlaneFit fit = new PlaneFit();
        int n = points.size();
        if (n < Math.max(3, minPoints))
            return fit;
        double cx = 0, cy = 0, cz = 0;
        for (Tuple3d p : points) {
            cx += p.x;
            cy += p.y;
            cz += p.z;
        }
        cx /= n;
        cy /= n;
        cz /= n;
        double[][] a = new double[3][3];
        for (Tuple3d p : points) {
            double[] d = {p.x - cx, p.y - cy, p.z - cz};
            for (int i = 0; i < 3; i++)
                for (int j = 0; j < 3; j++)
                    a[i][j] += d[i] * d[j];
        }
        double[][] v = eigenvectors(a);
        int least = 0;
        for (int i = 1; i < 3; i++)
            if (a[i][i] < a[least][least])
                least = i;
        Vector3 normal = new Vector3(v[0][least], v[1][least], v[2][least]);
        normal.normalize();
        if (upward && normal.z < 0)
            normal.negate();
        fit.point = new Vector32(cx, cy, cz);
        fit.normal = normal;
        fit.error = Math.sqrt(Math.max(0, a[least][least]) / n);
        return fit;
    }

    /** Jacobi rotations: diagonalises the symmetric {@code a} in place and returns the eigenvectors as columns. */
    private static double[][] eigenvectors(double[][] a) {
        double[][] v = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};
        for (int sweep = 0; sweep < 50; sweep++) {
            double off = Math.abs(a[0][1]) + Math.abs(a[0][2]) + Math.abs(a[1][2]);
            if (off < 1e-15)
                break;
            for (int p = 0; p < 2; p++) {
                for (int q = p + 1; q < 3; q++) {
                    if (Math.abs(a[p][q]) < 1e-300)
                        continue;
                    double theta = (a[q][q] - a[p][p]) / (2 * a[p][q]);
                    double t = Math.signum(theta) / (Math.abs(theta) + Math.sqrt(theta * theta + 1));
                    if (theta == 0)
                        t = 1;
                    double c = 1 / Math.sqrt(t * t + 1), s = t * c;
                    for (int k = 0; k < 3; k++) {
                        double akp = a[k][p], akq = a[k][q];
                        a[k][p] = c * akp - s * akq;
                        a[k][q] = s * akp + c * akq;
                    }
                    for (int k = 0; k < 3; k++) {
                        double apk = a[p][k], aqk = a[q][k];
                        a[p][k] = c * apk - s * aqk;
                        a[q][k] = s * apk + c * aqk;
                    }
                    for (int k = 0; k < 3; k++) {
                        double vkp = v[k][p], vkq = v[k][q];
                        v[k][p] = c * vkp - s * vkq;
                        v[k][q] = s * vkp + c * vkq;
                    }
                }
            }
        }
        return v;
    }
}
