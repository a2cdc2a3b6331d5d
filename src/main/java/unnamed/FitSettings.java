package unnamed;

import geometry.DoublePoint;
import geometry.Vector3;
import geometry.Vector32;

import java.awt.image.BufferedImage;
import java.util.List;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/** Shape fitting thresholds (metres), face placement and copy settings, and the fit of a face to its frame image. */
public class FitSettings extends ObjectPanelModel {

    /** Smallest sphere radius. */
    public static final double MIN_DISTANCE_M = 1e-3;
    /** How far a sphere may grow or shrink around its radius. */
    public static final double DISTANCE_THRESHOLD_M = 5e-2;

    public static boolean enableRadius = true;
    /** The fewest sample points a fit (a face plane from a side image, a cylinder) is made from. */
    public static int minPointsPerCylinder = 20;
    /** Depth of samples behind a cylinder end needed to trust a cap. */
    public static double capMinDepth = 0.02;
    /** How far past a cylinder end the cap is looked for. */
    public static double capSearchDepth = 0.3;
    /** Bin width and window (bins) of the cap histogram. */
    public static double sliceStep = 0.005;
    public static int sliceWindow = 5;
    /** Largest gap between traced peaks of one chain. */
    public static double chainDistance = 0.1;
    /** Largest fit error (RMS) of an accepted model. */
    public static double inlierSpacingLimit = 0.01;
    /** Spacing of samples kept when thinning a cloud. */
    public static double samplingDistance = 0.01;
    /** Expected spacing of scanned points, and the distance within which a point lies on a fitted surface. */
    public static double pointSpacing = 0.005;
    public static double surfaceTolerance = 0.005;
    /** Samples the sphere search starts from. */
    public static int seedSampleCount = 50;
    /** Tolerance and mode of region growing. */
    public static double growTolerance = 0.005;
    public static int growOption = 0;

    /** Flag holder read by GlobalFlags; ObjectPanelModel holds it once FitSettings extends it (part 09). Never null. */
    private static String[] stringTable = new String[1];

    public static String[] getStringTable() {
        return stringTable;
    }

    public double widthFactor = 1.0;
    public double heightFactor = 1.0;
    public double offsetX;
    public double offsetY;
    public double rotation;
    public double tolerance;
    public double spacing;
    public int passes = 1;
    public int mode;
    public boolean fixedSize;
    public boolean scalable = true;
    public boolean centered;
    public boolean inverted;
    public boolean preview;
    public content.Style style = content.Style.STANDARD;

    public String sourceName;
    public Document3 extra;
    public boolean checkOnly;
    public boolean allowExtend;
    public boolean allowShrink;
    public Geometry2.Position2 position;
    public Config2 config;
    private Settings settings;

    /** Cylinder search input: radius limits, seed point or anchors (each in its project's coordinates), axis hint. */
    public Limits limits;
    public Vector32 startPoint;
    public Config2 project;
    public Object selectedItem;
    public Vector32 startAnchor;
    public Config2 startAnchorRef;
    public Vector32 endAnchor;
    public Config2 endAnchorRef;
    public Vector3 axisHint;
    public Config2 axisHintRef;
    /** Fit without the end search (noRadius); make a pipe run instead of one cylinder (noCount). */
    public boolean noRadius;
    public boolean noCount;
    public boolean autoGroup;
    public String debugLabel;
    public Object cache;
    public ProgressPanel progress;
    public float progressTotal;
    private List<PointSource> shapes;

    /** The items searched; when none were given, the scan cloud of the source project (named sourceName). */
    public List<PointSource> getShapes() {
        if (shapes == null && sourceName != null && project != null && sourceName.equals(project.getName())
                && project.getModel() != null && project.getModel().getCloud() != null) {
            shapes = List.of(new SpatialHash(100, 0.05, project.getModel().getCloud(), project));
        }
        return shapes;
    }

    public void setShapes(List<PointSource> shapes) {
        this.shapes = shapes;
    }

    /**
     * The fewest and most samples a cylinder end's window may hold on the surface: one ring of samples
     * {@code spacing} apart around the radius, from half to twice that.
     */
    public static int[] countRange(double radius, double spacing) {
        int ring = (int) Math.ceil(2.0 * Math.PI * radius / spacing);
        return new int[] { Math.max(1, ring / 2), 2 * ring };
    }

    public FitSettings(Context ctx) {
        super(ctx);
    }

    /** Settings of a cylinder search with the radius limits (when {@code radiusConstraint}). */
    public FitSettings(boolean radiusConstraint, double radiusMin, double radiusMax) {
        super(null);
        limits = new Limits(radiusConstraint, radiusMin, radiusMax);
    }

