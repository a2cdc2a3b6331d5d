package geometry;

/** Where a shape lies on a panorama: its pixel bounds, left x, top y, right z, bottom w. */
public class ProjectionResult {
    public final double x;
    public final double y;
    public final double z;
    public final double w;

    public ProjectionResult(double x, double y, double z, double w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
