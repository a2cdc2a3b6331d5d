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
}
