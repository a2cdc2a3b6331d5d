package unnamed;

/** A ray hit on the surface of an analytic shape (a sphere). */
public class SurfaceHit extends RayHit {
}
