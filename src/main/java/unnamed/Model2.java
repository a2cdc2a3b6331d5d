package unnamed;

import java.util.List;
import java.util.Locale;

/**
 * A shape model fitted to point samples by Levenberg-Marquardt least squares: subclasses give the parameter count,
 * the distance of a point to the shape, its signed error and the derivatives of that error.
 * A model is saved as lines {@code KEY=value} (TYPE, PARAMS, ERROR) and read back with {@link #load(String[])}.
 */
public abstract class Model2 {
  private static final String NAME = "Shape model";
  private static final int MAX_ITERATIONS = 100;
  private static final double INITIAL_LAMBDA = 1e-3;
  private static final double MIN_IMPROVEMENT = 1e-12;

  public double[] params;
  /** RMS of the signed errors of the points used in the last fit. */
  public double error = Double.NaN;

  public abstract int paramCount();

  public abstract int maxPoints();

  public abstract double distance(double px, double py, double pz, double[] params, double[] distOut);

  public abstract double signedDistanceError(double px, double py, double pz, double[] params, double[] distOut, double cachedError);

  public abstract double partialDerivative(int paramIndex, double px, double py, double pz, double[] params, double[] distOut, double cachedError);

  public static String text() {
    return NAME;
  }

  protected void setDimension(int n) {
    params = new double[n];
  }

  public double[] getParams() {
    return params;
  }

  public void setParams(double[] values) {
    params = values.clone();
  }

  public void setInitialValues(double[] values) {
    setParams(values);
  }

  public double getError() {
    return error;
  }

  public void fit(List<Sample> samples, short[] inliers) {
    fit(samples, inliers, new double[samples.size()]);
  }

  /**
   * Fits the parameters, starting from the current ones, to the samples whose inlier flag is non-zero (all when
   * {@code inliers} is null). Leaves each sample's signed error in {@code distances}.
   */
  public void fit(List<Sample> samples, short[] inliers, double[] distances) {
    int n = paramCount();
    int used = 0;
    for (int i = 0; i < samples.size(); i++) {
      if (inliers == null || inliers[i] != 0) used++;
    }
    int stride = Math.max(1, (used + maxPoints() - 1) / maxPoints());
    double[][] pts = new double[(used + stride - 1) / stride][];
    int k = 0, seen = 0;
    for (int i = 0; i < samples.size(); i++) {
      if (inliers != null && inliers[i] == 0) continue;
      if (seen++ % stride == 0) {
        Sample s = samples.get(i);
        pts[k++] = new double[] {s.getX(), s.getY(), s.getZ()};
      }
    }
    double[] scratch = new double[3];
    double lambda = INITIAL_LAMBDA;
    double cost = cost(pts, params, scratch);
    for (int iter = 0; iter < MAX_ITERATIONS && k > 0; iter++) {
      double[][] jtj = new double[n][n];
      double[] jtr = new double[n];
      double[] row = new double[n];
      for (double[] p : pts) {
        double d = distance(p[0], p[1], p[2], params, scratch);
        double r = signedDistanceError(p[0], p[1], p[2], params, scratch, d);
        for (int a = 0; a < n; a++) {
          row[a] = partialDerivative(a, p[0], p[1], p[2], params, scratch, d);
        }
        for (int a = 0; a < n; a++) {
          jtr[a] += row[a] * r;
          for (int b = 0; b < n; b++) jtj[a][b] += row[a] * row[b];
        }
      }
      boolean improved = false;
      while (lambda < 1e12) {
        double[][] m = new double[n][n + 1];
        for (int a = 0; a < n; a++) {
          System.arraycopy(jtj[a], 0, m[a], 0, n);
          m[a][a] += lambda * (jtj[a][a] == 0 ? 1 : jtj[a][a]);
          m[a][n] = -jtr[a];
        }
        double[] step = solve(m);
        if (step != null) {
          double[] trial = params.clone();
          for (int a = 0; a < n; a++) trial[a] += step[a];
          double trialCost = cost(pts, trial, scratch);
          if (trialCost < cost) {
            improved = cost - trialCost > MIN_IMPROVEMENT * Math.max(1, cost);
            params = trial;
            cost = trialCost;
            lambda /= 10;
            break;
          }
        }
        lambda *= 10;
      }
      if (!improved) break;
    }
    error = k > 0 ? Math.sqrt(cost / k) : Double.NaN;
    for (int i = 0; i < samples.size() && i < distances.length; i++) {
      Sample s = samples.get(i);
      double d = distance(s.getX(), s.getY(), s.getZ(), params, scratch);
      distances[i] = signedDistanceError(s.getX(), s.getY(), s.getZ(), params, scratch, d);
    }
  }

