package unnamed;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Vector3d;

import content.Future2;
import content.ImageBuffer;
import content.ImageHandle;

/**
 * A task that renders for one element (a page image with its camera) of a design: the depth of the design's sources,
 * each rendered as a tile, into a canvas of the element's image size. The camera stands where the element's matrix
 * puts it, looks along the element's look-at direction with its up vector, and sees {@code fov} (the element's
 * property, default 2: a right angle) across at distance 1. The rendering's depth is kept for each pixel of the
 * canvas (0 where no source is); the task's outputs go to its context.
 */
public abstract class BaseTask2 {
    private final TaskContext context;
    private Design document;
    private boolean enabled = true;
    private boolean active;
    private int stage;
    protected Dimension canvasSize = new Dimension();
    protected PublishResult lastResult = PublishResult.UNKNOWN;
    protected List<Tile> tiles = new ArrayList<>();
    protected PixelData pixelData;
    private float[] depth;
    private Position2 eye = new Position2();
    private Vector3d forward, right, up;

    protected BaseTask2(TaskContext context) {
        this.context = context;
    }

    protected abstract boolean initBuffer();

    public abstract void collectTiles();

    protected abstract boolean acceptBuffer(ImageBuffer buffer);

    public abstract ImageBuffer getBuffer();

    public abstract ImageHandle getCachedImage();

    public TaskContext getContext() {
        return context;
    }

    public Element2 getElement() {
        return context.getElement();
    }

    public Design getDocument() {
        return document;
    }

    public void setDocument(Design document) {
        this.document = document;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected void setActive(boolean active) {
        this.active = active;
    }

    protected void setStage(int stage) {
        this.stage = stage;
    }

    /** The element tracks the task working on it. */
    protected void attach(BaseTask2 task) {
        getElement().track(Future2.create(task));
    }

    /** Lets go of the canvas, the depth and the tiles. */
    public void release() {
        depth = null;
        pixelData = null;
        tiles = new ArrayList<>();
    }

    /** The task no longer holds the element's images. */
    public void detachSource(Future2<BufferedImage> image) {
        getElement().removeCheck(image);
    }

    protected ImageCache getCache() {
        return getElement().getImageCache();
    }

    /** The mask stored in the element's cache. */
    protected ImageHandle getCachedHandle() {
        return getCache().getHandle();
    }

    /** The element's property "fov", the view's width at distance 1. */
    protected double getFieldOfView() {
        Object fov = getElement().getProperty("fov");
        return fov == null ? 2.0 : Double.parseDouble(fov.toString());
    }

    protected boolean isReady() {
        return getBuffer() != null;
    }

    /** Takes the buffer as the task's image; null without one. */
    protected PublishResult validateBuffer(ImageBuffer buffer) {
        if (buffer == null) {
            return null;
        }
        return acceptBuffer(buffer) ? PublishResult.SUCCESS : PublishResult.UNPREPARED;
    }

    /** Sizes the canvas to the task's image and makes its buffers. */
    protected PublishResult checkPrerequisites(ProgressListener listener) {
        if (getBuffer() == null) {
            return PublishResult.UNPREPARED;
        }
        BufferedImage image = getBuffer().toImage();
        canvasSize = new Dimension(image.getWidth(), image.getHeight());
        depth = new float[image.getWidth() * image.getHeight()];
        pixelData = new PixelData(image.getWidth(), image.getHeight());
        listener.accept(5f, null);
        return initBuffer() ? PublishResult.SUCCESS : PublishResult.UNPREPARED;
    }

    /** The positions in the design's sources of its layers ({@code layers}) or of its other sources. */
    protected List<Integer> collectLayers(boolean layers) {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < getDocument().getSources().size(); i++) {
            if (getDocument().getSources().get(i) instanceof Layer == layers) {
                indices.add(i);
            }
        }
        return indices;
    }

