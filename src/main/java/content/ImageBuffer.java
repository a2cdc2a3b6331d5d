package content;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import geometry.Vector32;
import unnamed.ImageWriter;
import unnamed.Sample;

/** An image held for sampling: scaled copies, and its pixels placed on a quad in space. */
public class ImageBuffer {
    private final BufferedImage image;

    private ImageBuffer(BufferedImage image) {
        this.image = image;
    }

    /** The buffer of an image; null when there is no image. */
    public static ImageBuffer create(BufferedImage image, BufferKind kind) {
        return image == null ? null : new ImageBuffer(image);
    }

    /** A copy whose longer side is {@code size} pixels, or {@code size} square when {@code square}. */
    public ImageBuffer scale(int size, boolean square) {
        double f = (double) size / Math.max(image.getWidth(), image.getHeight());
        return new ImageBuffer(ImageWriter.resize(image, square ? size : (int) Math.round(image.getWidth() * f),
                square ? size : (int) Math.round(image.getHeight() * f)));
    }

    public BufferedImage toImage() {
        return image;
    }

    /**
     * The image's pixels, every {@code step}-th of each row and column, as samples placed on the quad (corners for the
     * image's top left, top right, bottom right, bottom left) with their colours; pixels black in the mask are left out.
     */
    public List<Sample> render(BufferedImage mask, int level, Object filter, Object target, List<Vector32> quad, int step,
            boolean colored, String tag, Object listener) {
        List<Sample> samples = new ArrayList<>();
        Vector32 p0 = quad.get(0);
        Vector32 p1 = quad.get(1);
        Vector32 p3 = quad.get(3);
        for (int y = 0; y < image.getHeight(); y += step) {
            for (int x = 0; x < image.getWidth(); x += step) {
                double u = (x + 0.5) / image.getWidth();
                double v = (y + 0.5) / image.getHeight();
                if (mask != null && (mask.getRGB((int) (u * mask.getWidth()), (int) (v * mask.getHeight())) & 0xffffff) == 0) {
                    continue;
                }
                samples.add(new Sample(p0.x + u * (p1.x - p0.x) + v * (p3.x - p0.x), p0.y + u * (p1.y - p0.y)
                        + v * (p3.y - p0.y), p0.z + u * (p1.z - p0.z) + v * (p3.z - p0.z),
                        colored ? image.getRGB(x, y) : 0xffffff));
            }
        }
        return samples;
    }
}
