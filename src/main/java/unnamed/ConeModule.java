package unnamed;

/**
 * Cone shape model: apex A, a point B on the axis and the half opening angle in radians, parameters
 * {ax, ay, az, bx, by, bz, angle}. The signed error of a point is its distance from the cone's surface.
 */
public class ConeModule extends CylinderModule {

  /** Distance along the axis from the apex; distOut gets the radial distance. */
  @Override
  public double distance(double px, double py, double pz, double[] params, double[] distOut) {
    double radial = axisDistance(px, py, pz, params, distOut);
    double ux = params[3] - params[0], uy = params[4] - params[1], uz = params[5] - params[2];
    double len = Math.sqrt(ux * ux + uy * uy + uz * uz);
    double along = len > 0.0 ? ((px - params[0]) * ux + (py - params[1]) * uy + (pz - params[2]) * uz) / len : 0.0;
    if (distOut != null && distOut.length >= 4) {
      distOut[3] = radial;
    }
    return along;
  }

  @Override
  public double signedDistanceError(double px, double py, double pz, double[] params, double[] distOut, double cachedError) {
    double radial = axisDistance(px, py, pz, params, null);
    return radial * Math.cos(params[6]) - cachedError * Math.sin(params[6]);
  }
}
