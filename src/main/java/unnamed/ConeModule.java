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

  /**
   * Rebuilds the pipe run at the seed of the settings (its position, and its direction as the axis hint): the
   * cylinder found there ({@link ShapeFitter#createGroup}, ends searched when not a run) becomes the search shape,
   * and with {@code settings.runs} the run is followed through the scan past both ends ({@link RingPlacer}).
   * Null when no cylinder is found there.
   */
  public static BuildResult build(RebuildSettings settings, int mode, java.util.List<Zone> excluded, boolean subMillimetre,
      int minCount, boolean follow, boolean notify, ExportJob job, String name) {
    settings.toSettings();
    settings.noRadius = !settings.runs;
    CylinderFace found = ShapeFitter.createGroup(null, settings, excluded, subMillimetre, minCount, false, job, null, 0,
        false, false, false, false);
    if (found == null) {
      return null;
    }
    found.setName(name, false);
    java.util.List<geometry.Vector32> points = new java.util.ArrayList<>();
    points.add(found.pointAt(0, false));
    points.add(found.pointAt(1, false));
    CylinderRing run = new CylinderRing(null, found.getSession());
    run.setRing(points, 0.5f * found.radius(false));
    if (settings.runs && RingPlacer.place(run, excluded, settings.getShapes(), subMillimetre, minCount,
        settings.debugLabel, settings.limits, null, 0, follow, follow, true, settings.progress) < 0) {
      return null;
    }
    BuildResult result = new BuildResult();
    result.primary = found;
    result.solid = new Solid(run.getRing(), run.getRadius());
    return result;
  }
}
