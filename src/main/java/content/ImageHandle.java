package content;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import unnamed.AppLog;

/**
 * An image of an {@link ImageSource}, read when first asked for and kept while holders ({@link Future2}) are bound
 * to it; {@link #release()} drops it once no holder is left.
 */
public final class ImageHandle {

    private final ImageSource source;
    private final Set<Future2<?>> holders = new HashSet<>();
    private BufferedImage image;

    ImageHandle(ImageSource source) {
        this.source = source;
    }

    public ImageSource getSource() {
        return source;
    }

    /** Binds a holder (none for null) and returns this handle. */
    public synchronized ImageHandle with(Future2<?> holder) {
        if (holder != null) {
            holders.add(holder);
        }
        return this;
    }

    public synchronized void addCheck(Future2<?> holder) {
        with(holder);
    }

    public synchronized void removeCheck(Future2<?> holder) {
        holders.remove(holder);
    }

    /** Unbinds the holder and drops the image when it was the last one. */
    public synchronized void unbind(Future2<?> holder) {
        holders.remove(holder);
        release();
    }

    /** Drops the image unless holders are bound. */
    public synchronized void release() {
        if (holders.isEmpty()) {
            image = null;
        }
    }

    /** Whether the image can be read. */
    public boolean isAvailable() {
        return image != null || source.exists();
    }

    /** The image, read at the first call; an IOException when it cannot be read. */
    public synchronized BufferedImage readImage() throws IOException {
        if (image == null) {
            image = source.read();
        }
        return image;
    }

    /** The resource read as UTF-8 text; null (logged) when it cannot be read. */
    public String readText() {
        try (InputStream in = source.open()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            AppLog.logger.error(e.getMessage());
            return null;
        }
    }

    /** The image, or null (logged) when it cannot be read. */
    public BufferedImage getImage() {
        try {
            return readImage();
        } catch (IOException e) {
            AppLog.logger.error(e.getMessage());
            return null;
        }
    }

    public BufferedImage toImage() {
        return getImage();
    }

    /** The bytes the image held in memory takes (0 when none is). */
    public synchronized long getMemorySize() {
        if (image == null) {
            return 0L;
        }
        return (long) image.getWidth() * image.getHeight() * image.getColorModel().getPixelSize() / 8;
    }
}
