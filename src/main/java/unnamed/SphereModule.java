package unnamed;

import geometry.Vector3;

import org.jogamp.vecmath.Tuple3d;

/**
 * The cylinder model the pipe search of {@link ShapeFitter} fits in the span's local frame (axis close to z):
 * the axis through (x0, y0, 0) with direction (a, b, 1) and the radius, parameters {x0, y0, a, b, r}.
 */
public class SphereModule extends CylinderModule {
  private static final int PARAMS = 5;

  public SphereModule() {
    setDimension(PARAMS);
  }

  /** Parameters of the cylinder whose axis runs from {@code start} to {@code end}. */
  public static double[] modelParams(Tuple3d start, Tuple3d end, double radius) {
    double dz = end.z - start.z;
    double a = dz != 0.0 ? (end.x - start.x) / dz : 0.0;
    double b = dz != 0.0 ? (end.y - start.y) / dz : 0.0;
    return new double[] {start.x - a * start.z, start.y - b * start.z, a, b, radius};
  }

  /** The unit axis direction of the parameters. */
  public static Vector3 axisOf(double[] params) {
    Vector3 axis = new Vector3(params[2], params[3], 1.0);
    axis.normalize();
    return axis;
  }

  @Override
  public int paramCount() {
    return PARAMS;
  }

  @Override
  public double distance(double px, double py, double pz, double[] params, double[] distOut) {
    double[] line = {params[0], params[1], 0.0, params[0] + params[2], params[1] + params[3], 1.0};
    return axisDistance(px, py, pz, line, distOut);
  }

  @Override
  public double signedDistanceError(double px, double py, double pz, double[] params, double[] distOut, double cachedError) {
    return cachedError - params[4];
  }

  /** Signed distance of the point from the side of the cylinder with the axis A-B and the radius. */
  public static double residual(double px, double py, double pz, double ax, double ay, double az, double bx, double by,
      double bz, double radius) {
    return axisDistance(px, py, pz, new double[] {ax, ay, az, bx, by, bz}, null) - radius;
  }

  /** The signed distances of the samples from the side of the cylinder with the axis A-B and the radius. */
  public static double[] signedDistances(java.util.List<Sample> samples, double ax, double ay, double az, double bx,
      double by, double bz, double radius) {
    double[] out = new double[samples.size()];
    for (int i = 0; i < out.length; i++) {
      Sample s = samples.get(i);
      out[i] = residual(s.getX(), s.getY(), s.getZ(), ax, ay, az, bx, by, bz, radius);
    }
    return out;
  }
}
