package unnamed;

import java.util.List;

/** A box-shaped region around shapes, grown by a margin: keeps later searches off what was rebuilt. */
public class PrismShape extends Document2 {

    private final Bounds box = new Bounds();

    public PrismShape(Context ctx, Config2 config) {
        super(ctx, config);
    }

    /** The prism around the shapes' boxes, grown by {@code margin} on every side. */
    public static PrismShape fromPoints(List<Document3> shapes, double margin, Config2 config) {
        PrismShape prism = new PrismShape(null, config);
        for (Document3 shape : shapes) {
            Bounds b = shape.getBounds();
            if (Bounds.isValid(b)) {
                prism.box.include(b.min().x - margin, b.min().y - margin, b.min().z - margin);
                prism.box.include(b.max().x + margin, b.max().y + margin, b.max().z + margin);
            }
        }
        return prism;
    }

    @Override
    public Bounds getBounds() {
        return new Bounds(box);
    }

    @Override
    public boolean containsPoint(double x, double y, double z) {
        Bounds b = getBounds();
        return Bounds.isValid(b) && x >= b.min().x && x <= b.max().x && y >= b.min().y && y <= b.max().y
                && z >= b.min().z && z <= b.max().z;
    }
}
