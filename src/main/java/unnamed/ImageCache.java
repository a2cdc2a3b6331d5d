package unnamed;

import java.awt.image.BufferedImage;
import java.nio.FloatBuffer;

import content.ImageHandle;
import content.LoadMode;

/** The images an element keeps for its image tasks: the last mask stored, and the pixel data of its depth layer. */
public class ImageCache {
    private final Element2 element;
    private BufferedImage image;

    ImageCache(Element2 element) {
        this.element = element;
    }

    public void store(BufferedImage image) {
        this.image = image;
    }

    /** The handle of the stored image; null before one is stored. */
    public ImageHandle getHandle() {
        return image == null ? null : content.ImageFactory.instance.wrap(image);
    }

    /**
     * Gives the pixel data its values, and with {@code load} the element's depth layer ({@code name_depth} beside its
     * image; its grey level, 0 where it has no depth) scaled to the data's size, or 1 everywhere without one; false
     * when there is no memory for them.
     */
    public boolean ensure(PixelData data, boolean load) {
        try {
            if (data.getValues() == null) {
                data.setValues(FloatBuffer.allocate(data.width * data.height));
            }
        } catch (OutOfMemoryError e) {
            return false;
        }
        if (load) {
            ImageHandle depth = element.getTaskContext().getLayer(LayerKind.DEPTH, LoadMode.LAZY);
            BufferedImage layer = depth.isAvailable() ? depth.getImage() : null;
            for (int y = 0; y < data.height; y++) {
                for (int x = 0; x < data.width; x++) {
                    data.getValues().put(y * data.width + x, layer == null ? 1f
                            : layer.getRaster().getSample(x * layer.getWidth() / data.width, y * layer.getHeight() / data.height, 0));
                }
            }
        }
        return true;
    }
}
