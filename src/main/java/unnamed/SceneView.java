package unnamed;

import java.util.ArrayList;
import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

import geometry.Vector3;
import geometry.Vector32;

/**
 * A scene that a 3D view shows of an element, made of tiles at several levels of detail (a panorama's sphere). It
 * loads into a branch of its own in the view's scene; at each change of the camera it walks its tiles and draws those
 * in sight that its point budget takes, each place of the grid at the finest level taken. The walk's settings are
 * those of the 3D point view options (GraphOptionsPlugin): how sight is tested, the walk's order, the levels drawn,
 * the budget, and what is drawn besides (bounding boxes, the frustum, tiles coloured by level).
 */
public abstract class SceneView {
    /** While set, walks leave the drawn tiles as they are (the camera moves over a frozen scene). */
    public static final AtomicBoolean freezeUpdate = new AtomicBoolean();
    private static volatile boolean showFrustum;
    private static volatile boolean colorizeNodes;
    private static final Color3f WHITE = new Color3f(1f, 1f, 1f);
    private static final Color3f[] LEVEL_COLORS = {new Color3f(1f, 0.3f, 0.3f), new Color3f(0.3f, 1f, 0.3f),
            new Color3f(0.3f, 0.3f, 1f), new Color3f(1f, 1f, 0.3f)};
    /** Bins of the histogram of the tiles' priorities. */
    private static final int BINS = 100;

    protected final Element2 element;
    protected final FlagUtil view;
    /** The scene's branch in the view. */
    protected final BranchGroup sceneRoot = new BranchGroup();
    protected CompletableFuture<Boolean> pendingLoad;
    protected volatile boolean loading;

    private final NodeTree tree = new NodeTree();
    private final Histogram histogram;
    private final List<IsolateSetting> walked = new ArrayList<>();
    private final DoubleSummaryStatistics walkDepth = new DoubleSummaryStatistics();
    private final DoubleSummaryStatistics lineDepth = new DoubleSummaryStatistics();
    private VisibilityMethod visibilityMethod = VisibilityMethod.BOUNDING_BOX_INTERSECTS_FRUSTUM;
    private WalkMethod walkMethod = WalkMethod.DEFAULT;
    private boolean oldSort;
    private int rangeStart = 0;
    private int rangeEnd = 15;
    private ViewBounds bounds = ViewBounds.FULL;
    private BranchGroup frustum;
    private long loads;

    protected SceneView(Element2 element, FlagUtil view, ViewControl control) {
        this.element = element;
        this.view = view;
        sceneRoot.setCapability(Group.ALLOW_CHILDREN_EXTEND);
        sceneRoot.setCapability(Group.ALLOW_CHILDREN_WRITE);
        sceneRoot.setCapability(Group.ALLOW_CHILDREN_READ);
        sceneRoot.setCapability(Node.ALLOW_PARENT_READ);
        sceneRoot.setCapability(BranchGroup.ALLOW_DETACH);
        histogram = new Histogram(BINS, walked, 1.0);
        control.setView(this);
    }

    /** The tiles of the scene, of every level. */
    protected abstract List<Tile> getTiles();

    /** Starts loading the scene of the layer into the part of the view; the future tells whether the view must be drawn again. */
    protected abstract CompletableFuture<Boolean> startLoad(ViewBounds bounds, LayerKind layer, boolean force,
            FadeInFuture fade, long loadId);

    /** Whether the scene is loaded and needs no load. */
    protected abstract boolean isReady();

    /** Places the scene where its element stands. */
    public abstract void updateTransform();

    public abstract void onViewEvent(ViewEvent event, ViewState state);

    /** Walks the tiles for the camera of the request; true when the drawn tiles changed. */
    public abstract boolean applyTo(Request request, boolean opaque);

    protected abstract Object getModel();

    public abstract boolean isBusy();

    /** Takes the scene out of the view and lets go of its tiles. */
    public abstract void release();

    /** Loads the layer's scene into the part of the view (a running load gives way), with a fade over the view or none. */
    public synchronized CompletableFuture<Boolean> load(ViewBounds bounds, LayerKind layer, FadeInFuture fade) {
        if (isReady()) {
            return CompletableFuture.completedFuture(false);
        }
        if (pendingLoad != null) {
            pendingLoad.cancel(true);
        }
        pendingLoad = startLoad(bounds, layer, true, fade, ++loads);
        return pendingLoad;
    }

