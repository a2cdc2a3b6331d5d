package content;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import unnamed.ResourceKind;

/** The program's one loader of images and resources; {@code instance} and {@code INSTANCE} are the same object. */
public final class ImageFactory {
    public static final ImageFactory instance = new ImageFactory();
    public static final ImageFactory INSTANCE = instance;

    /** One handle for each source, so that holders bound through one call are seen by the next. */
    private final Map<ImageSource, ImageHandle> handles = new HashMap<>();

    private ImageFactory() {
    }

    /** Makes the image readers and writers on the class path known, for programs started without the main window. */
    public void init() {
        ImageIO.scanForPlugins();
    }

    /** The handle of the source's image; nothing is read before the image is asked for. */
    public synchronized ImageHandle create(ImageSource source) {
        return handles.computeIfAbsent(source, ImageHandle::new);
    }

    public ImageHandle load(ImageSource source) {
        return create(source);
    }

    /** The handle, with the holder bound to it (none for null). */
    public ImageHandle load(ImageSource source, Future2<?> holder) {
        return create(source).with(holder);
    }

    /** The handle of an image file. */
    public ImageHandle load(Path file) {
        return create(ImageSource.of(ResourceKind.GENERIC, file));
    }

    /** A handle of an image held in memory. */
    public ImageHandle wrap(BufferedImage image) {
        return create(ImageSource.of(image));
    }
}