    private void camera(Position2 at) {
        eye = at;
        forward = new Vector3d(getElement().getLookAt());
        up = new Vector3d(getElement().getUpVector());
        getElement().getMatrix().transform(forward);
        getElement().getMatrix().transform(up);
        forward.normalize();
        right = new Vector3d();
        right.cross(forward, up);
        right.normalize();
        up.cross(right, forward);
    }

    /** The shape of the document's box seen from the position; null when the box lies behind the camera. */
    protected Shape buildShape(Document3 document, Position2 position, double fov) {
        camera(position);
        Bounds box = document.getBounds();
        double half = fov / 2, halfV = half * canvasSize.height / Math.max(1, canvasSize.width);
        double u0 = Double.MAX_VALUE, u1 = -Double.MAX_VALUE, v0 = Double.MAX_VALUE, v1 = -Double.MAX_VALUE;
        boolean front = false, behind = false;
        for (geom.Point3 corner : box.corners(false)) {
            Vector3d d = new Vector3d(corner.x - position.x, corner.y - position.y, corner.z - position.z);
            double z = d.dot(forward);
            if (z <= 1e-9) {
                behind = true;
                continue;
            }
            front = true;
            u0 = Math.min(u0, d.dot(right) / z);
            u1 = Math.max(u1, d.dot(right) / z);
            v0 = Math.min(v0, d.dot(up) / z);
            v1 = Math.max(v1, d.dot(up) / z);
        }
        if (!front) {
            return null;
        }
        return behind ? new Shape(document, box, -half, half, -halfV, halfV)
                : new Shape(document, box, Math.max(u0, -half), Math.min(u1, half), Math.max(v0, -halfV), Math.min(v1, halfV));
    }

    /** Renders the tile's box: the distance along the ray of each pixel it covers, the nearest kept; at least {@code steps} rays where it has fewer pixels. */
    protected PublishResult renderTile(Tile tile, ProgressListener listener, long steps) {
        Shape shape = tile.getShape();
        int w = canvasSize.width, h = canvasSize.height;
        double fov = getFieldOfView(), scale = w / fov;
        int x0 = (int) Math.floor(shape.u0 * scale + w / 2.0), x1 = Math.min(w, (int) Math.ceil(shape.u1 * scale + w / 2.0));
        int y0 = (int) Math.floor(h / 2.0 - shape.v1 * scale), y1 = Math.min(h, (int) Math.ceil(h / 2.0 - shape.v0 * scale));
        x0 = Math.max(0, x0);
        y0 = Math.max(0, y0);
        int stride = (int) Math.max(1, Math.ceil(Math.sqrt((double) (x1 - x0) * (y1 - y0) / steps)));
        Vector3d ray = new Vector3d();
        for (int y = y0; y < y1; y += stride) {
            if (getDocument().isAborted()) {
                return PublishResult.ABORT;
            }
            for (int x = x0; x < x1; x += stride) {
                double u = (x + stride / 2.0 - w / 2.0) / scale, v = (h / 2.0 - y - stride / 2.0) / scale;
                ray.scaleAdd(u, right, forward);
                ray.scaleAdd(v, up, ray);
                double t = hit(shape.box, ray);
                if (t > 0) {
                    float distance = (float) (t * ray.length());
                    for (int yy = y; yy < Math.min(y + stride, y1); yy++) {
                        for (int xx = x; xx < Math.min(x + stride, x1); xx++) {
                            int i = yy * w + xx;
                            if (depth[i] == 0 || distance < depth[i]) {
                                depth[i] = distance;
                            }
                        }
                    }
                }
            }
            listener.accept(100f * (y - y0 + stride) / Math.max(1, y1 - y0), null);
        }
        return PublishResult.SUCCESS;
    }

