package unnamed;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/**
 * One tile of an element's image for a size range: the image scaled so that its longer side is the tile's size. Its
 * samples are the scaled image's pixels (4 bytes each), read from the source, or else a share of the source given as
 * a pixel limit.
 */
public class Tile2 {
    public static final int DEFAULT = 0;

    private final Element2 element;
    private final ThreadPool pool;
    private final Path source;
    private final double minSize;
    private final double size;
    private long pixels;

    public Tile2(Element2 element, ThreadPool pool, Path source, double minSize, double size, int mode) {
        this.element = element;
        this.pool = pool;
        this.source = source;
        this.minSize = minSize;
        this.size = size;
    }

    /** Reads the source image (on the pool) and counts the pixels of its scaled copy; none when it cannot be read. */
    public void loadSamples() {
        try {
            BufferedImage image = pool.submit(() -> ImageIO.read(source.toFile())).get();
            double scale = size / Math.max(image.getWidth(), image.getHeight());
            pixels = Math.round(image.getWidth() * scale) * Math.round(image.getHeight() * scale);
        } catch (Exception e) {
            AppLog.log.error("Cannot read the tile of " + element.getName() + ": " + e);
            pixels = 0;
        }
    }

    /** Gives the tile a number of pixels, at most a square of its size. */
    public void setLimit(long pixels) {
        this.pixels = Math.min(pixels, Math.round(size * size));
    }

    public long getByteCount() {
        return pixels * 4;
    }

    public double getMinSize() {
        return minSize;
    }

    public double getSize() {
        return size;
    }
}
