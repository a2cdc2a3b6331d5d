package widgets;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

/** An icon as a paint: filling a shape with it draws the image stretched over the shape's bounds. */
public class Icon implements Paint {
    private final BufferedImage image;
    private final int size;

    /** The image (in device pixels) shown as a square of size view pixels. */
    public Icon(BufferedImage image, int size) {
        this.image = image;
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public BufferedImage getImage() {
        return image;
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
                                      AffineTransform xform, RenderingHints hints) {
        return new TexturePaint(image, userBounds).createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    @Override
    public int getTransparency() {
        return image.getColorModel().getTransparency();
    }
}
