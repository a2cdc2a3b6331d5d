package unnamed;

/** A document drawn as a layer over the others (a page or image layer); it stacks below the base documents. */
public class Layer extends Document3 {

    /**
     * The box of the cloud points of the shape's project that lie within the shape's radius plus {@code margin}
     * (metres) of {@code centre}; an empty box when there are none.
     */
    public static Bounds fitBounds(double margin, RadialShape shape, geometry.Vector32 centre) {
        Bounds box = new Bounds();
        Config2 cs = shape.getCoordinateSystem();
        Model model = cs != null ? cs.getModel() : null;
        if (model == null || model.getCloud() == null) {
            return box;
        }
        double reach = shape.getRadius(false) + margin;
        for (Sample s : model.getCloud()) {
            if (VectorMath.distanceSquared(s.getX(), s.getY(), s.getZ(), centre.x, centre.y, centre.z) <= reach * reach) {
                box.include(s.getX(), s.getY(), s.getZ());
            }
        }
        return box;
    }
}
