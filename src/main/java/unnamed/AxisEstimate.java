package unnamed;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import geometry.Vector3;

import java.util.List;

/** The main direction of a patch of samples from the eigenvectors of their covariance. */
public class AxisEstimate {

    public Vector3 axis;

    /**
     * The axis of the first count samples: the direction of least spread (the normal of a surface patch), or of
     * most spread when largest is set. Null with fewer than three samples.
     */
    public static AxisEstimate estimateAxis(List<Sample> samples, int count, boolean largest) {
        int n = Math.min(count, samples.size());
        if (n < 3) {
            return null;
        }
        double mx = 0, my = 0, mz = 0;
        for (int i = 0; i < n; i++) {
            Sample s = samples.get(i);
            mx += s.getX();
            my += s.getY();
            mz += s.getZ();
        }
        mx /= n;
        my /= n;
        mz /= n;
        double[][] c = new double[3][3];
        for (int i = 0; i < n; i++) {
            Sample s = samples.get(i);
            double[] d = {s.getX() - mx, s.getY() - my, s.getZ() - mz};
            for (int a = 0; a < 3; a++) {
                for (int b = 0; b < 3; b++) {
                    c[a][b] += d[a] * d[b] / n;
                }
            }
        }
        EigenvalueDecomposition eig = new Matrix(c).eig();
        double[] values = eig.getRealEigenvalues();
        int pick = 0;
        for (int k = 1; k < 3; k++) {
            if (largest ? values[k] > values[pick] : values[k] < values[pick]) {
                pick = k;
            }
        }
        Matrix v = eig.getV();
        AxisEstimate result = new AxisEstimate();
        result.axis = new Vector3(v.get(0, pick), v.get(1, pick), v.get(2, pick));
        result.axis.normalize();
        return result;
    }
}
