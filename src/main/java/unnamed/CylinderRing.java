package unnamed;

import java.util.ArrayList;
import java.util.List;

import geometry.Vector32;

/** A pipe run: a polyline of axis points with one radius, made of one cylinder per segment. */
public class CylinderRing extends AbstractShape {

    private final List<Vector32> ring = new ArrayList<>();
    private double radius;

    public CylinderRing(Context ctx, Config2 config) {
        super(ctx, config);
    }

    /** Sets the axis points of the run and its radius. */
    public void setRing(List<Vector32> points, float radius) {
        ring.clear();
        for (Vector32 p : points)
            ring.add(new Vector32(p));
        this.radius = radius;
    }

    public List<Vector32> getRing() {
        return ring;
    }

    public double getRadius() {
        return radius;
    }

    /** The number of axis points. */
    public int getCount() {
        return ring.size();
    }

    /** The length of the run along its axis. */
    public double getHeight() {
        double length = 0;
        for (int i = 1; i < ring.size(); i++)
            length += ring.get(i - 1).distance(ring.get(i));
        return length;
    }

    /** The run in a 3D view: the cylinder of each segment. */
    @Override
    public void render(org.jogamp.java3d.BranchGroup scene, Request request, Result result) {
        for (int i = 1; i < ring.size(); i++) {
            CylinderFace segment = new CylinderFace(null, getSession());
            segment.setGeometry(ring.get(i - 1), ring.get(i), radius);
            segment.render(scene, request, result);
        }
    }

    /** Distance from the point to the nearest segment's surface. */
    @Override
    public double distanceTo(double x, double y, double z) {
        double best = Double.POSITIVE_INFINITY;
        for (int i = 1; i < ring.size(); i++) {
            CylinderFace segment = new CylinderFace(null, null);
            segment.setAxis(ring.get(i - 1), ring.get(i), radius);
            best = Math.min(best, segment.distanceTo(x, y, z));
        }
        return best;
    }

    /** Whether the point lies in one of the run's cylinders. */
    @Override
    public boolean containsPoint(double x, double y, double z) {
        for (int i = 1; i < ring.size(); i++) {
            CylinderFace segment = new CylinderFace(null, null);
            segment.setAxis(ring.get(i - 1), ring.get(i), radius);
            if (segment.containsPoint(x, y, z))
                return true;
        }
        return false;
    }

    /** The cylinder model from the first to the last axis point, fitted to the samples in and near the run. */
    @Override
    public Model2 buildModel(FitSettings settings, List<Zone> excluded, boolean subMillimetre, int minCount,
            java.util.Map<Object, SizedItem> cache, int maxLevel) {
        if (ring.size() < 2)
            return null;
        ShapeZone zone = new ShapeZone(this, getProject(), IsolateLevel.ISOLATE, (float) (FitSettings.ratioTolerance * radius));
        List<Sample> samples = SplitBuilder.build(java.util.Collections.singletonList(zone), settings.getShapes(), excluded,
                getSession(), 0, subMillimetre, minCount, null, maxLevel, SampleRef::new, cache);
        if (samples.isEmpty())
            return null;
        Model2 model = new CylinderModule();
        model.setParams(CylinderModule.modelParams(ring.get(0), ring.get(ring.size() - 1), radius));
        model.fit(samples, null);
        return model;
    }
}
