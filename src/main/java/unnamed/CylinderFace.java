package unnamed;

import java.util.Arrays;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Color3f;

import geometry.Vector3;
import geometry.Vector32;

/**
 * A cylinder in the scene, given by the two end points of its axis and its radius, open or closed at each end.
 * Faces use it as the handle that shows and picks their orientation.
 */
public class CylinderFace extends Document2 {

    /** Chord segments of the drawn circles. */
    private static final int SEGMENTS = 32;

    private Vector32 start = new Vector32();
    private Vector32 end = new Vector32(0, 0, 1);
    private double radius;
    private boolean[] caps = {true, true};
    private String material;

    /** The scene node built for the cylinder. */
    public static class Built {
        public final SceneNode node;

        Built(SceneNode node) {
            this.node = node;
        }
    }

    public CylinderFace(Context ctx, Config2 config) {
        super(ctx, config);
    }

    public void setAxis(Vector32 start, Vector32 end, double radius) {
        this.start = new Vector32(start);
        this.end = new Vector32(end);
        this.radius = radius;
    }

    /** Which ends are closed: first the start end, then the far end. */
    public void setCaps(boolean[] caps) {
        this.caps = Arrays.copyOf(caps, 2);
    }

    /** The appearance key the cylinder is drawn with. */
    public void setMaterial(String material) {
        this.material = material;
    }

    /** The cylinder's diameter (twice its radius). */
    public float radius(boolean scaled) {
        return (float) (2 * radius);
    }

    public double height(boolean scaled) {
        return start.distance(end);
    }

    /** Places the cylinder's frame: origin on the start point, z along the axis. */
    @Override
    public void rebuild() {
        AxisFrame f = new AxisFrame();
        f.setOrigin(start);
        Vector3 axis = new Vector3(end);
        axis.sub(start);
        if (axis.lengthSquared() > 0)
            f.setAxis(axis, false);
        frame = f;
        width = 2 * radius;
        height = 2 * radius;
        depth = axis.length();
        super.rebuild();
    }

    /** Distance from the point to the cylinder's surface: its side and its closed ends. */
    @Override
    public double distanceTo(double x, double y, double z) {
        Vector3 axis = new Vector3(end);
        axis.sub(start);
        double length = axis.length();
        if (length == 0)
            return Math.sqrt(sq(x - start.x) + sq(y - start.y) + sq(z - start.z));
        axis.scale(1 / length);
        double t = (x - start.x) * axis.x + (y - start.y) * axis.y + (z - start.z) * axis.z;
        double px = x - start.x - t * axis.x, py = y - start.y - t * axis.y, pz = z - start.z - t * axis.z;
        double radial = Math.sqrt(px * px + py * py + pz * pz);
        double along = t < 0 ? -t : t > length ? t - length : 0;
        double best = Math.hypot(radial - radius, along);
        for (int i = 0; i < 2; i++) {
            if (caps[i]) {
                double outside = Math.max(0, radial - radius);
                best = Math.min(best, Math.hypot(outside, i == 0 ? t : t - length));
            }
        }
        return best;
    }

    private static double sq(double v) {
        return v * v;
    }

    /** The box of the cylinder's two end circles. */
    @Override
    public Bounds getBounds() {
        BoundingBox box = new BoundingBox();
        if (frame == null)
            return box;
        for (double d : new double[] {0, depth}) {
            AxisFrame f = new AxisFrame(frame);
            f.moveTo(frame.toWorld(0, 0, d));
            box.add(Arrays.asList(ShapeBuilder.circlePoints(f, radius, SEGMENTS)));
        }
        return box;
    }

    /** Where the ray from {@code origin} along {@code dir} first meets the cylinder's side, or null. */
    public HandleResult pick(Vector32 origin, Vector3 dir) {
        Vector3 axis = new Vector3(end);
        axis.sub(start);
        double length = axis.length();
        if (length == 0)
            return null;
        axis.scale(1 / length);
        Vector3 w = new Vector3(origin);
        w.sub(start);
        Vector3 d = new Vector3(dir);
        d.normalize();
        // components perpendicular to the axis
        Vector3 dp = new Vector3(d);
        dp.scaleAdd(-d.dot(axis), axis, dp);
        Vector3 wp = new Vector3(w);
        wp.scaleAdd(-w.dot(axis), axis, wp);
        double a = dp.dot(dp), b = 2 * dp.dot(wp), c = wp.dot(wp) - radius * radius;
        double disc = b * b - 4 * a * c;
        if (a == 0 || disc < 0)
            return null;
        double root = Math.sqrt(disc);
        for (double t : new double[] {(-b - root) / (2 * a), (-b + root) / (2 * a)}) {
            if (t < 0)
                continue;
            Vector32 hit = new Vector32(origin);
            hit.scaleAdd(t, d, hit);
            Vector3 rel = new Vector3(hit);
            rel.sub(start);
            double along = rel.dot(axis);
            if (along >= 0 && along <= length)
                return new HandleResult(this, hit, t);
        }
        return null;
    }

