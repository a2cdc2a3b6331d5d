package content;

import javax.imageio.ImageIO;

/** The program's one loader of images and resources; {@code instance} and {@code INSTANCE} are the same object. */
public final class ImageFactory {
    public static final ImageFactory instance = new ImageFactory();
    public static final ImageFactory INSTANCE = instance;

    private ImageFactory() {
    }

    /** Makes the image readers and writers on the class path known, for programs started without the main window. */
    public void init() {
        ImageIO.scanForPlugins();
    }
}
