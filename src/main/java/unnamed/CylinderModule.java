package unnamed;

import geometry.Vector3;

import org.jogamp.vecmath.Tuple3d;

/**
 * Cylinder shape model: the axis through two points A and B and the radius, parameters {ax, ay, az, bx, by, bz, r}.
 * The signed error of a point is its distance from the axis less the radius.
 */
public class CylinderModule extends Model2 {
  static final int PARAM_COUNT = 7;
  private static final int MAX_POINTS = 2000;
  private static final double STEP = 1e-6;

  public CylinderModule() {
    setDimension(PARAM_COUNT);
  }

  /** Parameters of a cylinder whose axis runs from {@code start} to {@code end}. */
  public static double[] modelParams(Tuple3d start, Tuple3d end, double radius) {
    return new double[] {start.x, start.y, start.z, end.x, end.y, end.z, radius};
  }

  /** The unit axis direction of cylinder parameters. */
  public static Vector3 axisOf(double[] params) {
    Vector3 axis = new Vector3(params[3] - params[0], params[4] - params[1], params[5] - params[2]);
    axis.normalize();
    return axis;
  }

  /** Distance of the point from the line through A and B; distOut gets the foot point. */
  static double axisDistance(double px, double py, double pz, double[] p, double[] distOut) {
    double ux = p[3] - p[0], uy = p[4] - p[1], uz = p[5] - p[2];
    double len2 = ux * ux + uy * uy + uz * uz;
    double wx = px - p[0], wy = py - p[1], wz = pz - p[2];
    double t = len2 > 0.0 ? (wx * ux + wy * uy + wz * uz) / len2 : 0.0;
    double fx = p[0] + t * ux, fy = p[1] + t * uy, fz = p[2] + t * uz;
    if (distOut != null && distOut.length >= 3) {
      distOut[0] = fx;
      distOut[1] = fy;
      distOut[2] = fz;
    }
    double dx = px - fx, dy = py - fy, dz = pz - fz;
    return Math.sqrt(dx * dx + dy * dy + dz * dz);
  }

  @Override
  public int paramCount() {
    return PARAM_COUNT;
  }

  @Override
  public int maxPoints() {
    return MAX_POINTS;
  }

  @Override
  public double distance(double px, double py, double pz, double[] params, double[] distOut) {
    return axisDistance(px, py, pz, params, distOut);
  }

  @Override
  public double signedDistanceError(double px, double py, double pz, double[] params, double[] distOut, double cachedError) {
    return cachedError - params[6];
  }

  /** Central difference of the signed error in one parameter. */
  @Override
  public double partialDerivative(int paramIndex, double px, double py, double pz, double[] params, double[] distOut, double cachedError) {
    double[] q = params.clone();
    q[paramIndex] = params[paramIndex] + STEP;
    double up = signedDistanceError(px, py, pz, q, distOut, distance(px, py, pz, q, distOut));
    q[paramIndex] = params[paramIndex] - STEP;
    double down = signedDistanceError(px, py, pz, q, distOut, distance(px, py, pz, q, distOut));
    return (up - down) / (2.0 * STEP);
  }
}