    /** The program settings the copy is made with. */
    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    /**
     * Moves the outline {@code points} (a closed polygon, in place) with its face: turns it from the normal
     * {@code oldNormal} to {@code normal}, centres it on {@code center} and, for a quadrilateral, makes it the
     * rectangle with the edge lengths {@code first} (edge 0-1) and {@code second} (edge 1-2).
     */
    public static void buildOutline(Vector3 normal, Vector32 center, Vector3 oldNormal, List<Bounds> points,
            double first, double second) {
        if (points.isEmpty()) {
            return;
        }
        Point3d c = new Point3d();
        for (Bounds p : points) {
            c.x += p.x;
            c.y += p.y;
            c.z += p.z;
        }
        c.scale(1.0 / points.size());
        Matrix3d r = rotationBetween(new Vector3d(oldNormal), new Vector3d(normal));
        Point3d[] moved = new Point3d[points.size()];
        for (int i = 0; i < moved.length; i++) {
            Bounds p = points.get(i);
            Vector3d d = new Vector3d(p.x - c.x, p.y - c.y, p.z - c.z);
            r.transform(d);
            moved[i] = new Point3d(center.x + d.x, center.y + d.y, center.z + d.z);
        }
        if (moved.length == 4 && first > 0 && second > 0) {
            Vector3d n = new Vector3d(normal);
            n.normalize();
            Vector3d u = new Vector3d();
            u.sub(moved[1], moved[0]);
            u.scaleAdd(-u.dot(n), n, u);
            Vector3d side = new Vector3d();
            side.sub(moved[2], moved[1]);
            if (u.lengthSquared() > 0) {
                u.normalize();
                Vector3d v = new Vector3d();
                v.cross(n, u);
                if (v.dot(side) < 0) {
                    v.negate();
                }
                double[][] k = {{-0.5, -0.5}, {0.5, -0.5}, {0.5, 0.5}, {-0.5, 0.5}};
                for (int i = 0; i < 4; i++) {
                    moved[i].set(center);
                    moved[i].scaleAdd(k[i][0] * first, u, moved[i]);
                    moved[i].scaleAdd(k[i][1] * second, v, moved[i]);
                }
            }
        }
        for (int i = 0; i < moved.length; i++) {
            points.get(i).set((float) moved[i].x, (float) moved[i].y, (float) moved[i].z);
        }
    }

    /** The rotation that turns direction {@code from} onto direction {@code to}. */
    private static Matrix3d rotationBetween(Vector3d from, Vector3d to) {
        Matrix3d m = new Matrix3d();
        m.setIdentity();
        if (from.lengthSquared() == 0 || to.lengthSquared() == 0) {
            return m;
        }
        from.normalize();
        to.normalize();
        Vector3d axis = new Vector3d();
        axis.cross(from, to);
        double cos = Math.max(-1.0, Math.min(1.0, from.dot(to)));
        if (axis.lengthSquared() < 1e-24) {
            if (cos > 0) {
                return m;
            }
            axis.set(Math.abs(from.x) < 0.9 ? 1 : 0, Math.abs(from.x) < 0.9 ? 0 : 1, 0);
            axis.cross(from, axis);
        }
        axis.normalize();
        m.set(new AxisAngle4d(axis, Math.acos(cos)));
        return m;
    }

    /**
     * Centres the face frame {@code target} (and its vertices {@code points}) on the edges seen in the frame image
     * {@code img}. The image lies in the xy plane of {@code image}, centred on its origin, {@code scale} metres a
     * pixel. The edges are looked for in the band of the face plane that lies inside the rectangle with the
     * half-sizes {@code inner} and, when {@code outer} is given, outside the one with the half-sizes {@code outer}:
     * the frame moves to the centroid of the image gradient in that band, along x when {@code options} has bit 1,
     * along y when it has bit 2. Returns false when the band holds no edge.
     */
    public static boolean fitImage(BufferedImage img, double scale, AxisFrame image, int options, AxisFrame target,
            List<Bounds> points, double w, double h, DoublePoint inner, DoublePoint outer) {
        if (scale <= 0 || inner == null) {
            return false;
        }
        double sum = 0;
        double sa = 0;
        double sb = 0;
        for (double a = -inner.x; a <= inner.x; a += scale) {
            for (double b = -inner.y; b <= inner.y; b += scale) {
                if (outer != null && Math.abs(a) <= outer.x && Math.abs(b) <= outer.y) {
                    continue;
                }
                Vector32 p = target.toWorld(a, b, 0);
                int u = (int) Math.floor(image.localX(p) / scale + 0.5 * img.getWidth());
                int v = (int) Math.floor(0.5 * img.getHeight() - image.localY(p) / scale);
                double g = gradient(img, u, v);
                sum += g;
                sa += g * a;
                sb += g * b;
            }
        }
        if (sum <= 0) {
            return false;
        }
        double da = (options & 1) != 0 ? sa / sum : 0;
        double db = (options & 2) != 0 ? sb / sum : 0;
        Vector32 o = target.toWorld(da, db, 0);
        Vector3 shift = target.toWorldVector(da, db, 0);
        target.setOrigin(o);
        if (points != null) {
            for (Bounds p : points) {
                p.set((float) (p.x + shift.x), (float) (p.y + shift.y), (float) (p.z + shift.z));
            }
        }
        return true;
    }

    /** Sobel gradient magnitude of the luminance at pixel (u, v); 0 at the border and outside. */
    private static double gradient(BufferedImage img, int u, int v) {
        if (u < 1 || v < 1 || u >= img.getWidth() - 1 || v >= img.getHeight() - 1) {
            return 0;
        }
        double gx = lum(img, u + 1, v - 1) + 2 * lum(img, u + 1, v) + lum(img, u + 1, v + 1)
                - lum(img, u - 1, v - 1) - 2 * lum(img, u - 1, v) - lum(img, u - 1, v + 1);
        double gy = lum(img, u - 1, v + 1) + 2 * lum(img, u, v + 1) + lum(img, u + 1, v + 1)
                - lum(img, u - 1, v - 1) - 2 * lum(img, u, v - 1) - lum(img, u + 1, v - 1);
        return Math.hypot(gx, gy);
    }

    private static double lum(BufferedImage img, int u, int v) {
        int rgb = img.getRGB(u, v);
        return (0.299 * ((rgb >> 16) & 255) + 0.587 * ((rgb >> 8) & 255) + 0.114 * (rgb & 255)) / 255.0;
    }
}
