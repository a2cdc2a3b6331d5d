package unnamed;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import geometry.DoublePoint;
import geometry.Matrix3;
import geometry.PixelPoint;
import geometry.ProjectionResult;
import geometry.Vector3;
import geometry.Vector32;

/**
 * Between directions and an equirectangular panorama (azimuth from the right edge leftwards over the width, elevation
 * from the top down over the height) or a plot (azimuth rightwards), and a camera's image plane at distance 2, its
 * image -0.5..0.5 across and up.
 */
public final class Projector {
    private static final double PLANE = 2.0;

    private Projector() {
    }

    /** The colour of the image where the ray (camera frame: x right, y up, z ahead) meets its plane; black off it. */
    public static Color sampleColor(Vector3 ray, BufferedImage image, int level, Object mask) {
        if (image == null || ray.z <= 0) {
            return Color.BLACK;
        }
        double u = 0.5 + PLANE * ray.x / ray.z;
        double v = 0.5 - PLANE * ray.y / ray.z;
        if (u < 0 || u >= 1 || v < 0 || v >= 1) {
            return Color.BLACK;
        }
        return new Color(image.getRGB((int) (u * image.getWidth()), (int) (v * image.getHeight())));
    }

    /** The point of a panorama of the size that shows the azimuth and elevation (radians). */
    public static DoublePoint project(double lon, double lat, double alt, int width, int height) {
        double x = 1 - lon / (2 * Math.PI);
        return new DoublePoint((x - Math.floor(x)) * width, (0.5 - lat / Math.PI) * height);
    }

    /** The pixel of a plot of the size whose columns run with the azimuth (uv.x, radians), rows down the elevation (uv.y). */
    public static PixelPoint toPixel(DoublePoint uv, int width, int height) {
        double x = uv.x / (2 * Math.PI);
        return new PixelPoint((int) ((x - Math.floor(x)) * width) % width, Math.min((int) ((0.5 - uv.y / Math.PI) * height), height - 1));
    }

    private static DoublePoint direction(Vector32 p) {
        return new DoublePoint(Math.atan2(p.y, p.x), Math.atan2(p.z, Math.hypot(p.x, p.y)));
    }

    /**
     * The segment p0-p1 (world, seen from the origin in the frame {@code worldToParallel} turns it into) on a panorama:
     * "uv" its ends' directions, "curve" the directions along it, "direction" its unit vector, "tilt" the angle of its
     * plane through the origin to the horizon, "heading" the azimuth it runs along.
     */
    public static ConfigMap traceLine(int width, int height, Matrix3 rotation, Matrix3 worldToParallel, Vector32 p0,
            Vector32 p1) {
        Vector32 a = new Vector32(p0);
        Vector32 b = new Vector32(p1);
        worldToParallel.transform(a);
        worldToParallel.transform(b);
        List<DoublePoint> curve = new ArrayList<>();
        int steps = Math.max(2, width / 10);
        for (int i = 0; i <= steps; i++) {
            Vector32 p = new Vector32();
            p.interpolate(a, b, (double) i / steps);
            curve.add(direction(p));
        }
        Vector32 d = new Vector32(b);
        d.sub(a);
        Vector3 unit = new Vector3(d);
        unit.normalize();
        Vector3 normal = new Vector3();
        normal.cross(new Vector3(a), new Vector3(b));
        ConfigMap result = new ConfigMap();
        result.put("uv", new DoublePoint[] {curve.get(0), curve.get(steps)});
        result.put("curve", curve);
        result.put("direction", new Vector32(unit));
        result.put("tilt", Math.acos(Math.abs(normal.z) / normal.length()));
        result.put("heading", Math.atan2(unit.y, unit.x));
        return result;
    }

    /** The pixel bounds on a panorama of the edges of the quad (corners in order). */
    public static ProjectionResult traceQuad(int width, int height, Matrix3 rotation, Matrix3 worldToParallel,
            List<Vector32> corners) {
        double[] box = {width, height, 0, 0};
        for (int i = 0; i < corners.size(); i++) {
            ConfigMap edge = traceLine(width, height, rotation, worldToParallel, corners.get(i),
                    corners.get((i + 1) % corners.size()));
            for (Object uv : (List<?>) edge.get("curve")) {
                PixelPoint p = toPixel((DoublePoint) uv, width, height);
                box = new double[] {Math.min(box[0], p.x), Math.min(box[1], p.y), Math.max(box[2], p.x), Math.max(box[3], p.y)};
            }
        }
        return new ProjectionResult(box[0], box[1], box[2], box[3]);
    }
}
