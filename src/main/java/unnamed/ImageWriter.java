package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Path;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/** Reads, converts, scales and writes raster images (ImageIO). */
public final class ImageWriter {
    private ImageWriter() {
    }

    /**
     * Registers the ImageIO readers and writers found on the class path, turns the disk cache off and loads OpenCV's
     * native library (the image codecs and features of the image matching).
     */
    public static void init() {
        ImageIO.scanForPlugins();
        ImageIO.setUseCache(false);
        nu.pattern.OpenCV.loadLocally();
    }

    /** The image in the file, or null when it cannot be read. */
    public static BufferedImage read(File file) {
        try {
            return ImageIO.read(file);
        } catch (IOException e) {
            AppLog.logger.warn("Cannot read image " + file + ": " + e.getMessage());
            return null;
        }
    }

    public static BufferedImage read(String path) {
        return read(new File(path));
    }

    /** The image at the URL (a class-path resource), or null. */
    public static BufferedImage readImage(URL url) {
        if (url == null) {
            return null;
        }
        try {
            return ImageIO.read(url);
        } catch (IOException e) {
            AppLog.logger.warn("Cannot read image " + url + ": " + e.getMessage());
            return null;
        }
    }

    /** Width and height of the image in the file, read from its header; null when it is no readable image. */
    public static Dimension readDimensions(File file) {
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            if (in == null) {
                return null;
            }
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                return null;
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                return new Dimension(reader.getWidth(0), reader.getHeight(0));
            } finally {
                reader.dispose();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static Dimension readSize(File file) {
        return readDimensions(file);
    }

    /** Writes the image in the format; false when no writer took it or the file cannot be written. */
    public static boolean write(BufferedImage image, File file, ImageFormat format) {
        BufferedImage out = format == ImageFormat.JPG ? toRgb(image) : image;
        try {
            return ImageIO.write(out, format.getExtension().substring(1), file);
        } catch (IOException e) {
            AppLog.logger.warn("Cannot write image " + file + ": " + e.getMessage());
            return false;
        }
    }

    public static boolean write(BufferedImage image, Path file, ImageFormat format) {
        return write(image, file.toFile(), format);
    }

    public static boolean write(BufferedImage image, String file, ImageFormat format) {
        return write(image, new File(file), format);
    }

    /** Writes the image in the format its file name gives. */
    public static boolean write(BufferedImage image, File file) {
        return write(image, file, ImageFormat.fromFile(file));
    }

    /** Writes the image to the path with the format's extension added. */
    public static boolean writeToPath(BufferedImage image, String path, ImageFormat format) {
        return write(image, new File(path + format.getExtension()), format);
    }

    public static boolean saveImage(BufferedImage image, File file, ImageFormat format) {
        return write(image, file, format);
    }

    /** The part of the image at x, y of the given size (sharing its pixels). */
    public static BufferedImage crop(BufferedImage image, int x, int y, int width, int height) {
        return image.getSubimage(x, y, width, height);
    }

    /** A copy as 8-bit RGB without alpha (what JPEG takes). */
    public static BufferedImage toRgb(BufferedImage image) {
        return convert(image, BufferedImage.TYPE_INT_RGB);
    }

    /** A copy with one int per pixel (ARGB), for code that reads the raster as ints. */
    public static BufferedImage toIntImage(BufferedImage image) {
        return convert(image, BufferedImage.TYPE_INT_ARGB);
    }

    /** The image in a form every panel draws fast: int ARGB pixels. */
    public static BufferedImage wrap(BufferedImage image) {
        return image == null || image.getType() == BufferedImage.TYPE_INT_ARGB ? image : toIntImage(image);
    }

    /** The pixels of the whole image as the raster's data elements (for setDataElements on a like raster). */
    public static Object getRasterData(BufferedImage image) {
        return image.getRaster().getDataElements(0, 0, image.getWidth(), image.getHeight(), null);
    }

    /** The image scaled to exactly width x height (bilinear). */
    public static BufferedImage resize(BufferedImage image, int width, int height) {
        int type = image.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : image.getType();
        BufferedImage out = new BufferedImage(width, height, type);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return out;
    }

    /** A width x height image, white, with the image scaled into it inside a margin of padding pixels. */
    public static BufferedImage resizeWithPadding(BufferedImage image, int width, int height, int padding) {
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, padding, padding, width - 2 * padding, height - 2 * padding, null);
        g.dispose();
        return out;
    }

    /** The image scaled to fit into the size, keeping its proportions; as it is when it fits already. */
    public static BufferedImage scale(BufferedImage image, Dimension size) {
        Dimension fit = computeFitSize(image.getWidth(), image.getHeight(), size);
        if (fit.width >= image.getWidth() && fit.height >= image.getHeight()) {
            return image;
        }
        return resize(image, fit.width, fit.height);
    }

    /** The image scaled to width x height with the given Image.SCALE_* hint. */
    public static BufferedImage scale(BufferedImage image, int width, int height, int hints) {
        Image scaled = image.getScaledInstance(width, height, hints);
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(scaled, 0, 0, null);
        g.dispose();
        return out;
    }

    /** The largest size with the image's proportions that fits into the bounds (a bound of 0 leaves that side free). */
    public static Dimension computeFitSize(int width, int height, Dimension bounds) {
        double f = Math.min(bounds.width > 0 ? bounds.width / (double) width : Double.MAX_VALUE,
                bounds.height > 0 ? bounds.height / (double) height : Double.MAX_VALUE);
        return new Dimension(Math.max(1, (int) Math.round(width * f)), Math.max(1, (int) Math.round(height * f)));
    }

    private static BufferedImage convert(BufferedImage image, int type) {
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), type);
        Graphics2D g = out.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return out;
    }

    /** The image in grey levels (8 bit); with {@code keepAlpha} the alpha channel stays (ARGB with grey colours). */
    public static BufferedImage toGrayscale(BufferedImage image, boolean keepAlpha) {
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(),
                keepAlpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                int grey = (int) Math.round(0.299 * (argb >> 16 & 0xff) + 0.587 * (argb >> 8 & 0xff) + 0.114 * (argb & 0xff));
                out.setRGB(x, y, (keepAlpha ? argb & 0xff000000 : 0xff000000) | grey << 16 | grey << 8 | grey);
            }
        }
        return out;
    }
}