    /** The cylinder's mesh as a scene node, in its colour, for {@code owner}'s drawing in the view. */
    public Built buildNode(Request request, Document2 owner) {
        if (frame == null)
            return new Built(null);
        AxisFrame far = new AxisFrame(frame);
        far.moveTo(frame.toWorld(0, 0, depth));
        MeshBuilder mesh = ShapeLoader.joinCircles(Arrays.asList(frame, far), Arrays.asList(radius, radius),
                SEGMENTS, caps[0] && caps[1]);
        Appearance appearance = new Appearance();
        appearance.setColoringAttributes(new ColoringAttributes(new Color3f(getColor().getRGBColorComponents(null)), ColoringAttributes.NICEST));
        appearance.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL,
                PolygonAttributes.CULL_NONE, 0));
        Shape3D shape = new Shape3D(mesh.toGeometry(), appearance);
        shape.setName(material);
        SceneNode node = new SceneNode();
        node.addChild(shape);
        return new Built(node);
    }

    /** The cylinder in a 3D view: its mesh ({@link #buildNode}). */
    @Override
    public void render(org.jogamp.java3d.BranchGroup scene, Request request, Result result) {
        SceneNode node = buildNode(request, this).node;
        if (node != null)
            scene.addChild(node);
        super.render(scene, request, result);
    }

    /** Places the cylinder on the axis from {@code start} to {@code end} with the radius, and builds it. */
    public void setGeometry(Vector32 start, Vector32 end, double radius) {
        setAxis(start, end, radius);
        rebuild();
    }

    /** Moves an end point of the axis (0 the start, 1 the far end). */
    public void setPoint(int index, Vector32 point) {
        if (index == 0)
            start = new Vector32(point);
        else
            end = new Vector32(point);
    }

    /** An end point of the axis (0 the start, 1 the far end). */
    public Vector32 pointAt(int index, boolean scaled) {
        return new Vector32(index == 0 ? start : end);
    }

    /** The unit direction of the axis, from the start to the far end. */
    public Vector3 normal(boolean scaled) {
        Vector3 axis = new Vector3(end);
        axis.sub(start);
        if (axis.lengthSquared() > 0)
            axis.normalize();
        return axis;
    }

    /**
     * Takes the cylinder of fitted model parameters {x0, y0, a, b, r} ({@link SphereModule}): the axis ends become
     * the projections of {@code from} and {@code to} onto the fitted axis, the radius the fitted one.
     */
    public void applyParams(double[] params, Vector32 from, Vector32 to) {
        Vector3 axis = SphereModule.axisOf(params);
        Vector32 base = new Vector32(params[0], params[1], 0);
        Vector32[] ends = new Vector32[2];
        Vector32[] given = {from, to};
        for (int i = 0; i < 2; i++) {
            Vector3 w = new Vector3(given[i]);
            w.sub(base);
            ends[i] = new Vector32(base);
            ends[i].scaleAdd(w.dot(axis), axis, ends[i]);
        }
        setGeometry(ends[0], ends[1], Math.abs(params[4]));
    }

    /** Distance of the point from the cylinder's side: negative inside, positive outside. */
    public double signedDistance(org.jogamp.vecmath.Tuple3d p) {
        double[] foot = new double[3];
        return CylinderModule.axisDistance(p.x, p.y, p.z, CylinderModule.modelParams(start, end, radius), foot) - radius;
    }

    /** Builds the cylinder again after its axis or radius changed. */
    public void updateShape() {
        rebuild();
    }

    /** Takes the changed geometry in and tells the views. */
    public void commit() {
        markChanged(true);
    }

    public boolean isFrozen() {
        return isReadOnly();
    }

    /** The folder the cylinder is filed in. */
    public ColoredItem getOwner() {
        return getParent();
    }

    /**
     * Fits the cylinder model to the samples of the sources that lie in the cylinder (grown by a tenth) and outside
     * the excluded zones, starting from the cylinder's axis and radius; the model with its fit error, null without samples.
     */
    public Model2 measure(java.util.List<PointSource> sources, java.util.List<Zone> excluded, boolean subMillimetre,
            int minCount, java.util.Map<SizedItem, SizedItem> cache, int maxPoints) {
        CylinderFace region = new CylinderFace(null, getSession());
        region.setGeometry(start, end, 1.1 * radius);
        java.util.List<Sample> samples = SplitBuilder.build(java.util.Collections.singletonList(new ShapeZone(region)),
                sources, excluded, getSession(), maxPoints, subMillimetre, minCount, null, 0, SampleRef::new, cache);
        if (samples.isEmpty())
            return null;
        Model2 model = new CylinderModule();
        model.setParams(CylinderModule.modelParams(start, end, radius));
        model.fit(samples, null);
        return model;
    }

    /** Whether the point lies in the solid cylinder. */
    @Override
    public boolean containsPoint(double x, double y, double z) {
        Vector3 axis = new Vector3(end);
        axis.sub(start);
        double length2 = axis.lengthSquared();
        double t = length2 > 0 ? ((x - start.x) * axis.x + (y - start.y) * axis.y + (z - start.z) * axis.z) / length2 : 0;
        double[] foot = new double[3];
        return t >= 0 && t <= 1
                && CylinderModule.axisDistance(x, y, z, CylinderModule.modelParams(start, end, radius), foot) <= radius;
    }
}
