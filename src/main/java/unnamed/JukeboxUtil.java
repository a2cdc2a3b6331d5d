package unnamed;

/** The scales of the panorama spheres in the 3D view: of the sphere's radius, and the scene units per unit of the project. */
public final class JukeboxUtil {
    public static double radiusScale = 1.0;
    public static double unitScale = 1.0;

    private JukeboxUtil() {
    }
}