    /** Ends a load whose tiles are built: the scene goes into the view and is walked for the camera. */
    protected void completeLoad(ViewBounds bounds, LayerKind layer, boolean force, FadeInFuture fade, Element2 element) {
        this.bounds = bounds != null ? bounds : ViewBounds.FULL;
        if (!isAttached()) {
            view.getCanvas().addNode(sceneRoot);
        }
        loading = false;
        onViewEvent(ViewEvent.LOADED, null);
        invalidate();
    }

    /** Whether the scene's branch is in the view's scene. */
    public boolean isAttached() {
        return sceneRoot.getParent() != null;
    }

    protected void detachScene() {
        sceneRoot.detach();
    }

    /**
     * Walks the tiles for the request's camera: a tile in sight (by the visibility method, in the levels of the range)
     * gets a priority, the histogram of the priorities weighted by the tiles' points gives the lowest priority the
     * budget takes, and each place of the grid shows its finest tile taken. {@code scale} is the length of the frustum
     * drawn. Nothing changes while the update is frozen.
     */
    protected synchronized boolean applyScaled(Request request, float scale, boolean opaque) {
        List<Tile> tiles = getTiles();
        Canvas2 canvas = view.getCanvas();
        if (freezeUpdate.get() || tiles.isEmpty() || canvas == null || !sceneRoot.isLive()
                || canvas.getWidth() == 0 || canvas.getHeight() == 0) {
            return false;
        }
        long start = System.nanoTime();
        Frustum f = new Frustum(canvas, bounds);
        int levels = TileMode.values().length;
        int cells = 1;
        Map<Tile, Sample> samples = new IdentityHashMap<>();
        Transform3D toWorld = new Transform3D();
        for (Tile tile : tiles) {
            cells = Math.max(cells, tile.cell + 1);
        }
        for (Tile tile : tiles) {
            int level = tile.mode.getLevel();
            tile.node.getLocalToVworld(toWorld);
            Point3d center = new Point3d((tile.min.x + tile.max.x) / 2, (tile.min.y + tile.max.y) / 2,
                    (tile.min.z + tile.max.z) / 2);
            toWorld.transform(center);
            if (level < rangeStart || level > rangeEnd || !inSight(tile, toWorld, center, f)) {
                continue;
            }
            Vector3d toTile = new Vector3d();
            toTile.sub(center, f.eye);
            double nearness = oldSort ? 1 - tile.cell / (double) cells
                    : (1 + Math.cos(toTile.angle(f.look))) / 2;
            Sample sample = new Sample();
            sample.item = tile;
            sample.value = walkMethod == WalkMethod.NEAREST_FIRST ? nearness : (levels - 1 - level + nearness) / levels;
            samples.put(tile, sample);
        }
        walked.clear();
        walked.add(new IsolateSetting(tiles, null, false, "tiles"));
        histogram.accumulate(samples::get);
        histogram.updatePercentile(tree.getMaxPoints());
        Map<Integer, Tile> finest = new HashMap<>();
        for (Tile tile : tiles) {
            Sample s = samples.get(tile);
            Tile best = finest.get(tile.cell);
            if (s != null && s.value >= histogram.getPercentile()
                    && (best == null || best.mode.getLevel() < tile.mode.getLevel())) {
                finest.put(tile.cell, tile);
            }
        }
        boolean changed = false;
        DoubleSummaryStatistics depth = new DoubleSummaryStatistics();
        for (Tile tile : tiles) {
            boolean drawn = finest.get(tile.cell) == tile;
            changed |= drawn != tile.isDrawn();
            tile.show(drawn, tree.areBoundingBoxesShown(),
                    colorizeNodes ? LEVEL_COLORS[tile.mode.getLevel() % LEVEL_COLORS.length] : WHITE);
            if (drawn) {
                depth.accept(tile.mode.getLevel());
            }
        }
        drawFrustum(f, scale);
        if (depth.getCount() > 0) {
            walkDepth.accept(depth.getAverage());
        }
        lineDepth.accept(samples.size());
        RenderStats.getTreeMaintenanceStats().accept((System.nanoTime() - start) / 1e6 / tiles.size());
        return changed;
    }

