package unnamed;

import geometry.Vector32;

import java.util.ArrayList;
import java.util.List;

/** A rebuilt pipe run: its axis points and radius; built as a {@link CylinderRing}, one cylinder per segment. */
public class Solid extends ItemModifier {

    final List<Vector32> points;
    final double radius;

    public Solid(List<Vector32> points, double radius) {
        this.points = new ArrayList<>(points);
        this.radius = radius;
    }

    @Override
    public Document3 build(Context ctx, Config2 config, boolean withChildren, boolean notify) {
        CylinderRing ring = new CylinderRing(ctx, config);
        ring.setRing(points, (float) radius);
        ring.finish();
        return ring;
    }

    /** The run's segments as cylinders. */
    public List<Document3> getMembers(boolean scaled) {
        List<Document3> members = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            CylinderFace segment = new CylinderFace(null, null);
            segment.setGeometry(points.get(i - 1), points.get(i), radius);
            members.add(segment);
        }
        return members;
    }
}