  /** Sets the error to the RMS of the signed errors of the samples whose inlier flag is non-zero (all when null). */
  public void evaluate(List<Sample> samples, short[] inliers) {
    double sum = 0;
    int used = 0;
    double[] scratch = new double[3];
    for (int i = 0; i < samples.size(); i++) {
      if (inliers != null && inliers[i] == 0) continue;
      Sample s = samples.get(i);
      double r = signedDistanceError(s.getX(), s.getY(), s.getZ(), params, scratch,
          distance(s.getX(), s.getY(), s.getZ(), params, scratch));
      sum += r * r;
      used++;
    }
    error = used > 0 ? Math.sqrt(sum / used) : Double.NaN;
  }

  private double cost(double[][] pts, double[] p, double[] scratch) {
    double sum = 0;
    for (double[] q : pts) {
      double d = distance(q[0], q[1], q[2], p, scratch);
      double r = signedDistanceError(q[0], q[1], q[2], p, scratch, d);
      sum += r * r;
    }
    return sum;
  }

  /** Gaussian elimination with partial pivoting on an n x (n+1) augmented matrix; null when singular. */
  private static double[] solve(double[][] m) {
    int n = m.length;
    for (int c = 0; c < n; c++) {
      int pivot = c;
      for (int r = c + 1; r < n; r++) if (Math.abs(m[r][c]) > Math.abs(m[pivot][c])) pivot = r;
      if (Math.abs(m[pivot][c]) < 1e-300) return null;
      double[] t = m[c]; m[c] = m[pivot]; m[pivot] = t;
      for (int r = c + 1; r < n; r++) {
        double f = m[r][c] / m[c][c];
        for (int j = c; j <= n; j++) m[r][j] -= f * m[c][j];
      }
    }
    double[] x = new double[n];
    for (int r = n - 1; r >= 0; r--) {
      double s = m[r][n];
      for (int j = r + 1; j < n; j++) s -= m[r][j] * x[j];
      x[r] = s / m[r][r];
    }
    return x;
  }

  /** Reads the PARAMS (comma separated) and ERROR lines of a saved model. */
  public void load(String[] lines) {
    for (String line : lines) {
      int eq = line.indexOf('=');
      if (eq < 0) continue;
      String key = line.substring(0, eq).trim().toUpperCase(Locale.ROOT);
      String value = line.substring(eq + 1).trim();
      if (key.equals("PARAMS")) {
        String[] parts = value.split(",");
        double[] p = new double[parts.length];
        for (int i = 0; i < parts.length; i++) p[i] = Double.parseDouble(parts[i].trim());
        params = p;
      } else if (key.equals("ERROR")) {
        error = Double.parseDouble(value);
      }
    }
  }

  /**
   * Fits the model, from its current parameters, to the samples of the data indexes that lie in one of the
   * {@code includes} regions and in none of the {@code excludes}.
   */
  public void configure(List<DataIndex> indexes, List<? extends Zone> includes, List<Zone> excludes,
      boolean subMillimetre, int minCount, Config2 project, java.util.Map<SizedItem, SizedItem> mapping, int maxLevel) {
    List<Sample> found = SplitBuilder.build(includes, indexes, excludes, project, 0, subMillimetre, minCount, null,
        maxLevel, s -> s, mapping);
    if (!found.isEmpty()) {
      fit(found, null);
    }
  }
}