    /** Whether the tile, placed by the transform, is in sight by the visibility method. */
    private boolean inSight(Tile tile, Transform3D toWorld, Point3d center, Frustum f) {
        switch (visibilityMethod) {
            case ALWAYS:
                return true;
            case CENTER_IN_FRUSTUM:
                return f.contains(center);
            default:
                double grow = Inflation.getInflate();
                Point3d min = new Point3d(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
                Point3d max = new Point3d(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
                for (int k = 0; k < 8; k++) {
                    Point3d p = new Point3d((k & 1) == 0 ? tile.min.x : tile.max.x, (k & 2) == 0 ? tile.min.y : tile.max.y,
                            (k & 4) == 0 ? tile.min.z : tile.max.z);
                    toWorld.transform(p);
                    min.set(Math.min(min.x, p.x), Math.min(min.y, p.y), Math.min(min.z, p.z));
                    max.set(Math.max(max.x, p.x), Math.max(max.y, p.y), Math.max(max.z, p.z));
                }
                Vector3d half = new Vector3d();
                half.sub(max, min);
                half.scale(grow / 2);
                min.sub(half);
                max.add(half);
                for (int k = 0; k < 8; k++) {
                    if (f.contains(new Point3d((k & 1) == 0 ? min.x : max.x, (k & 2) == 0 ? min.y : max.y,
                            (k & 4) == 0 ? min.z : max.z))) {
                        return true;
                    }
                }
                for (Vector3d ray : f.rays) {
                    if (hits(f.apex, ray, min, max)) {
                        return true;
                    }
                }
                return false;
        }
    }

    /** Whether the ray from the point along the direction meets the box (slab test). */
    private static boolean hits(Point3d from, Vector3d dir, Point3d min, Point3d max) {
        double near = 0;
        double far = Double.MAX_VALUE;
        double[] o = {from.x, from.y, from.z};
        double[] d = {dir.x, dir.y, dir.z};
        double[] lo = {min.x, min.y, min.z};
        double[] hi = {max.x, max.y, max.z};
        for (int a = 0; a < 3; a++) {
            if (Math.abs(d[a]) < 1e-12) {
                if (o[a] < lo[a] || o[a] > hi[a]) {
                    return false;
                }
            } else {
                double t1 = (lo[a] - o[a]) / d[a];
                double t2 = (hi[a] - o[a]) / d[a];
                near = Math.max(near, Math.min(t1, t2));
                far = Math.min(far, Math.max(t1, t2));
            }
        }
        return near <= far;
    }

    /** Shows the frustum of the last walk as lines from its apex along its corner rays, when asked to; else takes it away. */
    private void drawFrustum(Frustum f, float length) {
        if (frustum != null) {
            frustum.detach();
            frustum = null;
        }
        if (!showFrustum) {
            return;
        }
        LineArray lines = new LineArray(16, GeometryArray.COORDINATES);
        Point3d[] far = new Point3d[4];
        for (int k = 0; k < 4; k++) {
            far[k] = new Point3d();
            far[k].scaleAdd(length / f.rays[k + 1].length(), f.rays[k + 1], f.apex);
        }
        for (int k = 0; k < 4; k++) {
            lines.setCoordinate(4 * k, f.apex);
            lines.setCoordinate(4 * k + 1, far[k]);
            lines.setCoordinate(4 * k + 2, far[k]);
            lines.setCoordinate(4 * k + 3, far[(k + 1) % 4]);
        }
        frustum = new BranchGroup();
        frustum.setCapability(BranchGroup.ALLOW_DETACH);
        frustum.addChild(new Shape3D(lines));
        sceneRoot.addChild(frustum);
    }

    /** Walks the tiles again for the view's camera. */
    public void invalidate() {
        if (view.getCanvas() != null) {
            applyTo(new Request(view, view.getCanvas(), null), true);
        }
    }

    /** Draws the view again. */
    public void repaint() {
        view.refreshView();
    }

    public NodeTree getTree() {
        return tree;
    }

    /** The histogram of the last walk: the tiles' points by priority, and the lowest priority the budget took. */
    public Histogram getHistogram() {
        return histogram;
    }

    public VisibilityMethod getVisibilityMethod() {
        return visibilityMethod;
    }

    /** Sets how sight is tested; with {@code walk} the tiles are walked again at once. */
    public void setVisibilityMethod(VisibilityMethod method, boolean walk) {
        visibilityMethod = method;
        if (walk) {
            invalidate();
        }
    }

    public WalkMethod getWalkMethod() {
        return walkMethod;
    }

    public void setWalkMethod(WalkMethod method) {
        walkMethod = method;
    }

    /** Whether tiles of one level take the budget in the grid's order instead of by nearness to the view's centre. */
    public boolean isOldSort() {
        return oldSort;
    }

    public void setOldSort(boolean oldSort) {
        this.oldSort = oldSort;
    }

    /** The coarsest level drawn. */
    public int getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(int level) {
        rangeStart = level;
    }

    /** The finest level drawn. */
    public int getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(int level) {
        rangeEnd = level;
    }

    /** The mean level of the tiles drawn, per walk. */
    public DoubleSummaryStatistics getWalkDepthStatistics() {
        return walkDepth;
    }

    /** The number of tiles in sight, per walk. */
    public DoubleSummaryStatistics getLineDepthStatistics() {
        return lineDepth;
    }

    public static boolean isShowFrustum() {
        return showFrustum;
    }

    public static void setShowFrustum(boolean show) {
        showFrustum = show;
    }

    public static boolean isColorizeNodes() {
        return colorizeNodes;
    }

    /** Whether tiles are tinted by their level (red, green, blue from the coarsest). */
    public static void setColorizeNodes(boolean colorize) {
        colorizeNodes = colorize;
    }

    /**
     * The camera's frustum for the part of the view: its apex (the eye, moved back by the culling's go-behind
     * distance), view direction and rays through the part's centre and corners; a point is in it when it lies in front
     * of the apex within the part grown by the overlap, or, tested by tangent, within the cone around the view direction
     * through the view's corners.
     */
    private static final class Frustum {
        final Point3d eye = new Point3d();
        final Point3d apex = new Point3d();
        final Vector3d look = new Vector3d();
        final Vector3d right = new Vector3d();
        final Vector3d up = new Vector3d();
        final Vector3d[] rays = new Vector3d[5];
        final double tanX;
        final double tanY;
        final double x0;
        final double x1;
        final double y0;
        final double y1;

        Frustum(Canvas2 canvas, ViewBounds bounds) {
            Vector3 l = new Vector3();
            Vector3 u = new Vector3();
            Vector32 e = new Vector32();
            canvas.getViewParameters(l, e, u, null);
            eye.set(e);
            look.set(l);
            up.set(u);
            right.cross(look, up);
            apex.scaleAdd(-CullingSettings.getGoBehind(), look, eye);
            tanX = Math.tan(canvas.getView().getFieldOfView() / 2);
            tanY = tanX * canvas.getHeight() / canvas.getWidth();
            double grow = CullingSettings.getOverlap();
            x0 = (2 * bounds.x - 1) - grow * 2 * bounds.width;
            x1 = (2 * (bounds.x + bounds.width) - 1) + grow * 2 * bounds.width;
            y0 = (1 - 2 * (bounds.y + bounds.height)) - grow * 2 * bounds.height;
            y1 = (1 - 2 * bounds.y) + grow * 2 * bounds.height;
            double[][] at = {{(x0 + x1) / 2, (y0 + y1) / 2}, {x0, y0}, {x1, y0}, {x1, y1}, {x0, y1}};
            for (int k = 0; k < 5; k++) {
                rays[k] = new Vector3d(look);
                rays[k].scaleAdd(at[k][0] * tanX, right, rays[k]);
                rays[k].scaleAdd(at[k][1] * tanY, up, rays[k]);
            }
        }

        boolean contains(Point3d p) {
            Vector3d d = new Vector3d();
            d.sub(p, apex);
            double z = d.dot(look);
            if (z <= 0) {
                return false;
            }
            double sx = d.dot(right) / (z * tanX);
            double sy = d.dot(up) / (z * tanY);
            if (CullingSettings.isByTan()) {
                return Math.hypot(sx * tanX, sy * tanY) <= Math.hypot(tanX, tanY) * (1 + CullingSettings.getOverlap());
            }
            return sx >= x0 && sx <= x1 && sy >= y0 && sy <= y1;
        }
    }
}