    /** Where along the ray from the eye it enters the box (slab test); 0 when it misses it. */
    private double hit(Bounds box, Vector3d ray) {
        double near = 0, far = Double.MAX_VALUE;
        double[] o = {eye.x, eye.y, eye.z}, d = {ray.x, ray.y, ray.z};
        double[] lo = {box.min().x, box.min().y, box.min().z}, hi = {box.max().x, box.max().y, box.max().z};
        for (int k = 0; k < 3; k++) {
            if (Math.abs(d[k]) < 1e-12) {
                if (o[k] < lo[k] || o[k] > hi[k]) {
                    return 0;
                }
                continue;
            }
            double t0 = (lo[k] - o[k]) / d[k], t1 = (hi[k] - o[k]) / d[k];
            near = Math.max(near, Math.min(t0, t1));
            far = Math.min(far, Math.max(t0, t1));
        }
        return near <= far ? Math.max(near, 1e-9) : 0;
    }

    /** The rendered depth as a grey image: the nearest white, the farthest dark grey, black where no source is. */
    protected ImageBuffer getOutputBuffer() {
        if (depth == null) {
            return null;
        }
        float min = Float.MAX_VALUE, max = 0;
        for (float d : depth) {
            if (d > 0) {
                min = Math.min(min, d);
                max = Math.max(max, d);
            }
        }
        BufferedImage image = new BufferedImage(canvasSize.width, canvasSize.height, BufferedImage.TYPE_BYTE_GRAY);
        for (int i = 0; i < depth.length; i++) {
            if (depth[i] > 0) {
                int grey = max > min ? Math.round(255 - 200 * (depth[i] - min) / (max - min)) : 255;
                image.getRaster().setSample(i % canvasSize.width, i / canvasSize.width, 0, grey);
            }
        }
        return ImageBuffer.create(image, content.BufferKind.DEFAULT);
    }

    /** Makes the output folder. */
    protected void prepare() {
        if (context.getOutputPath() != null) {
            FileUtil.createDirectories(context.getOutputPath());
        }
    }

    /**
     * Masks the rendering with the element's mask (black where the element has no depth) and hands the outputs to
     * the context: for the original source the element's image, for the depth source the rendering, for the depth
     * map the rendering at most the depth map's size; previews a quarter of the size.
     */
    protected PublishResult runEffects(ImageBuffer buffer, BufferedImage mask, ProgressListener listener) {
        BufferedImage rendering = buffer.toImage();
        for (int y = 0; y < rendering.getHeight(); y++) {
            for (int x = 0; x < rendering.getWidth(); x++) {
                if (mask.getRaster().getSample(x * mask.getWidth() / rendering.getWidth(), y * mask.getHeight() / rendering.getHeight(), 0) == 0) {
                    rendering.getRaster().setSample(x, y, 0, 0);
                }
            }
        }
        BufferedImage original = getBuffer().toImage();
        int mapWidth = Math.min(rendering.getWidth(), SourceKind.DEPTH_MAP.getWidth());
        int mapHeight = Math.min(rendering.getHeight(), SourceKind.DEPTH_MAP.getHeight());
        context.putImage(LayerKind.ORIGINAL, original, SourceKind.ORIG);
        context.putImage(LayerKind.ORIGINAL, rendering, SourceKind.DEPTH);
        context.putImage(LayerKind.ORIGINAL, ImageWriter.resize(rendering, mapWidth, mapHeight), SourceKind.DEPTH_MAP);
        context.putImage(LayerKind.PREVIEW, preview(original), SourceKind.ORIG);
        context.putImage(LayerKind.PREVIEW, preview(rendering), SourceKind.DEPTH);
        listener.accept(85f, null);
        return PublishResult.SUCCESS;
    }

    private static BufferedImage preview(BufferedImage image) {
        return ImageWriter.resize(image, Math.max(1, image.getWidth() / 4), Math.max(1, image.getHeight() / 4));
    }

    protected void flushTiles() {
        tiles = new ArrayList<>();
    }

    /** A result for the caller: UNKNOWN for none. */
    protected static PublishResult normalize(PublishResult result) {
        return result == null ? PublishResult.UNKNOWN : result;
    }
}
