package unnamed;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import geometry.Vector3;
import geometry.Vector32;

/**
 * The settings of a fit run on a face's side image (the job an export binding carries under "imageFit"), and the
 * sampling of such an image into points.
 */
public class ImageFit {
    public boolean enabled;
    public boolean preview;
    public Path outputDir;
    public String partName;
    public String command;
    public String arguments;
    public Path workDir;
    public AxisFrame frame;
    public Vector32 origin;
    public Vector3 normal;
    public double scale;
    public double offset;
    public double tolerance;
    public int resolution;
    public boolean smooth;
    public boolean fillHoles;
    public boolean simplify;
    public boolean merge;
    public boolean clip;
    public int passes;

    /**
     * The points of a height image laid in {@code frame}: the image centred on the frame origin, each pixel
     * {@code pixelSize} wide, its grey level times the pixel size as the height along the frame's z axis. Only
     * pixels between {@code inner} and {@code outer} from the origin are taken, every {@code (step + 1)}-th pixel
     * each way, within {@code region} when one is given.
     */
    public static List<Vector32> sample(BufferedImage image, double pixelSize, AxisFrame frame, int step,
            Rectangle region, double outer, double inner) {
        List<Vector32> points = new ArrayList<>();
        int w = image.getWidth();
        int h = image.getHeight();
        int stride = Math.max(1, step + 1);
        for (int py = 0; py < h; py += stride) {
            for (int px = 0; px < w; px += stride) {
                if (region != null && !region.contains(px, py))
                    continue;
                double u = (px + 0.5 - w / 2.0) * pixelSize;
                double v = (h / 2.0 - py - 0.5) * pixelSize;
                double r = Math.hypot(u, v);
                if (r < inner || r > outer)
                    continue;
                int rgb = image.getRGB(px, py);
                double grey = (((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3.0;
                points.add(frame.pointAt(u, v, grey * pixelSize));
            }
        }
        return points;
    }
}
